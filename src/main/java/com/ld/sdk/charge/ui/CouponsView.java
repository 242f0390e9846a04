/*
 * Coupon selection panel that inflates its layout into itself and splits the order's coupons by
 * their available flag. Available coupons go to the main list, whose adapter is kept for refresh.
 * Unavailable coupons get their own adapter and list under a title, shown only when at least one
 * exists. An empty-state image appears when the order has no coupons. It also provides formatDate,
 * dpToPx and the portrait flag used by CouponAdapter and CouponViewHolder.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.Coupon;
import com.ld.sdk.charge.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 优惠券列表
 * 
 */
public class CouponsView extends CouponPanel {
	/**
	 * Always allocated, so the main list's adapter never gets null; the unavailable list is
	 * created only on its first coupon.
	 */
	private List availableList = new ArrayList(); // 可使用
	private List unavailableList; // 不可使用
	private CouponAdapter couponAdapter;
	/**
	 * Set in initView before any adapter is built, because row holders read it when they are
	 * created.
	 */
	boolean portrait;

	public CouponsView(Context context, ChargeRequest info,
			ChargeCallback listener, int width, int height) {
		super(context);
		initView(context, info, listener, width, height);
	}

	public String getTitle() {
		return "优惠券";
	}

	/**
	 * Redraws only the available list; the unavailable list's adapter is not kept.
	 */
	public void refresh() {
		if (couponAdapter != null) {
			couponAdapter.notifyDataSetChanged();
		}
	}

	public void initView(Context context, ChargeRequest info,
			ChargeCallback listener, int width, int height) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentLayout = inflater.inflate(getResources().getIdentifier(
				"ld_account_coupons", "layout", context.getPackageName()), this);
		// Inflating with this panel as root and attaching returns the panel itself, so these are
		// the LinearLayout params set by CouponPanel.
		LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();

		portrait = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		if (portrait) {
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
		} else {
			lp.width = width;
			lp.height = height;
		}

		contentLayout.setLayoutParams(lp);
		ListView listview = (ListView) ResourceUtil.findView(context,
				"listView", contentLayout);
		// Requires info.order to be non-null; a null or empty coupon list skips the split.
		if (info.order.coupons != null && info.order.coupons.size() > 0) {
			Iterator it = info.order.coupons.iterator();
			while (it.hasNext()) {
				Coupon coupon = (Coupon) it.next();
				if (coupon.available) {
					availableList.add(coupon);
				} else {
					if (unavailableList == null) {
						unavailableList = new ArrayList();
					}
					unavailableList.add(coupon);
				}
			}
			if (unavailableList != null && unavailableList.size() > 0) {
				View titleLayout = ResourceUtil.findView(context,
						"notavailable_title_layout", contentLayout);
				ListView listviewNotAvail = (ListView) ResourceUtil
						.findView(context, "notavailable_listView",
								contentLayout);
				titleLayout.setVisibility(View.VISIBLE);
				listviewNotAvail.setVisibility(View.VISIBLE);
				CouponAdapter adapter = new CouponAdapter(this, context,
						unavailableList, listener);
				listviewNotAvail.setAdapter(adapter);
			}
		}
		couponAdapter = new CouponAdapter(this, context, availableList, listener);
		listview.setAdapter(couponAdapter);
		// The empty image shows when the order's coupon list is null or empty.
		if (info.order.coupons == null
				|| (info.order.coupons.size() == 0 && (unavailableList == null || unavailableList
						.size() == 0))) {
			ImageView empty_bg = (ImageView) contentLayout
					.findViewById(getResources().getIdentifier("bkEmptyView",
							"id", context.getPackageName()));
			empty_bg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * millis must be epoch milliseconds as decimal text. Non-numeric text throws NumberFormatException.
	 * The result uses the default time zone.
	 */
	final String formatDate(String millis) {
		// A new formatter is created on each call, and the result uses the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long time = Long.valueOf(millis);
		return formatter.format(new Date(time));
	}

	final int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 25 dp at density 1.5
		// gives 37.5 + 0.5 = 38.
		return (int) (dp * density + 0.5f);
	}

}
