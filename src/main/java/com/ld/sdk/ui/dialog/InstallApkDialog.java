/*
 * Prompts the user to install or update an app needed for qq, wx or other third-party login, then
 * downloads its APK and launches installation. showInstallDialog must run first, because it stores
 * the activity and URL and creates the views the other methods use. The install button follows two
 * steps keyed on its tag: the first tap enqueues a DownloadTask reporting to
 * InstallProgressListener. Once installApk has tagged the button complete, later taps install from
 * savedPath. dismiss cancels any running download.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.common.DialogUtils;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.common.util.StatReporter;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.DownloadTask;

public class InstallApkDialog extends Dialog implements View.OnClickListener {

    private String apkUrl;
    private Activity activity;
    /**
     * Package-private and never assigned in this class. onClick hands it to installApk once the
     * button carries the completion tag.
     */
    String savedPath;
    ProgressBar progressBar;
    TextView progressText;
    private Button installButton;
    private LinearLayout progressLayout;
    private DownloadTask downloadTask;
    private InstallReceiver receiver;
    /**
     * Passed to enqueue in startDownload, so every callback for the task goes to it.
     */
    private DownloadListener3 progressListener = new InstallProgressListener(this);

    public InstallApkDialog(Context context) {
        super(context, ResourceUtil.getIdentifier(context, "style", "kkk_gift_dialog"));
    }

    /**
     * Hiding the button stops further taps, so a second download cannot be started while one is
     * running.
     */
    private void startDownload() {
        installButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        DownloadTask.Builder builder = new DownloadTask.Builder(apkUrl, AppUtils.getDownloadDir(getContext()));
        // Callbacks arrive on the UI thread, so views can be updated directly. The file name comes
        // from the response, and an already completed file passes without downloading again.
        builder.setAutoCallbackToUIThread(true);
        builder.setFilenameFromResponse(Boolean.TRUE);
        builder.setPassIfAlreadyCompleted(true);
        builder.setFilenameFromResponse(Boolean.TRUE);
        builder.setConnectionCount(500);
        builder.setWifiRequired(false);
        builder.setWifiRequired(true);
        builder.setMinIntervalMillisCallbackProcess(10);
        downloadTask = builder.build();
        downloadTask.setTag(apkUrl);
        this.downloadTask.enqueue(this.progressListener);
    }

    /**
     * Restores the button and tags it download_complete, which switches onClick from downloading
     * to installing for all later taps.
     */
    final void installApk(String path) {
        installButton.setVisibility(View.VISIBLE);
        installButton.setTag("download_complete");
        progressLayout.setVisibility(View.INVISIBLE);
        AppUtils.installApk(this.getContext(), path);
    }

    private void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * platform must not be null, since equals is called on it. Any value other than qq or wx gets
     * the generic third-party text.
     */
    public void showInstallDialog(Activity activity, String platform, String url, boolean update) {
        this.activity = activity;
        this.apkUrl = url;

        DialogUtils.attach(activity);
        StatReporter.report(1002, 1);
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_dialog_install_apk_layout"), null);
        ResourceUtil.findView(activity, "ld_dialog_back_icon", contentView).setOnClickListener(this);
        installButton = (Button) ResourceUtil.findView(activity, "install_apk_btn", contentView);
        installButton.setOnClickListener(this);

        TextView desc = (TextView) ResourceUtil.findView(activity, "install_apk_desc", contentView);
        progressBar = (ProgressBar) ResourceUtil.findView(activity, "download_apk_progress", contentView);
        progressLayout = (LinearLayout) ResourceUtil.findView(activity, "download_apk_progress_layout", contentView);
        progressText = (TextView) ResourceUtil.findView(activity, "download_apk_progress_tv", contentView);

        String action = "安装";
        if (update) {
            action = "更新";
        }

        if (platform.equals("qq")) {
            desc.setText("需要" + action + "雷电助手APP才可以登录QQ账号");
        } else if (platform.equals("wx")) {
            desc.setText("需要" + action + "雷电助手APP才可以登录微信账号");
        } else {
            desc.setText("需要" + action + "雷电助手APP才可以登录第三方账号");
        }

        setContentView(contentView);
        show();
    }

    @Override
    public void dismiss() {
        // Cancelling first keeps a running download from continuing after the dialog is gone. The
        // receiver is unregistered only when both it and activity are set.
        cancelDownload();
        if (activity != null && receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Ids are compared with names resolved at runtime through ResourceUtil, so each click does
        // a resource lookup.
        if (view.getId() == ResourceUtil.getIdentifier(activity, "id", "ld_dialog_back_icon")) {
            dismiss();
        } else if (view.getId() == ResourceUtil.getIdentifier(activity, "id", "install_apk_btn")) {
            //如果apk已经下载完成了进入安装
            if (installButton.getTag() != null && installButton.getTag().equals("download_complete")) {
                installApk(savedPath);
                StatReporter.report(111, 0);
            } else {
                //如果还没有下载，则开始下载
                this.startDownload();
            }
        }
    }
}
