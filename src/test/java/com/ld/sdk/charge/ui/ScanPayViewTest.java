/*
 * Shows the scan-pay view for mode 2, renders a QR code for a URL and runs the main looper past
 * its countdown. The callback records item clicks as positions and pay clicks as negated modes, so
 * both fit in one list and stay distinct.
 */
package com.ld.sdk.charge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.charge.api.ChargeCallback;
import com.ld.sdk.charge.response.Coupon;
import com.ld.sdk.charge.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanPayViewTest {

	@Test
	public void qrCodeShowsAndExpiresAfterTheCountdown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> items = new ArrayList<>();
		ChargeCallback callback = new ChargeCallback() {
			public void onItemClick(int pos) { items.add(pos); }
			public void onPayLdBit(int bit) { }
			public void onCouponsChange(Coupon coupon) { }
			public void onPayClick(int mode) { items.add(-mode); }
		};
		ScanPayView view = new ScanPayView(activity);
		activity.setContentView(view);
		view.showPayScan(2, callback);
		view.showQrCode("http://127.0.0.1/qrpay?billno=LD1", null);

		assertEquals("微信扫码支付", view.getTitle());
		ImageView image = (ImageView) ResourceUtil.findView(activity, "imageView", view);
		Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(240, qr.getWidth());
		assertEquals(0xFFFFFFFF, qr.getPixel(0, 0));
		int dark = 0;
		for (int x = 0; x < qr.getWidth(); x++) {
			if (qr.getPixel(x, x) == 0xFF000000) {
				dark++;
			}
		}
		// A white corner pixel plus at least one black pixel on the diagonal shows that a code was
		// drawn, not a blank bitmap.
		assertTrue(dark > 0);

		// 125 seconds of looper time ends the countdown. On expiry the view calls
		// onItemClick(107), shows the overdue layout and sets the expired text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
		assertEquals(107, (int) items.get(0));
		assertEquals(View.VISIBLE, view.overdueLayout.getVisibility());
		assertTrue(view.timeoutText.getText().toString().contains("过期"));

		ResourceUtil.findView(activity, "refreshView", view).performClick();
		// Refresh asks for the same mode again through onPayClick(2), which is recorded as −2.
		assertEquals(-2, (int) items.get(1));
	}
}
