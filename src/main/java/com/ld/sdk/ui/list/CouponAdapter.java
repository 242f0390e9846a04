/*
 * Feeds a list of CouponItem records into a list view, inflating one coupon row per entry and
 * filling it through a CouponViewHolder. The holder is created once per inflated row and reused
 * through the view tag. setCoupons swaps the backing list and asks the view to redraw, and
 * getCount reports zero while the list is null. Each row is styled by coupon type and expiry: type
 * 4 shows an amount, possibly next to a struck-through original, other types show the coupon name,
 * and expired coupons get a paler palette and a different background.
 */
package com.ld.sdk.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.PriceFormatter;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    Context context;

    /**
     * Pixel width of 160 density-independent units; CouponViewHolder compares it with 320 to
     * choose the name text size, so at a display density of 2.0 it is 320 and the smaller 20sp
     * size is used.
     */
    int itemWidth;

    private List<CouponItem> coupons;

    public CouponAdapter(Context context, List<CouponItem> coupons) {
        this.context = context;
        this.coupons = coupons;
        itemWidth = (int) (context.getResources().getDisplayMetrics().density * 160f);
    }

    /**
     * Null is accepted here and makes getCount return zero.
     */
    public void setCoupons(List<CouponItem> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (coupons != null) {
            return coupons.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if(convertView == null){
            // The holder is built only when a row is first inflated and stored as the view tag, so
            // recycled rows skip the view lookups.
            convertView = View.inflate(context, ResourceUtil.getId(context,"layout","ld_account_coupons_item"), null);
            holder = new CouponViewHolder(this, convertView);

            convertView.setTag(holder);
        }else{
            holder = (CouponViewHolder) convertView.getTag();
        }

        // Only the last row gets 30dp of bottom padding; every other row is reset to zero because
        // a recycled view keeps the padding it had before.
        convertView.setPadding(0,0,0, position == coupons.size() -1 ? AppUtils.dpToPx(context,30f) : 0);
        if( coupons != null && position < coupons.size() ){
            try{
                CouponItem item = coupons.get(position);
                // Called on each bind, before any of the item's fields are read below.
                AppUtils.prepareCoupon(item);

                // Type 1 shows the discount unit and a fixed condition; every other type shows the
                // currency unit and a minimum-spend condition built from couponCondition, so a
                // value of 50 gives "满 50 元可用".
                if(item.couponType == 1){       //折扣
                    holder.type.setText("折");
                    holder.condition.setText("无门槛（部分游戏不支持使用）");
                }else{
                    holder.type.setText("元");
                    holder.condition.setText("满 "+item.couponCondition +" 元可用");
                }

                // Type 4 replaces the condition text set just above. When couponRight differs from
                // remainingAmount, couponRight is shown crossed out and the formatted remaining
                // amount becomes the name; otherwise only couponRight is shown.
                if(item.couponType == 4){
                    holder.condition.setText("立即抵扣");
                    // The comparison is textual, so two values that are equal as numbers but
                    // written differently count as different.
                    if(!item.couponRight.equals(item.remainingAmount+"")){
                        holder.oldAmount.setVisibility(View.VISIBLE);
                        holder.oldAmount.setText(PriceFormatter.toYuanString(item.couponRight));
                        holder.name.setText(PriceFormatter.formatAmount(item.remainingAmount+""));
                    }else{
                        holder.oldAmount.setVisibility(View.GONE);
                        holder.name.setText(PriceFormatter.formatAmount(item.couponRight));
                    }
                }else{
                    // oldAmount has to be hidden explicitly, since a recycled row may have shown
                    // it for a type 4 coupon.
                    holder.oldAmount.setVisibility(View.GONE);
                    holder.name.setText(item.name);
                }

                // Every colour and the background are set in both branches so that a recycled row
                // never keeps the other state's styling.
                if(item.isexired == 1){
                    holder.name.setTextColor(Color.parseColor("#EEEEEE"));
                    holder.type.setTextColor(Color.parseColor("#EEEEEE"));
                    holder.deadline.setTextColor(Color.parseColor("#E1E1E1"));
                    holder.desc.setTextColor(Color.parseColor("#E1E1E1"));
                    holder.condition.setTextColor(Color.parseColor("#E1E1E1"));
                    holder.oldAmount.setTextColor(Color.parseColor("#EEEEEE"));
                    holder.background.setBackgroundResource(ResourceUtil.getId(context,"drawable","ld_coupon_no_discount"));
                }else{
                    holder.name.setTextColor(Color.parseColor("#131313"));
                    holder.type.setTextColor(Color.parseColor("#131313"));
                    holder.deadline.setTextColor(Color.parseColor("#7D6444"));
                    holder.desc.setTextColor(Color.parseColor("#000000"));
                    holder.condition.setTextColor(Color.parseColor("#AB8A60"));
                    holder.oldAmount.setTextColor(Color.parseColor("#131313"));
                    holder.background.setBackgroundResource(ResourceUtil.getId(context,"drawable","ld_coupon_discount"));
                }
                holder.desc.setText(item.couponDesc);
                if(item.isDate == 0){
                    holder.deadline.setText("有效期至：永久有效");
                }else{
                    // Appending "000" multiplies the minDate value by 1000 before stampToDate
                    // converts it; for example, 1700000000 becomes "1700000000000".
                    holder.deadline.setText("有效期至："+AccountData.stampToDate(item.minDate + "000"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return convertView;
    }

}
