/*
 * Receives the coupon query result started by FunctionAdapter.updateCouponCount and rewrites the
 * coupon entry of the function grid in place. It counts the coupons whose isexired is not 1 and
 * then sets the entry's description and its new-item marker. It works on grid child 1, which
 * matches the coupon title's position in FunctionAdapter, and changes nothing if that child is not
 * present.
 */
package com.ld.sdk.ui.list;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

class CouponCountCallback implements CouponCallback {
    final FunctionAdapter adapter;
    final GridView grid;

    CouponCountCallback(FunctionAdapter adapter, GridView grid) {
        this.adapter = adapter;
        this.grid = grid;
    }

    @Override
    public void callback(CouponResultInfo info) {
        // Null info leaves the entry unchanged; an empty available list resets it to the default
        // text.
        if( info != null && info.availablelist != null ){
            List<CouponItem> coupons = info.availablelist;
            int couponCount = 0;
            for(CouponItem item : coupons){
                if(item.isexired != 1){
                    couponCount++;
                }
            }
            //优惠券
            View couponItem = grid.getChildAt(1);
            if(couponItem != null){
                TextView couponDesc = (TextView) ResourceUtil.findView(adapter.context,"function_desc",couponItem);
                if(couponDesc != null){
                    if( couponCount > 0 ){
                        couponDesc.setText("有"+couponCount+"张可用");
                    }else{
                        // With zero usable coupons, the adapter's default text for index 1 is
                        // restored, replacing any earlier count.
                        couponDesc.setText(adapter.descs[1]);
                    }
                }
                // The whole available list, expired coupons included, is passed to countNewItems
                // under the key couponSet.
                int newCount = AppUtils.countNewItems(adapter.context, coupons, "couponSet");
                View hot = ResourceUtil.findView(adapter.context,"function_hot",couponItem);
                if(hot != null){
                    hot.setVisibility( newCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
