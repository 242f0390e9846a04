/*
 * Looks up the views of one coupon row by resource name once, when CouponAdapter inflates the row.
 * It also applies the styling that does not change per item: a strike-through on the old amount
 * and a name text size chosen from the adapter's itemWidth.
 */
package com.ld.sdk.ui.list;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

class CouponViewHolder{
    public TextView name;
    public TextView type;
    public TextView desc;
    public TextView deadline;
    public TextView condition;
    public TextView oldAmount;
    public View background;

    public CouponViewHolder(CouponAdapter adapter, View view) {
        background = ResourceUtil.findView(adapter.context,"backgroundView",view);
        name = (TextView) ResourceUtil.findView(adapter.context,"nameView",view);
        type = (TextView) ResourceUtil.findView(adapter.context,"typeView",view);
        deadline = (TextView) ResourceUtil.findView(adapter.context,"deadlineView",view);
        desc = (TextView) ResourceUtil.findView(adapter.context,"descView",view);
        condition = (TextView) ResourceUtil.findView(adapter.context,"conditionView",view);
        oldAmount = (TextView) ResourceUtil.findView(adapter.context,"old_amount",view);
        RelativeLayout couponsLayout = (RelativeLayout) ResourceUtil.findView(adapter.context,"account_coupons_layout",view);

        // OR-ing keeps the paint flags already set and adds strike-through.
        oldAmount.setPaintFlags(oldAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Because itemWidth is 160dp in pixels, 20sp applies at a density of 2.0 or more and 30sp
        // below it; for example, a density of 1.5 gives 240 and therefore 30sp.
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, adapter.itemWidth >= 320 ? 20f : 30f);
    }
}
