package com.ld.sdk.ui.dialog;

import android.view.View;

import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ToastUtil;

class DownloadProgressListener extends com.ld.sdk.okdownload.a.o.c_2 {
	final DownloadUpdateDialog dialog;

	@Override
	public void k(com.ld.sdk.okdownload.d_2 task, int blockIndex, long currentOffset, long totalLength) {
	}

	@Override
	public void n(com.ld.sdk.okdownload.d_2 task, com.ld.sdk.okdownload.a.c.b_2 cause) {
	}

	@Override
	public void p(com.ld.sdk.okdownload.d_2 task, long currentOffset, long totalLength) {
		int progress = (int) ((float) currentOffset / totalLength * 100);
		dialog.progressBar.setProgress(progress);
		dialog.progressText.setText(progress + "");
	}

	@Override
	protected void q(com.ld.sdk.okdownload.d_2 task) {
	}

	@Override
	protected void r(com.ld.sdk.okdownload.d_2 task, Exception e) {
		dialog.failCount++;
		dialog.downloadButton.setVisibility(View.VISIBLE);
		if(dialog.failCount>4){
			dialog.progressText.setText("");
			dialog.downloadButton.setText("");
		}
		else{
			dialog.progressText.setText("");
			dialog.downloadButton.setText("");
		}
	}

	@Override
	protected void s(com.ld.sdk.okdownload.d_2 task) {
		dialog.downloadButton.setVisibility(View.VISIBLE);
		dialog.downloadButton.setText("");
		if (task.A() != null) {
			dialog.apkPath = task.A().getPath();
			AppUtils.installApk(dialog.context, dialog.apkPath);
		} else {
			ToastUtil.showToast(dialog.context, "");
		}
	}

	@Override
	protected void t(com.ld.sdk.okdownload.d_2 task) {
	}

	@Override
	protected void u(com.ld.sdk.okdownload.d_2 task) {
	}

	DownloadProgressListener(DownloadUpdateDialog dialog) {
		this.dialog=dialog;
	}
}
