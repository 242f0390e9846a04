/*
 * Exercises the charge flow against PayBackend. launch starts a charge through ChargeLauncher and
 * records each result callback in results. attachedChargeActivity builds a ChargeActivity from the
 * launch intent without creating it and fills payInfo by hand. Tests then choose a pay method with
 * onPayClick, wait for the success or failure dialog and tap its button, which must deliver
 * exactly one result carrying the bill number. setUp points ApiConfig at the backend before any
 * request.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ld.sdk.TestLooper;
import com.ld.sdk.charge.api.ApiConfig;
import com.ld.sdk.charge.api.ChargeApi;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.OrderInfo;
import com.ld.sdk.charge.ui.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import stubs.PayBackend;

@RunWith(RobolectricTestRunner.class)
public class ChargeFlowTest {
	private PayBackend backend;
	/**
	 * Each entry holds code, uid, orderId, tradeNo and data in callback order; tests index into it
	 * by those positions.
	 */
	private final List<Object[]> results = new ArrayList<>();
	private Activity game;

	@Before
	public void setUp() throws Exception {
		// Uses the same secret that request() puts in appSecret.
		backend = PayBackend.start("app-secret");
		ApiConfig.setBaseUrl(backend.baseUrl());
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private ChargeRequest request() {
		ChargeRequest req = new ChargeRequest();
		req.uid = "u1";
		req.username = "player";
		req.gameId = "58";
		req.channel = "44";
		req.sunChannel = "123";
		req.appSecret = "app-secret";
		req.amount = "600";
		req.orderId = "game-order-1";
		req.productId = "p1";
		req.productDesc = "60元宝";
		req.productName = "元宝";
		req.roleId = "r1";
		req.roleName = "role";
		req.serverId = "s1";
		req.serverName = "server";
		// Wrapped in an ArrayList because Arrays.asList alone gives a fixed-size list.
		req.chargeList = new ArrayList<>(Arrays.asList(7, 5, 3, 1));
		return req;
	}

	private Intent launch(ChargeRequest req) {
		new ChargeLauncher().startCharge(game, req, (code, uid, orderId, tradeNo, data) ->
				results.add(new Object[]{code, uid, orderId, tradeNo, data}));
		// Null when no activity was started, as happens when a required field is missing.
		return shadowOf(game).getNextStartedActivity();
	}

	private ChargeActivity attachedChargeActivity(ChargeRequest req) {
		Intent intent = launch(req);
		ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, intent).get();
		// The controller is never advanced to create, so payInfo is filled from the launch intent
		// here.
		activity.payInfo = ChargeRequest.read(intent);
		return activity;
	}

	private MessageDialog waitForDialog(String title) throws InterruptedException {
		// Polls up to 300 times. Each pass advances the looper clock by 500 ms and sleeps 10 ms of
		// real time so that background tasks can post back: about 3 s real and 150 s of looper
		// time in all.
		for (int i = 0; i < 300; i++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof MessageDialog && dialog.isShowing()
					&& title.equals(((MessageDialog) dialog).titleView.getText().toString())) {
				return (MessageDialog) dialog;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog " + title);
	}

	@Test
	public void missingFieldGives1004AtOnce() {
		ChargeRequest req = request();
		// An empty uid alone fails the field check: no activity starts, and the callback fires
		// synchronously with 1004.
		req.uid = "";

		assertNull(launch(req));
		assertEquals(1, results.size());
		assertEquals(1004, results.get(0)[0]);
	}

	@Test
	public void fullRequestStartsChargeActivityAndEndsWhereHiddenStringsEndIt() throws Exception {
		ChargeRequest req = request();
		Intent intent = launch(req);
		assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, intent);
		// initViews looks its views up with a hidden "" resource type: no view is found and onCreate ends in an NPE.
		assertThrows(NullPointerException.class, controller::create);
		assertTrue(results.isEmpty());

		// The order step that onCreate would start next: the stand-in answers an order with state 0, but
		// parseOrderResult only builds the order under a hidden "" root tag, so it gives -2 and the fail dialog.
		ChargeActivity activity = controller.get();
		activity.payInfo = ChargeRequest.read(intent);
		String reply = ChargeApi.getInstance(activity).unifiedOrder(activity.payInfo);
		assertTrue(reply, reply.contains("<state>0</state>") && reply.contains("<realamount>600</realamount>"));
		assertNull(ChargeApi.getInstance(activity).parseOrderResult(reply));

		// The task runs on a thread pool so that its HTTP call stays off the main looper, which
		// waitForDialog keeps turning.
		new OrderQueryTask(activity).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
		waitForDialog("支付失败").actionView.performClick();

		assertEquals(1, results.size());
		assertEquals(1, results.get(0)[0]);
		assertEquals("u1", results.get(0)[1]);
		// The data field carries the request's dump back to the game.
		assertEquals(req.dump(), results.get(0)[4]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unpaidLdBitOrderPollsUntilNotPaid() throws Exception {
		ChargeActivity activity = attachedChargeActivity(request());
		// A bill number is set by hand, as if an order had been placed.
		activity.payInfo.order = new OrderInfo();
		activity.payInfo.order.billNo = "LD7";

		// Method 5 shows a confirm dialog first, and its right button starts payment. LD7 is never
		// marked paid, so polling ends in the failure dialog with code 1.
		activity.onPayClick(5);
		activity.payDialog.rightView.performClick();
		waitForDialog("支付失败").actionView.performClick();

		assertEquals(1, results.size());
		assertEquals(1, results.get(0)[0]);
		assertEquals("LD7", results.get(0)[2]);
	}

	@Test
	public void cashCouponOrderMarkedPaidEndsPaid() throws Exception {
		ChargeActivity activity = attachedChargeActivity(request());
		activity.payInfo.order = new OrderInfo();
		activity.payInfo.order.billNo = "LD8";
		activity.payInfo.couponsId = "9_77";
		// Marking LD8 paid before the click lets the poll find it paid, so the result is code 0
		// with the bill number as orderId.
		backend.markPaid("LD8");

		activity.onPayClick(6);
		waitForDialog("支付成功").actionView.performClick();

		assertEquals(1, results.size());
		assertEquals(0, results.get(0)[0]);
		assertEquals("LD8", results.get(0)[2]);
	}

	@Test
	public void scanPagePollFindsOrderMarkedPaid() throws Exception {
		ChargeActivity activity = attachedChargeActivity(request());
		activity.payInfo.order = new OrderInfo();
		activity.payInfo.order.billNo = "LD9";
		backend.markPaid("LD9");

		// Method 7 finds the order through the same poll.
		activity.onPayClick(7);
		waitForDialog("支付成功").actionView.performClick();

		assertEquals(1, results.size());
		assertEquals(0, results.get(0)[0]);
		assertEquals("LD9", results.get(0)[2]);
	}

	@Test
	public void weChatWebPayResultBroadcastIsOnlyTakenFromThisApp() throws Exception {
		ChargeActivity activity = attachedChargeActivity(request());
		activity.payInfo.order = new OrderInfo();
		activity.payInfo.order.billNo = "LD10";

		// Method 1 registers a receiver for the WeChat result action; the wait finds it among the
		// application's registered receivers.
		activity.onPayClick(1);
		ShadowApplication.Wrapper[] receiver = {null};
		TestLooper.await(() -> (receiver[0] = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction("com.wx.charge.result")).findFirst().orElse(null)) != null);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		assertTrue((receiver[0].flags & Context.RECEIVER_NOT_EXPORTED) != 0);

		// A broadcast from this app with code 0 must end in the success dialog with the bill
		// number.
		activity.sendBroadcast(new Intent("com.wx.charge.result").putExtra("code", 0));
		waitForDialog("支付成功").actionView.performClick();
		assertEquals(0, results.get(0)[0]);
		assertEquals("LD10", results.get(0)[2]);
	}
}
