/*
 * Shows the captcha image from the init result's verifyimgUrl, with a back button tagged 11 for
 * the shared click listener.
 */
package com.ld.sdk.core.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.account.BaseLoginView;
import com.ld.sdk.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CaptchaView extends BaseLoginView {
	private ImageView captchaImage;
	private View backView;

	public CaptchaView(Activity activity, View.OnClickListener listener) {
		super(activity, "ld_captcha_layout");
		captchaImage = (ImageView) ResourceUtil.findView(activity, "captcha_image", rootView);
		backView = ResourceUtil.findView(activity, "captcha_back", rootView);
		backView.setTag(11);
	}

	public void setup(Activity activity, View.OnClickListener listener, int viewId) {
		// The back button gets its listener only here, so taps do nothing until setup has run.
		backView.setOnClickListener(listener);
		InitResult initResult = AccountManager.getInstance().getInitResult();
		// Without init results no image is requested.
		if (initResult != null) {
			ImageLoader.getInstance().displayImage(initResult.verifyimgUrl, captchaImage);
		}
	}
}
