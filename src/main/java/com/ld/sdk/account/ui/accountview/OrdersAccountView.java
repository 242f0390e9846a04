/*
 * Recharge-record page with two tabs that share one ListView, and each tab has its own adapter.
 * initViews inflates the layout once and fetches details whose reply fills the game bill list. The
 * second tab's list is fetched the first time that tab is displayed. pendingLdBitTab, set by
 * setDefaultBitTab, tells the two reply callbacks which tab may draw. A null or empty list swaps
 * the ListView for an empty image.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

import java.util.List;

public class OrdersAccountView extends BaseAccountView {

    private ListView listView;
    private ImageView emptyView;
    //充值账单
    private ChargeOrdersAdapter gameBillAdapter;
    //雷币明细
    private OrdersAdapter ldBitAdapter;

    /**
     * OrdersTabListener compares the selected title against these by index, so the order matters.
     */
    String[] tabNames = {"游戏帐单", "雷币明细"};

    Context context;

    //游戏账单列表
    List<DetailsInfo> gameBillList;
    //雷币明细列表
     List<DetailsInfo> ldBitList;
    private MyRadioGroup tabGroup;

    /**
     * True while the second tab has been requested but its data has not been drawn. Both fetch
     * callbacks read it.
     */
    boolean pendingLdBitTab;

    @Override
    public void clear() {

    }

    public OrdersAccountView(Context context, View.OnClickListener clickListener) {
        super(context);
        initViews(context);
    }

    public void setDefaultBitTab(boolean ldBitTab) {
        pendingLdBitTab = ldBitTab;
        if (ldBitTab) {
            tabGroup.setSelect(1);
        }
    }

    @Override
    public String getTitle() {
        return "充值记录";
    }

    final void showLdBitDetails() {
        // The first visit fetches the list. The reply redraws only when pendingLdBitTab is set;
        // otherwise the list is just cached for the next selection.
        if (ldBitList == null) {
            AccountManager.getInstance().fetchLdBitDetails(new LdBitDetailsCallback(this));
        }
        if ((ldBitList != null) && (ldBitList.size() > 0)) {
            listView.setAdapter(ldBitAdapter);
            ldBitAdapter.setOrders(ldBitList);
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(INVISIBLE);
        } else {
            listView.setVisibility(INVISIBLE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    final void showGameBillDetails() {
        if (gameBillList != null && gameBillList.size() > 0) {
            listView.setAdapter(gameBillAdapter);
            gameBillAdapter.setOrders(gameBillList);
            emptyView.setVisibility(INVISIBLE);
            listView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(INVISIBLE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void initViews(Context context) {
        this.context = context;
        // Prevents inflating the layout a second time if initViews runs again. The fetch below
        // still runs on every call.
        if (listView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View ll = inflater.inflate(getResources().getIdentifier("ld_account_order", "layout", context.getPackageName()), this);
            emptyView = (ImageView) ResourceUtil.findView(context, "bkEmptyView", ll);
            listView = (ListView) ResourceUtil.findView(context, "recyclerView", ll);
            tabGroup = (MyRadioGroup) ResourceUtil.findView(context, "my_radiogroup", ll);
            tabGroup.setData(tabNames, new OrdersTabListener(this));
            gameBillAdapter = new ChargeOrdersAdapter(this);
            ldBitAdapter = new OrdersAdapter(this);
            listView.setAdapter(gameBillAdapter);
        }
        // The same details request serves both tabs, and this callback keeps only its gamebilllist
        // part.
        AccountManager.getInstance().fetchLdBitDetails(new GameBillDetailsCallback(this));
    }
}
