/*
 * Exit prompt that is built entirely in its constructor. It inflates a layout by resource name,
 * scales it, and wires the close, exit and download buttons to listeners that read this dialog's
 * package-private callback fields. When QR codes are enabled and the init result has a non-zero
 * store game id, the QR layout shows at once and game info is fetched. QrCodeGameInfoListener then
 * either fills in the image or switches back to the exit-hint layout; in all other cases the
 * exit-hint layout is shown directly. Back presses and outside touches do not close it.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.charge.util.AppUtil;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.util.LayoutUtils;
import com.ld.sdk.util.ResourceUtil;

public class TipsDialog extends Dialog {
	
	/**
	 * The click listeners read these fields at click time, so the setters below work at any point
	 * before the user clicks.
	 */
	ExitListener exitListener;
	VoidCallback downloadListener;
	SimpleCallback closeListener;

	public TipsDialog(Context context) {
		super(context,ResourceUtil.getId(context, "style", "KKKDialog"));
		this.setCanceledOnTouchOutside(false);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context, "layout", "ld_dialog_tips"), null);
		this.setContentView(contentView);
		LayoutUtils.scaleContent(context, (LinearLayout) ResourceUtil.findView(context,"dialog_content_layout", contentView));
		
		// Looked up through the dialog and not contentView; after setContentView both search the
		// same view tree.
		ImageView closeView = (ImageView) findViewById(ResourceUtil.getId(context, "", "kkk_dialog_close"));
		ImageView adImage=(ImageView)contentView.findViewById(ResourceUtil.getId(context, "", "image_ad"));
		Button exitButton=(Button)contentView.findViewById(ResourceUtil.getId(context, "", "exit"));
		Button downloadButton=(Button)contentView.findViewById(ResourceUtil.getId(context, "", "download_app"));
		View exitHintView=ResourceUtil.findView(context, "exit_hint", contentView);
		View qrcodeLayout=ResourceUtil.findView(context, "qrcode_layout", contentView);
		TextView titleView=(TextView)ResourceUtil.findView(context, "title_tv", contentView);
		
		InitResult initResult = AccountManager.getInstance().getInitResult();
		// Both conditions must hold; a null init result or a store game id of 0 leads to the
		// exit-hint layout.
		if(AppUtil.isQrcodeEnabled() && initResult!=null && initResult.ldstoregameid!=0){
			boolean exitPop = false;
			updateVisibility(titleView, exitHintView, qrcodeLayout, exitPop);
			// The QR layout stays visible while the fetch is running; the listener may switch to
			// the exit hint later.
			AccountManager.getInstance().fetchGameInfo(new QrCodeGameInfoListener(this, adImage, titleView, exitHintView, qrcodeLayout));
		}else{
			boolean exitPop = true;
			updateVisibility(titleView, exitHintView, qrcodeLayout, exitPop);
		}
		closeView.setOnClickListener(new TipsCloseClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * When exitPop is true, the title becomes INVISIBLE and keeps its space, the QR layout becomes
	 * GONE, and the hint becomes VISIBLE; when false, the title and QR layout are shown and the
	 * hint is gone.
	 */
	final void updateVisibility(View titleView, View exitHintView, View qrcodeLayout, boolean exitPop) {
		titleView.setVisibility(exitPop?View.INVISIBLE:View.VISIBLE);
		qrcodeLayout.setVisibility(exitPop?View.GONE:View.VISIBLE);
		exitHintView.setVisibility(exitPop?View.VISIBLE:View.GONE);
	}
	
	public void setExitListener(ExitListener exitListener) {
		this.exitListener=exitListener;
	}

	public void setCloseListener(SimpleCallback closeListener) {
		this.closeListener=closeListener;
	}
	
	/**
	 * Consuming Back in onKeyDown stops the default cancel, so only the buttons close the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
        }
		return super.onKeyDown(keyCode, event);
	}

}
