/*
 * Shows a slider captcha in a modal dialog: a SwipeCaptchaView puzzle driven by a SeekBar ranging
 * 0 to 100, with a thumb sized by screen density. The picture comes from the init result's
 * verifyimgUrl through ImageLoader. Separate listener objects handle the drag, the match result,
 * the image load and a delayed step posted 500 ms later, and each of them is given this view. When
 * the dialog is dismissed, DismissCallbackListener reports to the caller's VerifyCallback.
 */
package com.ld.sdk.ui.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageVerifyView extends BaseLoginView {
	
	/**
	 * Declared here but never written by this class; the listeners that receive this view are the
	 * code with access to these fields.
	 */
	boolean isSolved = false;
	int captchaAttempts;
	boolean isCancelled = false;
	long startTime;
	private Dialog dialog;
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) 
	public ImageVerifyView(Activity activity, VerifyCallback callback) {
		super(activity);
		// Nothing is built or shown when the activity is null or finishing, so dialog stays null
		// and dismissDialog does nothing.
		if(activity!=null&&!activity.isFinishing()){
		View rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_login_image_verify"), null);
		final SwipeCaptchaView mSwipeCaptchaView = (SwipeCaptchaView) rootView.findViewById(ResourceUtil.getResId(activity, "", "swipeCaptchaView"));  
        final SeekBar mSeekBar = (SeekBar) rootView.findViewById(ResourceUtil.getResId(activity, "", "dragBar")); 
        final TextView verifyDesc = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "", "login_image_verify_desc"));  
        DisplayMetrics dm = new DisplayMetrics();  
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        float density = dm.density;
        float thumbSize;
        // Thumb size in dp depends on density: above 2 uses 90, exactly 2 uses 60, and anything
        // lower uses 45. applyDimension then converts dp to pixels, so 60 dp at density 2 becomes
        // 120 px.
        if(density>2){
        	thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0f, activity.getResources()  
                    .getDisplayMetrics());
        }else if(density==2){
        	thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, activity.getResources()  
                    .getDisplayMetrics());
        }else{
        	thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, activity.getResources()  
                    .getDisplayMetrics());
        }
        mSeekBar.setThumb(createThumbDrawable(activity, ResourceUtil.getResId(activity, "drawable", "ld_image_verify_seekbar_thumb_default"), (int) thumbSize));
        mSeekBar.setMax(100); 
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new CaptchaMatchCallback(this,activity,mSeekBar, verifyDesc));
        
        mSeekBar.setOnSeekBarChangeListener(new DragBarChangeListener(this, mSwipeCaptchaView, verifyDesc, mSeekBar));  
        dialog = new Dialog(activity, ResourceUtil.getResId(activity, "style", "package_code_dialog_shadow"));
        // Neither the back key nor an outside tap closes the dialog, so it closes only through a
        // dismiss call such as dismissDialog, which then fires the dismiss listener.
        dialog.setCanceledOnTouchOutside(false);
    	dialog.setCancelable(false);
		int dialogWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		int dialogHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialog.setContentView(rootView, new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
		dialog.setOnDismissListener(new DismissCallbackListener(this, callback));
		dialog.show();
		String url = AccountManager.getInstance().getInitResult().verifyimgUrl;
		ImageLoader.getInstance().loadImage(url, new CaptchaImageLoadListener(this,mSwipeCaptchaView));
        mSwipeCaptchaView.postDelayed(new CaptchaDelayRunnable(this,activity,mSwipeCaptchaView), 500);
	}
	}
	
	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Decodes the drawable resource, scales it to a size-by-size square with filtering, and wraps
	 * it in a BitmapDrawable. When the bitmap carries no density, the screen metrics are set as
	 * its target density.
	 */
	public BitmapDrawable createThumbDrawable(Activity mContext, int id, int size) {  
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);  
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);  
        BitmapDrawable drawable = new BitmapDrawable(bitmap);  
        if (drawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
        	drawable.setTargetDensity(mContext.getResources().getDisplayMetrics());
        }		return drawable;  
    }
}
