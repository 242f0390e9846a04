package com.ld.sdk.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ToastUtil;

class UpdateClickListener implements View.OnClickListener {
	final TextView descView;

	final DownloadUpdateDialog dialog;
	
	final String url;
	
	UpdateClickListener(DownloadUpdateDialog dialog2, String url, TextView update_desc_text) {
		dialog=dialog2;
		this.url=url;
		descView=update_desc_text;
	}

	@Override
	public void onClick(View v) {
		String btntext=dialog.downloadButton.getText().toString();
		if(btntext.equals("")){
			AppUtils.installApk(dialog.context, dialog.apkPath);
		}
		else if(btntext.contains("")){
			dialog.downloadButton.setText("");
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
