/*
 * Update prompt that downloads an APK with okdownload and hands the file to AppUtils.installApk.
 * showUpdate inflates the layout, stores the button and progress views in package-private fields,
 * and attaches an UpdateClickListener. That listener calls startDownload, and the task then
 * reports through DownloadProgressListener, which writes back into the same fields. showUpdate
 * must therefore run before any download starts. Dismissing the dialog cancels any task that is
 * still running.
 */
package com.ld.sdk.ui.dialog;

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

public class DownloadUpdateDialog extends Dialog{
	
	/**
	 * These package-private fields are shared with UpdateClickListener and
	 * DownloadProgressListener in this package, and they stay null until showUpdate has run.
	 */
	Context context;
	Button downloadButton;
	View progressLayout;
	ProgressBar progressBar;
	TextView progressText;
	String apkPath;
	private com.liulishuo.okdownload.DownloadTask downloadTask;
	/**
	 * Incremented by DownloadProgressListener on each error; the field starts at 0.
	 */
	int failCount;

	public DownloadUpdateDialog(Context context) {
		// The style is resolved by name in the app package.
		super(context, ResourceUtil.getId(context, "style", "kkk_gift_dialog"));
		this.context=context;
	}
	
	public void showUpdate(String url){
		// Any loading indicator is removed before the prompt appears.
		DialogUtils.dismissLoading(context);
		View contentView=LayoutInflater.from(this.context).inflate(ResourceUtil.getId(this.context, "layout", "ld_app_update_layout"), null);
		TextView update_desc_text=(TextView) ResourceUtil.findView(this.context, "update_desc_text", contentView);
		downloadButton=(Button) ResourceUtil.findView(this.context, "download_btn", contentView);
		progressLayout=ResourceUtil.findView(this.context, "progress_layout", contentView);
		progressBar=(ProgressBar) ResourceUtil.findView(this.context, "progressbar", contentView);
		progressText=(TextView) ResourceUtil.findView(this.context, "progress_text", contentView);
		
		downloadButton.setOnClickListener(new UpdateClickListener(this, url, update_desc_text));
		setCanceledOnTouchOutside(false);
		setCancelable(true); //可以用“返回键”取消
        // The layout is inflated with no parent, so WRAP_CONTENT here sets the dialog's size.
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
	}
	
	final void startDownload(String url) {
		// Files go into AppUtils.getDownloadDir, and the filename is taken from the server
		// response.
		com.liulishuo.okdownload.DownloadTask.Builder builder = new com.liulishuo.okdownload.DownloadTask.Builder(url, AppUtils.getDownloadDir(context));
		// Callbacks must arrive on the UI thread because DownloadProgressListener changes views
		// directly.
		builder.setAutoCallbackToUIThread(true);
		builder.setFilenameFromResponse(Boolean.TRUE);
		// If the file has already been downloaded, the task reports completion without fetching it
		// again, which leads straight to installation.
		builder.setPassIfAlreadyCompleted(true);
		builder.setFilenameFromResponse(Boolean.TRUE);
		builder.setConnectionCount(500);
		builder.setWifiRequired(false);
		builder.setWifiRequired(true);
		// Progress callbacks come at most once every 10 ms.
		builder.setMinIntervalMillisCallbackProcess(10);
		downloadTask = builder.build();
		downloadTask.setTag(url);
		downloadTask.enqueue(downloadListener);
	}
	
	/**
	 * This initializer runs during construction, before showUpdate, so one listener and one
	 * failCount serve every task this dialog starts.
	 */
	private com.liulishuo.okdownload.core.listener.DownloadListener3 downloadListener = new DownloadProgressListener(this);

	@Override
	public void dismiss() {
		// Cancelling here stops callbacks from updating views after the dialog has closed; the
		// listener's canceled callback is empty.
		if(downloadTask!=null){
			downloadTask.cancel();
		}
		super.dismiss();
	}
	
}
