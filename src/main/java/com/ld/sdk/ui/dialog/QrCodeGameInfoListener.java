/*
 * Receives game info for TipsDialog and, when a game id is present, draws a QR code for a link
 * built from that id into the given image view. Every other outcome (a null result, a null id, or
 * an exception while encoding) falls through to updateVisibility with exitPop true, which hides
 * the QR layout and shows the exit hint.
 */
package com.ld.sdk.ui.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.charge.util.QrCodeEncoder;

class QrCodeGameInfoListener implements GameInfoListener {
	
	final TipsDialog dialog;
	
	final ImageView qrcodeView;
	
	final TextView titleView;
	
	final View exitHintView;
	
	final View qrcodeLayout;
	
	@Override
	public void listener(GameInfoResult gameInfoResult) {
		try{
			if(gameInfoResult!=null && gameInfoResult.gameId!=null){
				// The link is the game id, then ".html?url=", the download URL as given, and
				// "&source=sdk"; for game id 42 and download URL x it ends in
				// "42.html?url=x&source=sdk".
				String url = ""+gameInfoResult.gameId+".html?url="+gameInfoResult.downloadUrl+"&source=sdk";
				// The QR bitmap is rendered at 200 by 200 pixels.
				Bitmap qrcodeBitmap = QrCodeEncoder.encode(url, 200, 200, null);
				qrcodeView.setImageBitmap(qrcodeBitmap);
				// Returning here leaves the QR layout showing and skips the fallback below.
				return;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		dialog.updateVisibility(titleView, exitHintView, qrcodeLayout, true);
	}

	QrCodeGameInfoListener(TipsDialog dialog, ImageView qrcodeImageView, TextView titleText, View hintView, View qrLayout) {
		this.dialog=dialog;
		this.qrcodeView=qrcodeImageView;
		this.titleView=titleText;
		this.exitHintView=hintView;
		this.qrcodeLayout=qrLayout;
	}
}
