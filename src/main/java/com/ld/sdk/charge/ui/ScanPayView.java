/*
 * Shows a QR code for scan payment, with a timeout. showPayScan sets the title and hint for type 2
 * or 4, wires refresh to resend that type, and starts a countdown that CountdownTask advances each
 * second. showQrCode hides the expired overlay and draws the code, and initLayout stops a running
 * countdown. The remaining seconds live in static fields, so every instance shares one count.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.util.QrCodeEncoder;
import com.ld.sdk.charge.util.ResourceUtil;

public class ScanPayView extends CouponPanel {
	private String payTitle = "扫码支付";
	private ImageView qrImage;
	LinearLayout overdueLayout;
	private TextView actionDesc;
	private Button refreshButton;
	TextView timeoutText;
	/**
	 * Countdown length in seconds; countdownRemaining restarts from it on each start and on
	 * expiry.
	 */
	static int countdownTotal = 120;
	static int countdownRemaining = 120;
	Runnable countdownTask;
	boolean countdownCancelled = false;

	public ScanPayView(Context context) {
		super(context);
		this.initViews(context);
	}

	private void initViews(Context context) {
		View popView = LayoutInflater.from(context)
				.inflate(this.getResources().getIdentifier("ld_charge_scan", "layout", context.getPackageName()), this);
		qrImage = (ImageView) popView.findViewById(ResourceUtil.getResourceId(context, "id", "imageView"));
		timeoutText = (TextView) popView.findViewById(ResourceUtil.getResourceId(context, "id", "timeOutView"));
		refreshButton = (Button) popView.findViewById(ResourceUtil.getResourceId(context, "id", "refreshView"));
		actionDesc = (TextView) popView.findViewById(ResourceUtil.getResourceId(context, "id", "actionDesView"));
		overdueLayout = (LinearLayout) popView.findViewById(ResourceUtil.getResourceId(context, "id", "qrCodeBeOverdue"));
	}

	@Override
	public String getTitle() {
		return payTitle;
	}

	public void initLayout() {
		try {
			timeoutText.removeCallbacks(countdownTask);
			// A run that still fires afterwards reads this flag and does not repost; showPayScan
			// clears it again.
			countdownCancelled = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showPayScan(int payType, ChargeCallback callback) {
		if (payType == 2) {
			payTitle = "微信扫码支付";
			actionDesc.setText("打开微信扫一扫付款");
		} else if (payType == 4) {
			payTitle = "支付宝扫码支付";
			actionDesc.setText("打开支付宝扫一扫付款");
		}

		refreshButton.setOnClickListener(new ScanPayClickListener(this, callback, payType));
		// Cleared before starting, so a cancel from an earlier session cannot stop this session's
		// reposting.
		countdownCancelled = false;
		startCountdown(callback);
	}

	protected void startCountdown(ChargeCallback callback) {
		// Each start resets the shared count and makes a new task: ticks show 119 down to 1, and
		// expiry comes on the 120th tick.
		countdownRemaining = countdownTotal;
		timeoutText.setText("本次支付将于 " + countdownRemaining + " 秒后关闭");
		countdownTask = new CountdownTask(this, callback);
		timeoutText.postDelayed(countdownTask, 1000L);
	}

	public void showQrCode(String content, Bitmap logo) {
		overdueLayout.setVisibility(View.GONE);
		// Encoded at 240×240 pixels with the given logo bitmap.
		Bitmap qrBitmap = QrCodeEncoder.createQrCode(content, 240, 240, logo);
		qrImage.setImageBitmap(qrBitmap);
	}
}
