/*
 * Account security panel. Its layout and views are looked up by resource name through
 * ResourceUtil. Every clickable item reports to one shared OnClickListener, which tells the items
 * apart by their integer tags. Most tags are fixed when the view is built. The phone item's tag is
 * set on every refresh from the current session, so its click routes differently depending on
 * whether a mobile is bound.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.ResourceUtil;

/**
 * 账户安全管理
 */
public class AccountManagerView extends BaseAccountView {

    private TextView phoneItem;
    private TextView phoneState;
    private TextView realNameState;

    public AccountManagerView(Activity activity, View.OnClickListener listener) {
        super(activity);
        initViews(activity, listener);
    }

    private void initViews(Activity activity, View.OnClickListener listener) {
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_account_manager_layout"), this);
        phoneItem = (TextView) ResourceUtil.findView(activity, "account_phone_item", root);
        phoneState = (TextView) ResourceUtil.findView(activity, "account_phone_state", root);
        realNameState = (TextView) ResourceUtil.findView(activity, "account_real_name_state", root);
        // The phone item has no tag until refresh runs, so a click before that reaches the
        // listener with a null tag.
        phoneItem.setOnClickListener(listener);
        bindItem(activity, root, "account_real_name_item", 9000, listener);
        bindItem(activity, root, "account_modify_pwd_item", 12000, listener);
        bindItem(activity, root, "account_find_pwd_item", 4000, listener);
        bindItem(activity, root, "account_logout_btn", 8000, listener);
        bindItem(activity, root, "account_close_btn", 14000, listener);
    }

    /**
     * Attaches the fixed tag and the shared listener to one view found by name.
     */
    private void bindItem(Context context, View root, String name, int tag, View.OnClickListener listener) {
        View item = ResourceUtil.findView(context, name, root);
        item.setTag(tag);
        item.setOnClickListener(listener);
    }

    @Override
    public void refresh() {
        super.refresh();
        Session session = LdSdkManager.getInstance().getSession();
        // Only null counts as unbound, so an empty mobile string still shows as bound with tag
        // 3000.
        if (session != null && session.mobile != null) {
            phoneItem.setTag(3000);
            phoneState.setText(session.mobile);
        } else {
            phoneItem.setTag(2000);
            phoneState.setText("未绑定");
        }
        // Unlike the mobile check above, an empty real name also counts as unverified.
        if (session != null && session.realName != null && !session.realName.equals("")) {
            realNameState.setText("已认证");
        } else {
            realNameState.setText("未认证");
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "设置";
    }
}
