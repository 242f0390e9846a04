/*
 * Download listener that drives InstallApkDialog's progress bar and status text. On completion it
 * records the saved file path and starts installation through the dialog. The connected, retry,
 * canceled and warn callbacks are deliberately empty.
 */
package com.ld.sdk.ui.dialog;

import com.ld.sdk.util.ToastUtil;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.DownloadTask;

class InstallProgressListener extends DownloadListener3 {

    final InstallApkDialog owner;

    InstallProgressListener(InstallApkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void connected(DownloadTask task, int blockIndex, long contentLength, long blockContentLength) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Converts bytes to a percentage. For example, 512 of 2048 gives 0.25 × 100 = 25. The
        // float cast avoids integer division, which would give 0 until the download finished.
        int progress = (int) ((float) currentOffset / totalLength * 100.0F);
        owner.progressBar.setProgress(progress);
        this.owner.progressText.setText(progress + "%");
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    protected void started(DownloadTask task) {
        this.owner.progressText.setText("下载中");
    }

    @Override
    protected void error(DownloadTask task, Exception realCause) {
        this.owner.progressText.setText("下载出错");
    }

    @Override
    protected void completed(DownloadTask task) {
        // With no file to install, the user sees an error toast and the dialog closes. Otherwise
        // savedPath is set before installApk receives it.
        if (task.getFile() != null) {
            this.owner.savedPath = task.getFile().getPath();
            this.owner.installApk(owner.savedPath);
        } else {
            ToastUtil.show(this.owner.getContext(), "安装出错");
            this.owner.dismiss();
        }
    }

    @Override
    protected void canceled(DownloadTask downloadTask) {
    }

    @Override
    protected void warn(DownloadTask downloadTask) {
    }
}
