/*
 * Binds a list of Coupon objects to coupon rows in a ListView. Each row layout is inflated by
 * resource name, and its child views are cached in a CouponViewHolder stored as the row's tag.
 * Each bind sets the row's type label, amount, condition, validity text, colours, background and
 * selection icon from the coupon's fields. It then attaches a CouponClickListener that toggles
 * selection and reports it through the ChargeCallback. The owning CouponsView supplies resources,
 * date formatting and the orientation flag.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.response.Coupon;
import com.ld.sdk.charge.util.AmountFormatter;

import java.util.List;

/**
 * 优惠券列表适配器
 * 
 */
public class CouponAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to Coupon; it may be null, in which case getCount is 0.
	 * CouponClickListener reads this list and the listener directly.
	 */
	List coupons;
	ChargeCallback listener;
	Context context;
	/**
	 * Used for resources, the inflating context and formatDate; CouponViewHolder also reads its
	 * portrait flag and dpToPx through this field.
	 */
	final CouponsView owner;
	
	public CouponAdapter(CouponsView couponsView, Context context, List lst, ChargeCallback listener) {
		owner = couponsView;
		coupons = lst;
		this.listener = listener;
		this.context = context;
	}

	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	public Object getItem(int position) {
		if (coupons == null) {
			// With no list, the boxed position is returned rather than a coupon.
			return position;
		}
		return coupons.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getContext()).inflate(
					owner.getResources().getIdentifier(
							"ld_account_coupons_item", "layout", context.getPackageName()), null);
			holder = new CouponViewHolder(this, convertView, context);
			convertView.setTag(holder);
		} else {
			// Rows are recycled, so each property set below is set in both branches of its
			// condition; otherwise a previous coupon's text, colour or visibility would leak into
			// this row.
			holder = (CouponViewHolder) convertView.getTag();
		}
		if (coupons != null && position < coupons.size()) {
			try {
				final Coupon coupon = (Coupon) coupons.get(position);

				// Type 1 shows the discount label with no threshold; every other type shows the
				// yuan label and an "满 extra 元可用" condition. Type 4 then overwrites the condition
				// text below.
				if (coupon.type == 1) { // 折扣
					holder.typeView.setText("折");
					holder.conditionView.setText("无门槛");
				} else { // 满减
					holder.typeView.setText("元");
					holder.conditionView.setText("满 " + coupon.extra + " 元可用");
				}
				if (coupon.type == 4) {// 立即抵扣
					holder.conditionView.setText("立即抵扣");
					// A text comparison: the original price is struck through and shown only when
					// amount differs from payAmount's string form.
					if (!coupon.amount.equals(coupon.payAmount + "")) {// 折扣
						holder.oldAmountView.setVisibility(View.VISIBLE);
						holder.oldAmountView.setText(AmountFormatter.formatOldAmount(coupon.amount));
						holder.nameView.setText(AmountFormatter.formatAmount(coupon.payAmount + ""));
					} else {// 非折扣
						holder.oldAmountView.setVisibility(View.GONE);
						holder.nameView.setText(AmountFormatter.formatAmount(coupon.amount));
					}
				} else {
					holder.oldAmountView.setVisibility(View.GONE);
					holder.nameView.setText(coupon.value);
				}
				
				holder.descView.setText(coupon.desc);
				if (coupon.isDate) {// 永久有效
					holder.deadlineView.setText("有效期至：永久有效");
				} else {// 有效期的
					// Appending "000" turns expireTime in seconds into milliseconds as text, e.g.
					// 1700000000 becomes "1700000000000" for formatDate.
					holder.deadlineView.setText("有效期至："
							+ owner.formatDate(coupon.expireTime + "000"));
				}

				if (!coupon.available) {// 不可用,更改不可用背景
					holder.nameView.setTextColor(Color.parseColor("#EEEEEE"));
					holder.typeView.setTextColor(Color.parseColor("#EEEEEE"));
					holder.deadlineView.setTextColor(Color.parseColor("#E1E1E1"));
					holder.descView.setTextColor(Color.parseColor("#E1E1E1"));
					holder.conditionView.setTextColor(Color.parseColor("#E1E1E1"));
					holder.oldAmountView.setTextColor(Color.parseColor("#EEEEEE"));
					// A disabled view does not dispatch taps to its click listener, so the
					// listener attached below has no effect for unavailable coupons.
					holder.layout.setEnabled(false);
					holder.background.setBackgroundResource(owner.getResources().getIdentifier(
							"ld_coupon_no_discount", "drawable", owner.getContext().getPackageName()));
				} else {// 可用,更改可用背景
					holder.nameView.setTextColor(Color.parseColor("#131313"));
					holder.typeView.setTextColor(Color.parseColor("#131313"));
					holder.deadlineView.setTextColor(Color.parseColor("#7D6444"));
					holder.descView.setTextColor(Color.parseColor("#000000"));
					holder.conditionView.setTextColor(Color.parseColor("#AB8A60"));
					holder.oldAmountView.setTextColor(Color.parseColor("#131313"));
					holder.layout.setEnabled(true);
					holder.background.setBackgroundResource(owner
							.getResources().getIdentifier("ld_coupon_discount",
							"drawable", owner.getContext().getPackageName()));
				}
				if (coupon.selected) {// 已选择
					holder.selectView.setImageResource(owner.getResources()
							.getIdentifier("ld_charge_selected", "drawable",
									owner.getContext().getPackageName()));
				} else {// 未选择
					holder.selectView.setImageResource(owner.getResources()
							.getIdentifier("ld_charge_select_default",
									"drawable", owner.getContext().getPackageName()));
				}
				holder.selectView.setVisibility(View.VISIBLE);
				// A fresh listener per bind ties the row to the coupon now shown, not to whichever
				// coupon the recycled row held before.
				holder.layout.setOnClickListener(new CouponClickListener(this,coupon));
			} catch (Exception e) {
				// Any exception, such as a non-Coupon element, is printed and the row is returned
				// partly bound.
				e.printStackTrace();
			}

		}
		return convertView;
	}

}// CouponAdapter class
