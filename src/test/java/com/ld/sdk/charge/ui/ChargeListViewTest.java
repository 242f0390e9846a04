/*
 * Builds ChargeListView and CouponsView against a fixed request: 19.90 due, four pay modes and
 * three coupons. It then clicks through them and records every ChargeCallback call in events. The
 * test class is its own callback, and when a coupon choice arrives it passes it back to mainView
 * through applyCoupon. This lets the price labels in the main view follow choices made in
 * CouponsView. Portrait and landscape runs check grid columns and coupon dialog sizes.
 */
package com.ld.sdk.charge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.Coupon;
import com.ld.sdk.charge.response.OrderInfo;
import com.ld.sdk.charge.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeListViewTest implements ChargeCallback {
	/**
	 * Callback calls in arrival order: strings for item, LD-bit and pay calls, and the Coupon
	 * itself (or null) for coupon changes.
	 */
	private final List<Object> events = new ArrayList<>();
	private Activity activity;
	private ChargeRequest req;
	private Coupon full, cash, expired;
	private ChargeListView mainView;

	@Override
	public void onItemClick(int pos) {
		events.add("item" + pos);
	}

	@Override
	public void onPayLdBit(int bit) {
		events.add("ldbit" + bit);
	}

	/**
	 * mainView must already be assigned when a coupon change arrives; the first argument is true
	 * exactly when the choice was cleared.
	 */
	@Override
	public void onCouponsChange(Coupon coupon) {
		events.add(coupon);
		mainView.applyCoupon(coupon == null, coupon);
	}

	@Override
	public void onPayClick(int mode) {
		events.add("pay" + mode);
	}

	/**
	 * Every coupon gets recordId equal to its id doubled, so id "2" gives the couponsId "2_22"
	 * checked later; all share amount 1990 and the condition extra "10".
	 */
	private static Coupon coupon(String id, int type, String payAmount, boolean available) {
		Coupon c = new Coupon();
		c.id = id;
		c.recordId = id + id;
		c.type = type;
		c.payAmount = payAmount;
		c.available = available;
		c.extra = "10";
		c.value = "5";
		c.amount = "1990";
		c.expireTime = "1700000000";
		return c;
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		req = new ChargeRequest();
		req.gameId = "58";
		req.amount = "1990";
		req.productName = "元宝";
		req.productDesc = "199元宝";
		// Four pay modes in grid order; the first, 7, starts selected.
		req.chargeList = new ArrayList<>(Arrays.asList(7, 5, 3, 1));
		req.order = new OrderInfo();
		req.order.billNo = "LD1";
		// Balance 500 against the 1990 amount leaves 1490 to recharge once mode 5 is chosen.
		req.order.ldbitStatus = 1;
		req.order.ldBalance = "500";
		// full (1500 to pay) and cash (1200) are usable; expired is not, whatever it would cost.
		full = coupon("1", 2, "1500", true);
		cash = coupon("2", 4, "1200", true);
		expired = coupon("3", 2, "900", false);
		req.order.coupons = new ArrayList<>(Arrays.asList(full, cash, expired));
	}

	private TextView text(View root, String name) {
		return (TextView) ResourceUtil.findViewByName(activity, name, root);
	}

	@Test
	public void payTypesAndCheapestUsableCoupon() {
		mainView = new ChargeListView(activity, req, this);

		// The cheapest usable coupon is picked on construction: cash leaves 1200 cents against
		// full's 1500, and expired is skipped as unavailable.
		assertTrue(cash.selected);
		assertEquals("2_22", req.couponsId);
		// Discount shown is 19.90 − 12.00 = 7.90, and the amount label shows cash's 1200 payAmount
		// as 12.00.
		assertEquals("-\u00a5 7.90", text(mainView, "couponsView").getText().toString());
		assertEquals("\u00a5 12.00", text(mainView, "ldbit_and_charge_amount").getText().toString());
		assertEquals(4, mainView.adapter.getCount());
		assertEquals(7, mainView.adapter.getSelectedType());

		Button pay = (Button) ResourceUtil.findViewByName(activity, "cashcoupon_pay", mainView);
		pay.performClick();
		// The pay button reports the selected mode, 7, and no coupon change was sent before it.
		assertEquals("pay7", events.get(0));

		GridView grid = (GridView) ResourceUtil.findViewByName(activity, "listView", mainView);
		// getView with a null convertView builds a fresh cell for position 1, mode 5, and clicking
		// it moves the selection.
		mainView.adapter.getView(1, null, grid).performClick();
		assertEquals(5, mainView.adapter.getSelectedType());
		assertFalse(pay.isEnabled());
		assertEquals("不支持使用", text(mainView, "couponsView").getText().toString());
		TextView recharge = text(mainView, "ldbit_charge_btn");
		assertEquals(View.VISIBLE, recharge.getVisibility());
		recharge.performClick();
		// The recharge sum is 1990 − 500 = 1490 cents.
		assertEquals("ldbit1490", events.get(1));
	}

	@Test
	public void couponChoiceInCouponsView() {
		mainView = new ChargeListView(activity, req, this);
		CouponsView coupons = new CouponsView(activity, req, this, 600, 400);
		// 600x400 is requested, but in portrait the width is forced to match the parent.
		assertTrue(coupons.portrait);
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, coupons.getLayoutParams().width);

		ListView list = (ListView) ResourceUtil.findView(activity, "listView", coupons);
		ListView unusable = (ListView) ResourceUtil.findView(activity, "notavailable_listView", coupons);
		// Only the two available coupons go in the main list; expired sits alone in the second
		// list, which is shown.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, unusable.getVisibility());
		assertSame(expired, unusable.getAdapter().getItem(0));

		View fullRow = list.getAdapter().getView(0, null, list);
		// The condition line is built from the coupon's extra, "10".
		assertEquals("满 10 元可用", text(fullRow, "conditionView").getText().toString());
		CouponViewHolder holder = (CouponViewHolder) fullRow.getTag();
		holder.layout.performClick();
		// The row click goes out through onCouponsChange, which also feeds it back into mainView.
		assertSame(full, events.get(0));
		assertTrue(full.selected);
		assertFalse(cash.selected);
		// With full chosen: 19.90 − 15.00 = 4.90 off and 15.00 to pay.
		assertEquals("-\u00a5 4.90", text(mainView, "couponsView").getText().toString());
		assertEquals("\u00a5 15.00", text(mainView, "ldbit_and_charge_amount").getText().toString());

		// A second click on the chosen coupon clears the choice and sends null.
		holder.layout.performClick();
		assertNull(events.get(1));
		assertFalse(full.selected);
		// With no coupon chosen, the label counts usable coupons instead: two.
		assertEquals("2张可用", text(mainView, "couponsView").getText().toString());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeUsesFourColumnsAndTheGivenSize() {
		mainView = new ChargeListView(activity, req, this);
		GridView grid = (GridView) ResourceUtil.findViewByName(activity, "listView", mainView);
		// An exact width of 800 and an unspecified height give the grid a concrete width to lay
		// out its columns.
		mainView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(4, grid.getNumColumns());

		CouponsView coupons = new CouponsView(activity, req, this, 600, 400);
		assertFalse(coupons.portrait);
		// Landscape keeps the requested 600x400.
		assertEquals(600, coupons.getLayoutParams().width);
		assertEquals(400, coupons.getLayoutParams().height);
		ListView list = (ListView) ResourceUtil.findView(activity, "listView", coupons);
		View row = list.getAdapter().getView(0, null, list);
		CouponViewHolder holder = (CouponViewHolder) row.getTag();
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The row background is two fifths of the screen width, using integer division.
		assertEquals(screenWidth * 2 / 5, holder.background.getLayoutParams().width);
		assertEquals(coupons.dpToPx(activity, 25), row.getPaddingLeft());
	}
}
