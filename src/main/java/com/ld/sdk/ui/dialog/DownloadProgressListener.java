/*
 * Passes okdownload events for a DownloadUpdateDialog on to its widgets by writing directly to the
 * dialog's package-private fields. progress() updates the bar and the percentage text, and error()
 * counts failures and shows the download button again. completed() records the file path and
 * starts installation. The other callbacks are empty. DownloadUpdateDialog builds its tasks with
 * callbacks on the UI thread, so these view updates run there.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ToastUtil;

class DownloadProgressListener extends com.liulishuo.okdownload.core.listener.DownloadListener3 {
	final DownloadUpdateDialog dialog;

	@Override
	public void connected(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long currentOffset, long totalLength) {
	}

	@Override
	public void retry(com.liulishuo.okdownload.DownloadTask task, com.liulishuo.okdownload.core.cause.ResumeFailedCause cause) {
	}

	@Override
	public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset, long totalLength) {
		// Float division and then truncation: 512 of 2048 bytes gives 0.25 * 100 = 25. If
		// totalLength is 0, the division yields Infinity or NaN, which the int cast turns into
		// Integer.MAX_VALUE or 0.
		int progress = (int) ((float) currentOffset / totalLength * 100);
		dialog.progressBar.setProgress(progress);
		dialog.progressText.setText(progress + "");
	}

	@Override
	protected void started(com.liulishuo.okdownload.DownloadTask task) {
	}

	@Override
	protected void error(com.liulishuo.okdownload.DownloadTask task, Exception e) {
		// The count lives on the dialog, so it accumulates across every task that dialog enqueues;
		// the fifth error makes it 5 and takes the first branch.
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
	protected void completed(com.liulishuo.okdownload.DownloadTask task) {
		// The button comes back after it was hidden when the download started, so the user can act
		// on the finished file.
		dialog.downloadButton.setVisibility(View.VISIBLE);
		dialog.downloadButton.setText("");
		if (task.getFile() != null) {
			// The path is kept on the dialog so that UpdateClickListener can start the install
			// again later.
			dialog.apkPath = task.getFile().getPath();
			AppUtils.installApk(dialog.context, dialog.apkPath);
		} else {
			ToastUtil.showToast(dialog.context, "");
		}
	}

	@Override
	protected void canceled(com.liulishuo.okdownload.DownloadTask task) {
	}

	@Override
	protected void warn(com.liulishuo.okdownload.DownloadTask task) {
	}

	DownloadProgressListener(DownloadUpdateDialog dialog) {
		this.dialog=dialog;
	}
}
