package com.ld.sdk.ui.dialog;

import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.okdownload.a.c.b_2;
import com.ld.sdk.okdownload.a.o.c_2;
import com.ld.sdk.okdownload.d_2;

class DownloadProgressListener2 extends c_2 {

    final InstallApkDialog owner;

    DownloadProgressListener2(InstallApkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void k(d_2 task, int blockIndex, long contentLength, long blockContentLength) {
    }

    @Override
    public void p(d_2 task, long currentOffset, long totalLength) {
        int num = (int) ((float) currentOffset / totalLength * 100.0F);
        owner.progressBar.setProgress(num);
        this.owner.progressText.setText(num + "%");
    }

    @Override
    public void n(d_2 task, b_2 cause) {
    }

    @Override
    protected void q(d_2 task) {
        this.owner.progressText.setText("下载中");
    }

    @Override
    protected void r(d_2 task, Exception realCause) {
        this.owner.progressText.setText("下载出错");
    }

    @Override
    protected void s(d_2 task) {
        if (task.A() != null) {
            this.owner.savedPath = task.A().getPath();
            this.owner.installApk(owner.savedPath);
        } else {
            ToastUtil.show(this.owner.getContext(), "安装出错");
            this.owner.dismiss();
        }
    }

    @Override
    protected void t(d_2 downloadTask) {
    }

    @Override
    protected void u(d_2 downloadTask) {
    }
}
