/*
 * Drives the three-tab home grid with fixed titles and two parallel icon arrays, one for the
 * normal state and one for the selected state, all indexed by position. Only the first tab carries
 * a badge, drawn from the unread field that HomeMsgCallback fills after bindUnread. setSelected
 * changes the highlighted tab and redraws, and the highlight applies only in portrait, which is
 * checked on each bind.
 */
package com.ld.sdk.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

public class HomeTabAdapter extends BaseAdapter {
    Context context;
    private String[] tabTitles = new String[]{ "消息", "账单", "客服" };
    private String[] tabIcons = new String[]{ "ld_home_msg_icon", "ld_home_bill_icon", "ld_home_qq_icon" };
    private String[] selectedIcons = new String[]{ "ld_home_msg_selected_icon", "ld_home_bill_selected_icon", "ld_home_qq_selected_icon" };
    /**
     * -1 means no tab is selected.
     */
    private int selected = -1;

    public HomeTabAdapter(Context context) {
        this.context = context;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Written by HomeMsgCallback; a value of zero or less hides the badge in getView.
     */
    int unread;

    public void bindUnread(GridView grid) {
        // The callback updates the badge view directly, and getView reads unread again on the next
        // redraw.
        AccountManager.getInstance().getCachedMessages(new HomeMsgCallback(this, grid));
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return tabTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeTabViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context,"layout", "ld_msg_bill_qq_item_layout"), null);
            holder = new HomeTabViewHolder();
            holder.hotText = (TextView) ResourceUtil.findView(context,"hot_text",convertView);
            holder.icon = (ImageView) ResourceUtil.findView(context,"icon",convertView);
            holder.title = (TextView) ResourceUtil.findView(context,"title",convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeTabViewHolder) convertView.getTag();
        }

        holder.title.setText(tabTitles[position]);
        // Both branches set visibility so that a recycled view never carries the badge onto
        // another tab.
        if( position == 0 && unread > 0){
            holder.hotText.setVisibility(View.VISIBLE);
            holder.hotText.setText(String.valueOf(unread));
        }else{
            holder.hotText.setVisibility(View.GONE);
        }

        // In landscape every tab uses its normal icon and the grey title colour, even when it is
        // selected.
        if(selected == position && AppUtils.isPortrait(context)){
            holder.icon.setImageResource(ResourceUtil.getId(context,"drawable",selectedIcons[position]));
            holder.title.setTextColor(Color.parseColor("#F28C3A"));
        }else{
            holder.icon.setImageResource(ResourceUtil.getId(context,"drawable",tabIcons[position]));
            holder.title.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

}
