/*
 * Coupons page. The constructor inflates the list layout, wires the two tabs to
 * CouponsTabListener, attaches an adapter with no data and starts the coupon fetch with
 * CouponsResultCallback. setData swaps the adapter's list and chooses whether the list or the
 * empty view is shown.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.list.CouponAdapter;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 优惠券
 */
public class CouponsAccountView extends BaseAccountView {

    private ListView listView;
    private View emptyView;
    private CouponAdapter couponAdapter;

    Context context;
    Handler handler;

    /**
     * Passed to the tab group in this order, usable first and expired second.
     */
    String[] tabTitles = {"可使用", "已失效"};

    List<CouponItem> usableCoupons;
    List<CouponItem> expiredCoupons;

    public CouponsAccountView(Activity activity, Handler handler) {
        super(activity);
        this.context = activity;
        this.handler = handler;
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_account_coupons_layout"), this);
        listView = (ListView) ResourceUtil.findView(activity, "recyclerView", root);
        emptyView = ResourceUtil.findView(activity, "bkEmptyView", root);
        MyRadioGroup tabGroup = (MyRadioGroup) ResourceUtil.findView(activity, "my_radiogroup", root);
        tabGroup.setData(tabTitles, new CouponsTabListener(this));
        couponAdapter = new CouponAdapter(activity, null);
        listView.setAdapter(couponAdapter);
        // Started last, after listView, emptyView and couponAdapter are set, so a reply that
        // reaches setData finds them ready.
        AccountManager.getInstance().fetchCoupons(new CouponsResultCallback(this));
    }

    final void setData(List<CouponItem> coupons) {
        couponAdapter.setCoupons(coupons);
        // A null list and an empty list both show the empty view. INVISIBLE keeps the hidden
        // view's space in the layout.
        if (coupons != null && coupons.size() > 0) {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(INVISIBLE);
        } else {
            listView.setVisibility(INVISIBLE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }
}
