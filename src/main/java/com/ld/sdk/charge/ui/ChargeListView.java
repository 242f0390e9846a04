/*
 * Builds the checkout panel for one ChargeRequest. bindData reads the order, picks the starting
 * pay type and inflates the layout, then initViews wires the buttons and sets up the coupon row
 * through updatePayType. Grid taps return through updateLdbitState and updatePayType, and coupon
 * choices through applyCoupon; both paths end in showCoupon, which rewrites the coupon label and
 * the amount line. Amounts arrive as strings in cents and are shown in yuan with two decimals.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.Coupon;
import com.ld.sdk.charge.util.AmountFormatter;
import com.ld.sdk.charge.util.AppUtil;
import com.ld.sdk.charge.util.PayStatusTracker;
import com.ld.sdk.charge.util.ResourceUtil;

import java.util.List;

public class ChargeListView extends CouponPanel {
	private int ldbitBalance;
	String gameId = "";
	private String totalAmount;
	private ChargeRequest chargeInfo;
	private TextView couponsText;
	ChargeListAdapter adapter;
	private TextView ldbitAmountView;
	private TextView ldbitDescView;
	private TextView ldbitChargeButton;
	private Button payButton;
	private View couponsClickView;
	private Context context;
	public Coupon selectedCoupon;
	private boolean couponPending;
	/**
	 * Count of available coupons; only updatePayType with countCoupons true adds to it, and it
	 * drives the "N张可用" label.
	 */
	int couponCount = 0;
	/**
	 * Starting pay type, set in bindData before the adapter is built, because the adapter's
	 * constructor reads it.
	 */
	int selectedPayType;
	private String amountText;
	/**
	 * True only for an applied type 4 coupon whose payAmount is "0"; the pay button then sends 6
	 * instead of the grid selection.
	 */
	boolean cashCouponZero = false;
	float amountYuan;
	private String productName;
	String productDesc;
	/**
	 * Last type given to updatePayType; when it is 5, updateAmountText shows coins instead of
	 * yuan.
	 */
	private int payType;

	public ChargeListView(Activity context, ChargeRequest chargeInfo, ChargeCallback callback) {
		super(context);
		this.bindData(context, chargeInfo, callback);
	}

	// Picks the usable coupon with the lowest pay amount and marks it as selected
	private static Coupon selectCheapestCoupon(float amount, List coupons) {
		// Skips entries that are null, unavailable or not integer-parsable, and only logs the
		// parse errors. The strict comparison keeps the earliest of equal amounts, e.g. pay
		// amounts 500, 300, 300 pick index 1. Returns null when nothing qualifies.
		if (coupons != null) {
			int minAmount = Integer.MAX_VALUE;
			int minIndex = -1;

			int i;
			for (i = 0; i < coupons.size(); ++i) {
				try {
					Coupon coupon = (Coupon) coupons.get(i);
					if (coupon != null && coupon.available) {
						int value = Integer.valueOf(coupon.payAmount);
						if (minAmount > value) {
							minAmount = value;
							minIndex = i;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (minIndex != -1 && minIndex < coupons.size()) {
				Coupon cheapest = (Coupon) coupons.get(minIndex);
				if (cheapest != null) {
					cheapest.selected = true;
					return cheapest;
				}
			}
		}
		return null;
	}

	/**
	 * With countCoupons true it first counts available coupons, unless isLdCoinRecharge parses to
	 * 1. The labelled blocks then pick one of three label states: unsupported, none available, or
	 * N available. Only the unsupported state resets the amount and returns; the other two go on
	 * to choose which coupon to show.
	 */
	final void updatePayType(int payType, boolean countCoupons) {
		this.payType = payType;
		boolean useSelected;
		if (countCoupons) {
			boolean ldCoinRecharge = false;

			try {
				// A missing or non-numeric flag is logged and treated as not an LD coin recharge.
				if (Integer.parseInt(this.chargeInfo.isLdCoinRecharge) == 1) {
					ldCoinRecharge = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ldCoinRecharge = false;
			}

			if (!ldCoinRecharge) {
				if (this.chargeInfo.order != null && this.chargeInfo.order.coupons != null && !this.chargeInfo.order.coupons.isEmpty()) {
					for (int i = 0; i < this.chargeInfo.order.coupons.size(); ++i) {
						if (this.chargeInfo.order.coupons.get(i).available) {
							++this.couponCount;
						}
					}
				}
			} else {
				this.couponsClickView.setClickable(false);
			}
		}

		this.couponsClickView.setClickable(true);
		Coupon coupon;
		supported:
		{
			// gameId "10086" or payType 5 falls through to "不支持使用"; otherwise, e.g., couponCount 2
			// gives "2张可用" in orange.
			if (!this.gameId.equals("10086")) {
				unsupported:
				{
					if (payType == 5){
						break unsupported;
					}
					if (this.couponCount > 0) {
						this.couponsText.setText(this.couponCount + "张可用");
						this.couponsText.setTextColor(Color.parseColor("#F96C40"));
						break supported;
					}

					this.couponsText.setTextColor(Color.parseColor("#8B8B8B"));
					this.couponsText.setText("无可用优惠券");
					this.couponsClickView.setClickable(false);
					break supported;
				}
			}

			this.couponsText.setTextColor(Color.parseColor("#8B8B8B"));
			this.couponsText.setText("不支持使用");
			this.couponsClickView.setClickable(false);
			this.updateAmountText(this.amountText);
			return;
		}

		// While a pick is pending the coupon is cleared; otherwise a chosen coupon is kept, and
		// only if none was chosen is the cheapest one applied and its id_recordId stored on the
		// request.
		if (this.couponPending) {
			this.showCoupon(null);
		} else {
			if (this.gameId.equals("10086") || this.selectedCoupon != null) {
				useSelected = true;
			} else {
				useSelected = false;
			}

			if (useSelected) {
				coupon = this.selectedCoupon;
				if (coupon != null) {
					this.showCoupon(coupon);
				}
			} else {
				boolean hasCoupons = false;
				if (this.chargeInfo.order != null) {
					hasCoupons = this.chargeInfo.order.coupons != null && !this.chargeInfo.order.coupons.isEmpty();
				}

				if (hasCoupons) {
					coupon = ChargeListView.selectCheapestCoupon(this.amountYuan, this.chargeInfo.order.coupons);
					if (coupon != null) {
						this.chargeInfo.couponsId = coupon.id + "_" + coupon.recordId;
						this.showCoupon(coupon);
					}
				}
			}
		}

	}

	/**
	 * Must run after bindData has set gameId and chargeInfo. The adapter does not exist yet, so
	 * the updatePayType call at the end cannot refresh the grid.
	 */
	private void initViews(Activity activity, View root, ChargeRequest chargeInfo, ChargeCallback chargeCallBack) {
		TextView orderView = (TextView) root.findViewById(ResourceUtil.getResourceId(activity, "id", "orderView"));
		this.couponsText = (TextView) root.findViewById(ResourceUtil.getResourceId(activity, "id", "couponsView"));
		this.payButton = (Button) root.findViewById(ResourceUtil.getResourceId(activity, "id", "cashcoupon_pay"));
		TextView nameView = (TextView) ResourceUtil.findViewByName(activity, "commodity_name", root);
		TextView amountView = (TextView) ResourceUtil.findViewByName(activity, "assemble_amount", root);
		this.ldbitDescView = (TextView) ResourceUtil.findViewByName(activity, "ldbit_charge_desc", root);
		
		this.ldbitChargeButton = (TextView) ResourceUtil.findViewByName(activity, "ldbit_charge_btn", root);
		
		this.ldbitChargeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.ldbitChargeButton.getPaint().setAntiAlias(true);
		this.ldbitChargeButton = (TextView) ResourceUtil.findViewByName(activity, "ldbit_charge_btn", root);
		this.ldbitChargeButton.setOnClickListener(new LdBitClickListener(this, chargeCallBack));
		
		this.ldbitAmountView = (TextView) ResourceUtil.findViewByName(activity, "ldbit_and_charge_amount", root);
		this.couponsClickView = root.findViewById(ResourceUtil.getResourceId(activity, "id", "couponsClickView"));
		nameView.setText(chargeInfo.productName);
		if(orderView != null && chargeInfo.order != null) {
			orderView.setText(chargeInfo.order.billNo);
		}

		// The amount is in cents: "1999" × 0.01 gives 19.99, formatted as "19.99".
		float amountYuan = Float.parseFloat(chargeInfo.amount) * 0.01F;
		this.amountYuan = amountYuan;
		if (this.payButton != null) {
			this.amountText = String.format("%.2f", amountYuan);
			this.updateAmountText(this.amountText);
		}

		amountView.setText("\u00a5 " + this.amountText);
		// For gameId "10086" the amount line drops to the order's payAmount when that is non-zero
		// and lower; e.g. amount 1000 with payAmount 800 shows "8.00".
		if (this.gameId.equals("10086")) {
			String orderPrice = chargeInfo.order.payAmount;
			if (orderPrice != null) {
				if (!orderPrice.equals("0") && !chargeInfo.order.payAmount.equals("") && Integer.parseInt(chargeInfo.order.payAmount) < Integer
						.parseInt(chargeInfo.amount)) {
					String order = String.format("%.2f",
							Float.valueOf(chargeInfo.order.payAmount) * 0.01F);
					this.updateAmountText(order);
				}
			}
		}

		if (this.couponsClickView != null && !this.gameId.equals("10086")) {
			this.couponsClickView.setOnClickListener(new OpenCouponsClickListener(this, chargeCallBack));
		}

		this.payButton.setOnClickListener(new PayButtonClickListener(this, chargeCallBack));
		this.couponsText.setText("\u65e0\u53ef\u7528\u4f18\u60e0\u5238");
		this.updatePayType(this.selectedPayType, true);
	}

	/**
	 * Does nothing when the request or callback is null. A missing or non-numeric balance or
	 * amount is logged and counted as 0. The price in cents is then compared one to one with the
	 * coin balance.
	 */
	private void bindData(Activity activity, ChargeRequest chargeInfo, ChargeCallback chargeCallBack) {
		if (chargeInfo != null && chargeCallBack != null) {
			this.context = activity;
			this.gameId = chargeInfo.gameId;
			this.productDesc = chargeInfo.productDesc;
			this.productName = chargeInfo.productName;
			this.chargeInfo = chargeInfo;
			this.totalAmount = chargeInfo.amount;
			View root = LayoutInflater.from(activity)
					.inflate(ResourceUtil.getResourceId(activity, "layout", "ld_charge_list"), this);
			GridView gridView = (GridView) root.findViewById(this.getResources()
					.getIdentifier("listView", "id", activity.getPackageName()));
			this.ldbitBalance = 0;

			int ldbitAmount;
			try {
				if (chargeInfo.order.ldBalance != null && !chargeInfo.order.ldBalance.equals("")) {
					this.ldbitBalance = Integer.valueOf(chargeInfo.order.ldBalance);
				}

				if (chargeInfo.amount != null && !chargeInfo.amount.equals("")) {
					AmountFormatter.parseAmount(chargeInfo.amount);
					ldbitAmount = Integer.valueOf(chargeInfo.amount);
				} else {
					ldbitAmount = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ldbitAmount = 0;
			}

			// Without the LD coin option the LD coin pay type is removed and its hints hidden
			boolean hideLdbit;
			if (chargeInfo.order.ldbitStatus != 1 || this.gameId.equals("10086")) {
				// Removes only the first type 5 entry, from the request's own list, so the request
				// itself changes too.
				for (int i = 0; i < chargeInfo.chargeList.size(); ++i) {
					if (chargeInfo.chargeList.get(i) == 5) {
						chargeInfo.chargeList.remove(i);
						break;
					}
				}
				hideLdbit = true;
			} else {
				hideLdbit = false;
			}

			// Type 5 is preselected when it is still offered and the balance covers the price,
			// e.g. balance 1200 against 1000. Otherwise the last used type is restored; a last
			// type of 5 or -1 becomes entry 0, or entry 1 when entry 0 is 5.
			if (chargeInfo.chargeList.contains(5) && ldbitAmount <= this.ldbitBalance) {
				this.selectedPayType = 5;
			} else {
				int lastPayType = PayStatusTracker.getLastPayType(activity);
				this.selectedPayType = lastPayType;
				if (lastPayType == 5 || lastPayType == -1) {
					if (chargeInfo.chargeList.get(0) == 5) {
						this.selectedPayType = chargeInfo.chargeList.get(1);
					} else {
						this.selectedPayType = chargeInfo.chargeList.get(0);
					}
				}
			}

			this.initViews(activity, root, chargeInfo, chargeCallBack);
			// Done after initViews, because that is where these two views are looked up.
			if(hideLdbit){
				this.ldbitChargeButton.setVisibility(View.GONE);
				this.ldbitDescView.setVisibility(View.GONE);
			}
			this.adapter = new ChargeListAdapter(this, activity, chargeInfo.chargeList, this.ldbitBalance, ldbitAmount);
			// Landscape uses 4 columns for more than 3 pay types and 3 otherwise.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (chargeInfo.chargeList != null && chargeInfo.chargeList.size() > 3) {
					gridView.setNumColumns(4);
				} else {
					gridView.setNumColumns(3);
				}
			}

			gridView.setAdapter(this.adapter);
		}

	}

	/**
	 * For a coupon, the label ends as the discount: total minus payAmount in cents, shown in yuan.
	 * For example, total 1000 with payAmount 800 gives "-¥ 2.00". If payAmount is not below the
	 * total, the label shows payAmount itself.
	 */
	private void showCoupon(Coupon selectedCoupon) {
		this.selectedCoupon = selectedCoupon;
		this.couponsText.setTextColor(Color.parseColor("#8B8B8B"));
		String amt;
		if (selectedCoupon != null) {
			this.couponsText.setText(selectedCoupon.title);
			this.couponsText.setTextColor(Color.parseColor("#FD4E4E"));
			if (selectedCoupon.type == 1) {
				this.couponsText.setText(selectedCoupon.value + " 折优惠券");
			} else if (selectedCoupon.type == 4) {
				this.couponsText.setText("现金抵扣券");
			} else {
				this.couponsText.setText("满 " + selectedCoupon.extra + " 元可用");
			}

			amt = selectedCoupon.payAmount;
			// "0" is passed on unchanged; any other payAmount is converted from cents to yuan for
			// the amount line.
			if (!amt.equals("0")) {
				amt = AmountFormatter.centsToYuan(selectedCoupon.payAmount);
			}

			float amtValue = Float.parseFloat(selectedCoupon.payAmount);
			float totalAmtValue = Float.parseFloat(this.totalAmount);
			float subtotal = amtValue;
			if (totalAmtValue > amtValue) {
				subtotal = totalAmtValue - amtValue;
			}

			this.couponsText.setText("-\u00a5 " + String.format("%.2f", subtotal / 100.0F));
			this.updateAmountText(amt);
			if (selectedCoupon.type == 4) {
				amt = selectedCoupon.payAmount;
				if (amt != null && amt.equals("0")) {
					this.cashCouponZero = true;
				} else {
					this.cashCouponZero = false;
				}
			} else {
				this.cashCouponZero = false;
			}
		} else {
			this.cashCouponZero = false;
			amt = this.amountText;
			this.updateAmountText(amt);
			if (this.couponCount > 0) {
				this.couponsText.setText(this.couponCount + "张可用");
			} else {
				this.couponsText.setTextColor(Color.parseColor("#8a8a8a"));
				this.couponsText.setText("无可用优惠券");
			}
		}

		// Redraws the grid; skipped while the adapter is still null during initViews.
		ChargeListAdapter adapter = this.adapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * For any type but 5 it shows "¥ " plus the yuan text and the balance hint. For type 5 it
	 * turns the yuan text back into coins, e.g. "8.00" becomes 800个雷币.
	 */
	private void updateAmountText(String amount) {
			if(payType!=5){
				this.ldbitAmountView.setText(this.formatAmount(amount));
			this.ldbitDescView.setText("您当前有" + this.ldbitBalance + "个雷币");}
			else {
				int coinCount = (int) (Float.parseFloat(amount) * 100.0f);
				this.ldbitAmountView.setText(coinCount+"个雷币");}
	}

	/**
	 * Runs on every grid tap. With type 5, a shortfall (e.g. balance 800, price 1000) shows the
	 * recharge link, tagged 200 for LdBitClickListener, and disables paying. Other types hide the
	 * link and enable paying, except type 1, which stays disabled with a toast when com.tencent.mm
	 * is not installed.
	 */
	final void updateLdbitState(boolean chooseLdbit, int balance, int amount) {

		if (chooseLdbit) {
			// 选中雷币
			if (balance < amount) {
				// 余额不足
				ldbitChargeButton.setVisibility(View.VISIBLE);
				payButton.setEnabled(false);
				ldbitChargeButton.setTag(Math.abs(balance - amount));
				ldbitDescView.setText("当前雷币不足\t请去");
			} else {
				ldbitChargeButton.setVisibility(View.GONE);
				payButton.setEnabled(true);
				ldbitDescView.setText("您当前有" + balance + "个雷币");
			}
			ldbitAmountView.setText(amount+"个雷币");
		} else {
			ldbitChargeButton.setVisibility(View.GONE);
			//选中微信
			if (adapter.getSelectedType() == 1) {
				//是否有微信
				if (!AppUtil.isAppInstalled(context, "com.tencent.mm")){
					Toast.makeText(context, "未安装微信",
							Toast.LENGTH_SHORT)
							.show();
					payButton.setEnabled(false);
				}else payButton.setEnabled(true);
			}else payButton.setEnabled(true);
		}

	}

	private String formatAmount(String amount) {
		return amount != null && !amount.equals("") ? "\u00a5 " + amount : "";
	}

	/**
	 * Checks the description first, then gameId, then the product name; e.g. a description
	 * containing 福豆 wins over gameId "10086".
	 */
	@Override
	public String getTitle() {
		if (productDesc.contains("福豆"))
			return "福豆充值";
		else if (productDesc.contains("雷币"))
			return "雷币充值";
		else if (gameId.equals("10086"))
			return "雷币充值";
		else if (productName.equals("云手机"))
			return productDesc;
		else
			return "游戏支付";
	}


	/**
	 * Stores pending before showCoupon, so a later updatePayType clears the coupon while it stays
	 * true.
	 */
	public void applyCoupon(boolean pending, Coupon coupon) {
		this.couponPending = pending;
		showCoupon(coupon);
	}

	/**
	 * Same id_recordId form as the one written to couponsId; "0_0" when no coupon is selected.
	 */
	public String getCouponKey() {
		return this.selectedCoupon != null ? this.selectedCoupon.id + "_" + this.selectedCoupon.recordId : "0_0";
	}

}
