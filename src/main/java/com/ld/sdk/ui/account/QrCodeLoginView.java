/*
 * QR-code login screen. It fetches a login QR code, shows it, and asks the account service to log
 * in with the code carried in it. refresh resets the view and posts a QrCodeRequestTask, whose
 * result returns through qrCodeListener to onQrCodeResult. On success, the code's "code" query
 * parameter becomes the auth value and pollLogin starts a login with LoginCallback. loginActive
 * gates every step: release, which switchLogin also calls, makes late callbacks do nothing and
 * removes a queued retryRunnable from handler.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.charge.util.QrCodeEncoder;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.util.ToastUtil;

public class QrCodeLoginView extends BaseLoginView implements View.OnClickListener {
	/**
	 * True between refresh and release. onQrCodeResult and pollLogin return early while it is
	 * false.
	 */
	boolean loginActive;
	Activity activity;
	View.OnClickListener clickListener;
	View loginButtonView;
	View loadingView;
	View hintView;
	View waitingView;
	Handler handler = new Handler();
	/**
	 * A single shared instance, so release can find and remove it with removeCallbacks.
	 */
	Runnable retryRunnable = new QrCodePollTask(this);
	RequestListener qrCodeListener = new QrCodeRequestListener(this);
	private ImageView qrcodeView;
	private String qrcodeAuth;

	public QrCodeLoginView(Activity activity, View.OnClickListener listener) {
		super(activity, "ld_qrcode_login");
		this.activity = activity;
		this.clickListener = listener;
		qrcodeView = (ImageView) ResourceUtil.findView(activity, "qrcode_login_image", rootView);
		loginButtonView = ResourceUtil.findView(activity, "qrcode_login_button", rootView);
		loginButtonView.setOnClickListener(this);
		loadingView = ResourceUtil.findView(activity, "qrcode_login_loading", rootView);
		hintView = ResourceUtil.findView(activity, "qrcode_login_hint", rootView);
		waitingView = ResourceUtil.findView(activity, "qrcode_login_waiting", rootView);
		ResourceUtil.findView(activity, "account_back", rootView).setOnClickListener(new SwitchLoginClickListener(this));
	}

	public void refresh() {
		// Cancels any pending poll first, so that a refresh never overlaps an older cycle.
		release();
		loginActive = true;
		qrcodeView.setImageBitmap(null);
		qrcodeAuth = null;
		loginButtonView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.VISIBLE);
		waitingView.setVisibility(View.VISIBLE);
		// Posted to the handler rather than called directly. The request therefore starts on the
		// handler's looper after the current UI work.
		handler.post(new QrCodeRequestTask(this));
	}

	public void release() {
		loginActive = false;
		handler.removeCallbacks(retryRunnable);
	}

	public void switchLogin() {
		release();
		// Builds a throwaway view tagged 11 and clicks it, so the host listener handles it exactly
		// like the back views of the other login screens.
		View view = new View(activity);
		view.setTag(11);
		view.setOnClickListener(clickListener);
		view.performClick();
	}

	final void onQrCodeResult(int code, String message) {
		// Ignores results that arrive after release or while the activity is finishing.
		if (!loginActive || activity.isFinishing()) {
			return;
		}
		// On failure the message is shown and the login button is revealed. qrcodeAuth is still
		// null, so a click on the button starts a full refresh.
		if (code != 1000) {
			ToastUtil.show(activity, message);
			loginButtonView.setVisibility(View.VISIBLE);
			waitingView.setVisibility(View.INVISIBLE);
			return;
		}
		// On success the message is the QR content itself, drawn as a 200×200 pixel bitmap.
		qrcodeView.setImageBitmap(QrCodeEncoder.encode(message, 200, 200, null));
		waitingView.setVisibility(View.INVISIBLE);
		// A message whose query string is ?code=abc yields "abc". Without a code parameter the
		// value is null.
		qrcodeAuth = Uri.parse(message).getQueryParameter("code");
		pollLogin();
	}

	final void pollLogin() {
		if (!loginActive) {
			return;
		}
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.auth = qrcodeAuth;
		loginInfo.loginmode = "qrcode";
		AccountManager.getInstance().loginByQrCode(loginInfo, new LoginCallback(this));
	}

	@Override
	public void onClick(View view) {
		// If no code has been obtained yet, a click fetches a new one. Otherwise it hides the
		// button and retries the login with the existing code.
		if (qrcodeAuth == null) {
			refresh();
			return;
		}
		loginButtonView.setVisibility(View.INVISIBLE);
		pollLogin();
	}
}
