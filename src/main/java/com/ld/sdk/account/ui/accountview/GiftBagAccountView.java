/*
 * Gift page. The constructor inflates the list layout and asks AccountManager.queryPackages for
 * the gifts, passing this page and the handler to GiftBagListCallback. The other methods are
 * helpers for the list and its callbacks. getAppIcon looks up an installed app's icon, and
 * setSearchResultTextColor greys a row after its label. onGiftClick chooses between phone
 * verification and a bind prompt, and receiveGift sends the claim and hands its button to
 * GiftReceiveCallback.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.dialog.GiftTipsDialog;
import com.ld.sdk.ui.dialog.VerifyPhoneDialog;
import com.ld.sdk.util.ResourceUtil;

/**
 * 礼包
 */
public class GiftBagAccountView extends BaseAccountView {

    Activity activity;
    View emptyView;
    ListView giftListView;
    GiftBagAdapter giftBagAdapter;

    public GiftBagAccountView(Activity activity, Handler handler) {
        super(activity);
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_account_giftbag_layout"), this);
        giftListView = (ListView) ResourceUtil.findView(activity, "recyclerView", root);
        emptyView = ResourceUtil.findView(activity, "bkEmptyView", root);
        // The handler is only passed on here; the page keeps no reference to it.
        AccountManager.getInstance().queryPackages(new GiftBagListCallback(this, handler));
    }

    /**
     * Returns null when the package is not installed.
     */
    static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Greys the text after the label, e.g. "领取方式：" stays dark and the way itself turns grey.
     */
    final void setSearchResultTextColor(TextView textView) {
        String text = textView.getText().toString();
        // Searches for the full-width colon, not ':'. For example, "领取方式：ABC" has it at 4, so
        // chars 5 to 8 turn grey. With no colon, indexOf gives -1, start becomes 0 and the whole
        // text turns grey.
        int start = text.indexOf("：") + 1;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#949494")), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * A bound phone confirms the gift by SMS code; without one the player is asked to bind first.
     */
    final void onGiftClick(PackageResultInfo.DataBean.ReceivedlistBean gift) {
        Session session = LdSdkManager.getInstance().getSession();
        // A null session is handled the same as a session without a phone.
        if (session != null && session.hasPhone) {
            new VerifyPhoneDialog(activity).showVerifyPhone(gift, new GiftReceiveResultCallback(this, gift));
        } else {
            new GiftTipsDialog(activity).showTips(true, "温馨提示", "领取该礼包需要先绑定手机", new SessionRefreshCallback(this));
        }
    }

    final void receiveGift(PackageResultInfo.DataBean.ReceivedlistBean gift, Button button) {
        // The label changes before the request is sent, and the same button goes to
        // GiftReceiveCallback.
        button.setText("领取中...");
        // The gift id is made a String by concatenation and passed as both of the first two
        // arguments, with an empty third.
        AccountManager.getInstance().receiveGift("" + gift.id, "" + gift.id, "", new GiftReceiveCallback(this, button, gift));
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "礼包";
    }
}
