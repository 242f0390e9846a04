/*
 * Backs the user-center function grid with five fixed entries. Each entry's title, icon drawable
 * name and default description come from parallel arrays indexed by position. Counts arrive
 * asynchronously: updateGiftCount and updateCouponCount start queries whose callbacks write
 * straight into the grid's child views at indices 0 and 1, using descs for the fallback text.
 * setSelected records the highlighted position and redraws; in portrait the selected entry gets a
 * background, and in landscape the separator lines next to it are hidden.
 */
package com.ld.sdk.ui.list;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

public class FunctionAdapter extends BaseAdapter {
    Context context;

    /**
     * titles, logNames and descs must keep the same length and order, because getView indexes all
     * three by position and the callbacks expect gifts at 0 and coupons at 1.
     */
    private String[] titles = new String[]{ "礼包", "优惠券", "雷币钱包", "畅心会员", "设置" };
    private String[] logNames = new String[]{ "ld_user_center_gift_log","ld_user_center_coupon_log","ld_user_center_ldbit_log","ld_user_center_ldvip_log","ld_user_center_setting_log" };
    /**
     * Package-visible so the count callbacks can restore these defaults when a count is zero.
     */
    String[] descs = new String[]{ "有0个可领", "有0个可用", "查看我的余额", "会员尊享特权", "账户安全管理" };
    /**
     * -1 means no entry is selected.
     */
    private int selected = -1;
    private boolean landscape;

    public FunctionAdapter(Context context) {
        this.context = context;
        // Orientation is read only once, here; the portrait check in getView is instead repeated
        // on every bind.
        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void updateGiftCount(GridView grid){
        AccountManager.getInstance().queryPackages(new PackageCountCallback(this, grid));
    }

    public void updateCouponCount(GridView grid) {
        AccountManager.getInstance().fetchCoupons(new CouponCountCallback(this, grid));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FunctionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context,"layout", "ld_function_item_layout"), null);
            holder = new FunctionViewHolder();
            holder.title = (TextView) ResourceUtil.findView(context,"function_title",convertView);
            holder.desc = (TextView) ResourceUtil.findView(context,"function_desc",convertView);
            holder.icon = (ImageView) ResourceUtil.findView(context,"function_icon",convertView);
            holder.hot = ResourceUtil.findView(context,"function_hot",convertView);
            holder.layout = (LinearLayout) ResourceUtil.findView(context,"function_layout",convertView);
            holder.line = ResourceUtil.findView(context,"function_line",convertView);
            convertView.setTag(holder);
        } else {
            holder = (FunctionViewHolder) convertView.getTag();
        }
        holder.title.setText(titles[position]);     //标题
        // The default description is written only while the view's text equals the empty string,
        // so a count already written by a callback is kept when the row is rebound.
        if(holder.desc.getText().equals("")){
            holder.desc.setText(descs[position]);
        }

        // Only the last entry, index 4, sets its marker: it is visible when a session exists and
        // its cardId is null or empty. The other positions leave the marker's visibility as it
        // was.
        if(position == titles.length-1){
            Session session = AccountManager.getInstance().getSession();
            holder.hot.setVisibility(session != null && (session.cardId == null || session.cardId.equals("")) ? View.VISIBLE : View.GONE);     //未绑卡时显示提示
        }
        holder.icon.setImageResource(ResourceUtil.getId(context,"drawable", logNames[position]));

        if(selected == position && AppUtils.isPortrait(context)){
            holder.layout.setBackgroundResource(ResourceUtil.getId(context,"drawable","ld_port_function_item_bg"));
        }else{
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // In landscape, the selected entry and the one before it hide their lines; for example,
        // with 2 selected, positions 1 and 2 are hidden.
        if( landscape && (selected == position + 1 || selected == position)){
            holder.line.setVisibility(View.INVISIBLE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
