/*
 * Click handler for the update dialog's download button that branches on the button's current
 * text. One branch installs the downloaded APK again from dialog.apkPath. Another starts the
 * download and swaps the button for the progress layout, and the last shows a toast. The checks
 * run in that order, and only the first match runs.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ToastUtil;

class UpdateClickListener implements View.OnClickListener {
	final TextView descView;

	final DownloadUpdateDialog dialog;
	
	final String url;
	
	UpdateClickListener(DownloadUpdateDialog dialog, String url, TextView descView) {
		this.dialog=dialog;
		this.url=url;
		this.descView=descView;
	}

	@Override
	public void onClick(View v) {
		String btntext=dialog.downloadButton.getText().toString();
		if(btntext.equals("")){
			AppUtils.installApk(dialog.context, dialog.apkPath);
		}
		else if(btntext.contains("")){
			dialog.downloadButton.setText("");
			// INVISIBLE keeps the button's space in the layout; DownloadProgressListener makes it
			// visible again on error or on completion.
			dialog.startDownload(url);
			descView.setVisibility(View.GONE);
			dialog.downloadButton.setVisibility(View.INVISIBLE);
			dialog.progressLayout.setVisibility(View.VISIBLE);
		}
		else if(btntext.contains("")){
			ToastUtil.showToast(dialog.context, "");
		}
	}
}
