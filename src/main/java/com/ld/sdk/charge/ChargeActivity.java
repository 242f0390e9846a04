/*
 * Runs the charge screen. It reads a ChargeRequest from the launching intent, shows a stack of
 * CouponPanel views in the center frame, and reacts to ChargeCallback and PayResultListener
 * events. A pay click does one of four things: it starts a ChargeTask thread, opens a third-party
 * view, loads a web page, or shows a confirm dialog. External and scan payments also start a
 * QueryPoller. Each result ends in a dialog whose listener calls ChargeLauncher.notifyResult and
 * then finishPay. finishPay sets exiting, so onDestroy reports a result itself only when the
 * activity closed some other way.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.charge.api.ApiConfig;
import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.api.ChargeTask;
import com.ld.sdk.charge.api.PayResultListener;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.Coupon;
import com.ld.sdk.charge.ui.ChargeListView;
import com.ld.sdk.charge.ui.CouponPanel;
import com.ld.sdk.charge.ui.CouponsView;
import com.ld.sdk.charge.ui.MessageDialog;
import com.ld.sdk.charge.ui.QueryStatusDialog;
import com.ld.sdk.charge.ui.ScanPayView;
import com.ld.sdk.charge.ui.ThirdPartyPayView;
import com.ld.sdk.charge.util.AmountFormatter;
import com.ld.sdk.charge.util.AppUtil;
import com.ld.sdk.charge.util.LogUtil;
import com.ld.sdk.charge.util.PayStatusTracker;
import com.ld.sdk.charge.util.ResourceUtil;
import com.ld.sdk.charge.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChargeActivity extends Activity implements ChargeCallback,
		PayResultListener {

	/**
	 * Request code for the external pay intent; onActivityResult matches on it to decide whether
	 * to offer an order status query.
	 */
	private int requestCode = 8888;
	/**
	 * Set once a success callback arrives; it makes paySuccess ignore repeats and picks the code
	 * onDestroy reports.
	 */
	private boolean paidSuccessfully;
	private TextView titleText;
	private ImageView backButton, closeButton;
	private FrameLayout centerLayout;
	private ChargeListView mainView;
	private CouponsView couponView;
	private ScanPayView scanView;
	private ThirdPartyPayView thirdPartyPayView;
	/**
	 * Back stack of CouponPanel views; the top one is shown in centerLayout, and going back with
	 * one item left finishes the activity.
	 */
	private Stack viewStack = new Stack();
	/**
	 * Last pay type chosen in onPayClick; reportPayStatus skips type 6.
	 */
	private int payType;
	/**
	 * Poller shared by external and scan payments; it is created and started once, then
	 * rescheduled for each payment and stopped by paySCanStop.
	 */
	private QueryPoller weixinHelper;
	Dialog progressDialog;
	MessageDialog payDialog;
	private Dialog dialog;
	/**
	 * Set by finishPay so that onDestroy does not send a second result.
	 */
	private boolean exiting;
	String payFailMessage;
	ChargeRequest payInfo;// 支付请求
	protected CouponPanel currentView;
	/**
	 * Set by OrderQueryListener when the user chooses to query the order.
	 */
	boolean queryStarted;
	int queryState;


	/**
	 * 更新优惠券Id
	 */
	private void applyCoupon(boolean pending, Coupon coupon) {

		// A chosen coupon is sent as its id and record id joined by an underscore, e.g. id 12 and
		// recordId 34 give "12_34".
		if (coupon != null) {
			// 更新优惠券Id
			payInfo.couponsId = coupon.id + "_" + coupon.recordId;
		} else {
			// 没有优惠券传空
			payInfo.couponsId = null;
			// Clearing the coupon also unselects every coupon in the order and redraws the coupon
			// list; exceptions are only printed, so the view switch below still runs.
			try {
				if (payInfo.order != null && payInfo.order.coupons != null) {
					for (int i = 0; i < payInfo.order.coupons.size(); i++) {
						payInfo.order.coupons.get(i).selected = false;
					}

					if (couponView != null) {
						couponView.refresh();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The old main view is told about the change first; then the main view is fetched, created
		// if needed, and brought to the front.
		if (mainView != null) {
			mainView.applyCoupon(pending, coupon);
		}
		mainView = getMainView();
		switchView(mainView);// 更新VIew
	}

	/**
	 * The coupon view shows the title and back arrow and hides close; every other view shows only
	 * close.
	 */
	private void setHeaderVisible(boolean couponsVisible) {
		titleText.setVisibility(couponsVisible ? View.VISIBLE : View.GONE);
		backButton.setVisibility(couponsVisible ? View.VISIBLE : View.GONE);
		closeButton.setVisibility(couponsVisible ? View.GONE : View.VISIBLE);
	}

	private void showDialog() {
		// Shows the shared dialog only above SDK 17 and only while the activity is neither
		// destroyed nor finishing, so no dialog is attached to a dead window.
		if (Build.VERSION.SDK_INT > 17) {
			if (!isDestroyed() && !isFinishing())
				dialog.show();
		}

	}

	final void showQueryDialog() {
		queryDialog = new QueryStatusDialog(this,
				new OrderQueryListener(this));

	}

	QueryStatusDialog queryDialog;

	final boolean handleWeixinUrl(String url) {
		final String scheme = "weixin://wap/pay?";
		// A URL with this scheme is opened by an external ACTION_VIEW activity for result, and the
		// poller is started or rescheduled; true tells the WebView not to load it, false lets it
		// load.
		if (url.startsWith(scheme)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivityForResult(intent, requestCode);

			// The poller is built once, with a Handler on the calling thread; later payments only
			// reschedule it.
			if (weixinHelper == null) {
				weixinHelper = new QueryPoller(this);
				weixinHelper.start(new Handler(), payInfo);
			}
			weixinHelper.schedule();
			return true;
		} else {
			return false;
		}
	}

	private void loadWebPayPage(String url, String referer) {
		// Stops here with a toast when the required app package is not installed.
		if (!AppUtil.isInstalled(this, "com.tencent.mm")) {
			ToastUtil.showToast(this, "");
			return;
		}

		// The page runs with JavaScript and DOM storage, PayWebViewClient handles its redirects,
		// and the Referer header goes with the first request.
		WebView wv = new WebView(this);
		WebSettings webSettings = wv.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		wv.setWebChromeClient(new WebChromeClient());
		wv.setWebViewClient(new PayWebViewClient(this));

		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("Referer", referer);
		wv.loadUrl(url, extraHeaders);

	}

	/**
	 * Closes the third-party view and all three dialogs; finish and onDestroy both call this.
	 */
	private void dismissDialogs() {
		// finish之前先关闭dialog
		if (thirdPartyPayView != null && thirdPartyPayView.isShowing()) {
			thirdPartyPayView.dismiss();
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void initViews() {
		centerLayout = (FrameLayout) findViewById(ResourceUtil.getResId(this,
				"",
						"centerView"));
		titleText = (TextView) findViewById(ResourceUtil.getResId(this, "",
				"titleView"));
		backButton = (ImageView) findViewById(ResourceUtil.getResId(this, "",
				"backView"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResId(this, "",
				"close_charge"));
		bgLayout = (FrameLayout) findViewById(ResourceUtil.getResId(this, "",
				"bg_layout"));

		closeButton.setOnClickListener(new CloseClickListener(this));
		backButton.setOnClickListener(new BackClickListener(
				this));
		// In portrait the background and dialog stretch to fill the screen, and the back button's
		// left margin is halved by integer division, e.g. 25 becomes 12.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏时铺满全屏
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgLayout
					.getLayoutParams();
			layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
			bgLayout.setLayoutParams(layoutParams);
			bgLayout.setBackgroundColor(Color.parseColor(""));
			LinearLayout dialog = (LinearLayout) findViewById(ResourceUtil
					.getResId(this, "", "dialog_layout"));
			FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) dialog
					.getLayoutParams();
			layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
			layoutParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
			dialog.setLayoutParams(layoutParams2);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) backButton
					.getLayoutParams();
			lp.setMargins(lp.leftMargin / 2, 0, 0, 0);
			backButton.setLayoutParams(lp);

		}
	}

	private CouponsView getCouponView() {
		// Created once, sized from centerLayout's width and height at that moment.
		if (couponView == null) {
			couponView = new CouponsView(this, payInfo, this,
					centerLayout.getWidth(), centerLayout.getHeight());
		}
		return couponView;
	}

	final ChargeListView getMainView() {
		// Built only once payInfo exists; the background is made visible on every call, even when
		// null is returned.
		if (mainView == null && payInfo != null) {
			// 实例化优惠抵用券和充值页面
			mainView = new ChargeListView(this, payInfo, this);
		}

		bgLayout.setVisibility(View.VISIBLE);

		return mainView;
	}

	private ScanPayView getScanView() {
		if (scanView == null) {
			scanView = new ScanPayView(this);
		}

		return scanView;
	}

	private void loadChargeConfig() {
		OrderQueryTask orderQueryTask = new OrderQueryTask(
				this);
		// Runs OrderQueryTask on a new cached thread pool with no parameters, not on the default
		// executor.
		ExecutorService executorService = Executors.newCachedThreadPool();
		orderQueryTask.executeOnExecutor(executorService, new Integer[0]);
	}

	/**
	 * Reads the request from the intent when it carries a uid; otherwise it falls back to a fixed
	 * test request with pay types 7, 1 and 3 and shows a test-mode toast. Returns true only when
	 * payInfo is null.
	 */
	private boolean readIntentInfo() {
		Intent argument = getIntent();
		if (argument != null && argument.hasExtra("uid")) {
			payInfo = ChargeRequest.read(argument);
		} else {
			// 测试环境支付
			payInfo = new ChargeRequest();
			payInfo.gameId = "58";
			payInfo.channel = "44";
			payInfo.sunChannel = "123";
			payInfo.appSecret = "";
			payInfo.uid = "";
			payInfo.username = "";
			payInfo.amount = "1";
			payInfo.orderId = "";
			payInfo.amount = "1";
			payInfo.productId = "1";
			payInfo.productDesc = "";
			payInfo.productName = "";
			payInfo.roleId = "10086";
			payInfo.roleName = "";
			payInfo.serverId = "23";
			payInfo.serverName = "";
			payInfo.chargeList = new ChargeTypeList(this);
			Toast.makeText(this, "你现在用的是测试支付模式！！", Toast.LENGTH_LONG).show();
		}

		return payInfo == null;
	}

	private View popView() {
		View previous = null;
		// With more than one view stacked, it drops the top, shows the view below, hides the
		// keyboard and shows the close-only header. With one view or none left, it finishes and
		// returns null.
		if (viewStack.size() > 1) {
			((View) viewStack.pop()).clearFocus();
			previous = currentView = (CouponPanel) viewStack.peek();
			titleText.setText(currentView.getTitle());
			centerLayout.removeAllViews();
			centerLayout.addView(currentView);
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(centerLayout.getWindowToken(), 0);
			currentView.requestFocus();

			setHeaderVisible(false);
		} else {
			LogUtil.log("ChargeActivity exit");
			finishPay();
		}

		return previous;
	}

	/**
	 * 结束支付的时候隐藏WeixinHelper 服务
	 */
	final void finishPay() {

		// Polling stops and exiting is set before finish, so onDestroy sends no further result.
		paySCanStop();

		exiting = true;
		finish();

	}

	private void reportPayStatus() {
		// Pay type 6 is never reported, and nothing is reported once the activity is finishing.
		if (payType != 6 && !isFinishing()) {
			PayStatusTracker.report(this, payType);
		}
	}

	@Override
	public void finish() {
		// Every finish, including the one from finishPay, dismisses the dialogs first.
		dismissDialogs();
		super.finish();
	}

	/**
	 * On the main view, going back asks to cancel the payment; from the scan view the poller is
	 * stopped first; any other view is popped.
	 */
	public void goBackView() {
		if (currentView == getMainView()) {
			payCancel();
		} else {
			if (currentView == getScanView()) {
				paySCanStop();
			}
			popView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the external pay app before any success opens the status query dialog.
		if (requestCode == this.requestCode) {
			if (!paidSuccessfully) {
				showQueryDialog();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		goBackView();
	}

	@Override
	public void onCouponsChange(Coupon coupon) {
		// pending is true exactly when the coupon is being cleared.
		applyCoupon(coupon == null, coupon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setContentView(ResourceUtil.getResId(this, "layout",
				"ld_activity_charge"));

		initViews();

		// No request means there is nothing to charge, so the activity finishes at once.
		if (readIntentInfo()) {
			finishPay();
			return;
		}

		// A non-empty payHost replaces the API base URL before the config load starts.
		if (payInfo.payHost != null && !payInfo.payHost.equals("")) {
			ApiConfig.setBaseUrl(payInfo.payHost);
		}

		loadChargeConfig();
	}

	@Override
	protected void onDestroy() {
		// Reached only when the close did not go through finishPay. Sends code 0 with orderId
		// after a success, otherwise code 1 with the request dump.
		if (!exiting) {
			if (paidSuccessfully) {
				ChargeLauncher.notifyResult(0, payInfo.uid,
						payInfo.order==null?"":payInfo.order.billNo, "", "", payInfo.orderId);
			}else{
				ChargeLauncher.notifyResult(1, payInfo.uid,
						payInfo.order==null?"":payInfo.order.billNo, "", "" + payInfo.dump(), "");
			}
			
		}
		dismissDialogs();
		super.onDestroy();
	}

	@Override
	public void onItemClick(int pos) {
		// 105 shows the main list, 106 shows the coupon list and 107 stops the scan poller; any
		// other position is ignored.
		switch (pos) {
		case 105:
			switchView(getMainView());
			break;
		case 106:
			switchView(getCouponView());
			break;
		case 107:
			paySCanStop();
			break;
		}
	}

	private FrameLayout bgLayout;


	@Override
	public void onPayClick(int payType) {
		// Type 7 opens the third-party pay view and starts polling. Types 1, 2, 3, 4 and 6 each
		// run a ChargeTask thread. Type 5 shows a confirm dialog. Any other type does nothing.
		Thread task = null;
		//缓存支付类型
		this.payType = payType;
		switch (payType) {
			case 7:
				thirdPartyPayView = new ThirdPartyPayView(this);
				// When no main view exists yet, the coupon key falls back to "0_" + 0, that is
				// "0_0".
				thirdPartyPayView.startPay(payInfo.order.billNo, mainView != null ? mainView.getCouponKey() : "0_"
						+ 0, ApiConfig.getBaseUrl());

				if (weixinHelper == null) {
					weixinHelper = new QueryPoller(this);
					weixinHelper.start(new Handler(), payInfo);
				}
				weixinHelper.schedule();
				break;
			case 1:
				task = new ChargeTask(this, payType,
						payInfo);
				break;
			case 2:
				task = new ChargeTask(this, payType,
						payInfo);

				break;
			case 3:
				task = new ChargeTask(this, payType,
						payInfo);
				break;
			case 4:
				task = new ChargeTask(this, payType,
						payInfo);
				break;
			case 6:
				task = new ChargeTask(this, payType,
						payInfo);
				break;
			case 5://雷币支付
				// This payment takes no coupon, so a selected one is cleared, which also switches
				// back to the main view.
				if (payInfo.couponsId != null) {
					Toast.makeText(this, "雷币支付不参与使用优惠券。",
							Toast.LENGTH_SHORT).show();
					applyCoupon(false, null);
				}

				String amount = payInfo.amount;
				AmountFormatter.checkAmount(amount);

				payDialog = MessageDialog.createDialog(this, "",
						"" + amount + "",
						"", null);
				payDialog.setLeftRightText("", "");
				payDialog.setLeftRightListeners(new DismissClickListener(this),
						new PayClickListener(this));
				payDialog.showSingleAction();
				payDialog.show();

				break;
			default:
				break;
		}
		// Only the ChargeTask types leave task set.
		if (task != null) {
			task.start();
		}
	}

	@Override
	public void onPayLdBit(int bit) {
		// Reports code 2, broadcasts the given amount under the "ldbit" extra, then exits.
		ChargeLauncher.notifyResult(2, payInfo.uid,
				payInfo.order == null ? "" : payInfo.order.billNo, "", "", "");
		Intent intent = new Intent();
		intent.setAction("com.ld.show_user_center");
		intent.putExtra("ldbit", bit);
		sendBroadcast(intent);
		finishPay();

	}

	@Override
	public void payAlert(String message) {
		MessageDialog.showFailDialog(this, message);
	}

	public void payCancel() {
		// Asks before cancelling; OrderConfirmListener handles the answer.
		dialog = MessageDialog.createCancelDialog(this, "",
				new OrderConfirmListener(this));
		showDialog();
	}

	@Override
	public void payFail() {
		dialog = MessageDialog.createFailDialog(this, "", new PayFailListener(
				this));
		showDialog();
	}


	public void payFail(int what, String message) {
		payFailMessage = message;
		// For -1, -2 and -3 it shows a fail dialog whose confirm reports code 1 with the stored
		// message; -1 and -3 replace the caller's message first. For -4 it reports at once and
		// exits without a dialog. Other codes are ignored.
		switch (what) {

			case -3:
			case -2:
			case -1:
				if (what == -1) {
					payFailMessage = "";
				} else if (what == -3) {
					payFailMessage = "";
				}
				dialog = MessageDialog.createFailDialog(this,
						payFailMessage, new PayErrorListener(
								this));
				showDialog();
				break;
			case -4:
				ChargeLauncher.notifyResult(-4, payInfo.uid,
						payInfo.order == null ? "" : payInfo.order.billNo, "", payFailMessage + "" + payInfo.dump(), "");
				finishPay();//带走错误信息直接finish
				break;
			default:
				break;
		}

	}

	public void payLdBit() {
	}

	@Override
	public void paySCanStart(String data, int type) {
		// Shows the scan view for this type, pushes it, draws the QR code from data, then starts
		// or reschedules the poller.
		ScanPayView scanView = getScanView();
		scanView.showPayScan(type, this);
		switchView(scanView);
		this.scanView.showQrCode(data, null);

		if (weixinHelper == null) {
			weixinHelper = new QueryPoller(this);
			weixinHelper.start(new Handler(), payInfo);
		}
		weixinHelper.schedule();

	}

	public void paySCanStop() {
		// Each part is handled only if it was created, so calling this before any scan payment
		// does nothing.
		if (weixinHelper != null) {
			// 停止Poller
			weixinHelper.stop();
		}

		if (this.scanView != null) {
			this.scanView.initLayout();
		}
	}

	@Override
	public void paySuccess() {
		// Repeat calls return here. The first call closes the third-party view and the query
		// dialog, reports the pay type and shows the success dialog.
		if (paidSuccessfully) {
			return;
		}

		paidSuccessfully = true;

		if (thirdPartyPayView != null && thirdPartyPayView.isShowing()) {
			thirdPartyPayView.dismiss();
		}

		if (queryDialog != null) {
			queryDialog.dismiss();
		}

		reportPayStatus();
		dialog = MessageDialog.createSuccessDialog(this, "",
				new PaySuccessListener(this));
		showDialog();
	}

	@Override
	public void paySuccess(String message) {
		paidSuccessfully = true;

		reportPayStatus();

		// The dialog's listener keeps message and reports it with code 0 when confirmed.
		dialog = MessageDialog.createSuccessDialog(this, message,
				new PaySuccessMessageListener(this, message));
		showDialog();
	}

	@Override
	public void showWebView(String data, String referer) {
		loadWebPayPage(data, referer);
	}

	protected void switchView(CouponPanel newView) {
		// The old top view only loses focus; a view that is already current is not pushed again,
		// so reopening it does not grow the stack.
		if (viewStack.size() > 0) {
			View view = (View) viewStack.peek();
			view.clearFocus();
		}
		if (currentView != newView) {
			viewStack.push(newView);
		}

		setHeaderVisible(newView instanceof CouponsView);
		titleText.setText((currentView = newView).getTitle());
		centerLayout.removeAllViews();
		centerLayout.addView(newView);
		newView.requestFocus();
	}

}
