/*
 * List adapter showing one username row per PublicUserInfo, with the layout and view ids looked up
 * by name at runtime.
 */
package com.ld.sdk.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Activity activity;
    private List<PublicUserInfo> userInfos;

    public AccountListAdapter(Activity activity, List<PublicUserInfo> userInfos) {
        this.activity = activity;
        this.userInfos = userInfos;
    }

    public int getCount() {
        // A null list counts as zero rows.
        return this.userInfos != null ? this.userInfos.size() : 0;
    }

    public Object getItem(int position) {
        return this.userInfos.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    public View getView(int position, View itemLayout, ViewGroup parent) {
        if (itemLayout == null) {
            // A row is inflated only when no recycled view is passed in. Inflating without a
            // parent means the row root's layout params are not applied.
            itemLayout = LayoutInflater.from(this.activity).inflate(ResourceUtil.getResourceId(this.activity, "layout", "ld_account_list_item"), null);
        }
        // The name view is looked up again on every call, including for recycled rows.
        TextView nameView = (TextView) ResourceUtil.findView(this.activity, "account_item_username", itemLayout);
        nameView.setText(this.userInfos.get(position).username);
        return itemLayout;
    }
}
