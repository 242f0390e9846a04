/*
 * Ldbit wallet page with a grid of preset amounts, a charge button, and a details link whose click
 * goes to the caller's listener. The constructor builds the grid once, then asks for the balance
 * through LdBitBalanceListener. A charge button click ends in charge(), which builds a PayInfo
 * from the selected amount and hands it to SdkFacade.startCharge.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.PayInfo;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷币钱包
 */
public class LDBitChargeView extends BaseAccountView {

    Activity activity;
    TextView remainingSumText;
    private GridView amountGrid;
    private LDBitAdapter ldBitAdapter;

    /**
     * The balance as last read from the server, raised locally after a paid charge.
     */
    int balance;
    /**
     * The ldbit the first-charge offer gives; the offer row is shown only while it is set.
     */
    String firstChargeAmount;

    public LDBitChargeView(Activity activity, String vipLevel, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_ldbit_charge_layout"), this);
        remainingSumText = (TextView) ResourceUtil.findView(activity, "remaining_sum_text", root);
        amountGrid = (GridView) ResourceUtil.findView(activity, "ldbit_grid", root);
        View chargeButton = ResourceUtil.findView(activity, "ldbit_charge_btn", root);
        chargeButton.setOnClickListener(new LdBitChargeClickListener(this, activity));
        View detailsLink = ResourceUtil.findView(activity, "ldbit_details_link", root);
        // The tag is set on the link itself, so the shared listener can tell this click apart by
        // reading it from the view it receives.
        detailsLink.setTag(22000);
        detailsLink.setOnClickListener(listener);
        initAmounts();
        AccountManager.getInstance().fetchLdBit(new LdBitBalanceListener(this));
    }

    /**
     * Items are "ldbit,yuan". The last one is the custom amount row.
     */
    final void initAmounts() {
        List<String> amounts = new ArrayList<>();
        // null, "" and "0" all hide the offer row. During the constructor firstChargeAmount is
        // still null, so the first grid never has it and shows six items.
        if (firstChargeAmount != null && !firstChargeAmount.equals("") && !firstChargeAmount.equals("0")) {
            amounts.add("990,9.9");
        }
        amounts.add("600,6");
        amounts.add("3000,30");
        amounts.add("6800,68");
        amounts.add("12800,128");
        amounts.add("32800,328");
        amounts.add("0,0");
        // Each call builds a new adapter, so a rebuild drops any selection made on the old one.
        ldBitAdapter = new LDBitAdapter(this, activity, amounts);
        amountGrid.setAdapter(ldBitAdapter);
    }

    /**
     * Hands the chosen amount to the charge screen; the balance rises only when it reports code 0.
     */
    final void charge(Activity activity) {
        String amount = ldBitAdapter.getSelectedAmount();
        // Both "" and "0" stop here with a toast, before the session or PayInfo is touched.
        if (amount.equals("") || amount.equals("0")) {
            ToastUtil.show(activity, "请选择充值金额");
            return;
        }
        Session session = LdSdkManager.getInstance().getSession();
        PayInfo payParam = new PayInfo();
        // orderId, productId, roleId, serverId and serverName are the same for every wallet
        // charge; only amount, productDesc and roleName change.
        payParam.orderId = "88888888";
        payParam.amount = amount;
        payParam.productId = "12";
        payParam.productName = "充值雷币";
        // For example, amount "600" gives "充值600个雷币".
        payParam.productDesc = "充值" + amount + "个雷币";
        payParam.roleId = "-1";
        payParam.roleName = session.userName;
        payParam.serverId = "23";
        payParam.serverName = "雷币钱包";
        // The same PayInfo object goes to LdBitChargeCallback, so the callback sees the amount
        // that was charged.
        SdkFacade.startCharge(activity, "YOUR_APP_ID", AccountManager.getInstance().getChannelId(), AccountManager.getInstance().getSunChannelId(), "YOUR_APP_KEY",
                session.userName, session.sessionId, payParam, new LdBitChargeCallback(this, payParam));
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "雷币钱包";
    }
}
