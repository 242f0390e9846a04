/*
 * Shows, straight from its constructor, a prompt to update one of two apps before logging in
 * again. A content-provider probe picks the wording and sets storeInstalled, which the button's
 * listener reads to choose which app to open.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

public class UpdateStoreDialog extends Dialog {


    /**
     * True only when the probe in isStoreAvailable returned a Bundle.
     */
    boolean storeInstalled = false;

    public UpdateStoreDialog(Context context) {
        super(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(ResourceUtil
                .getIdentifier(context, "layout", "ld_update_store_dialog_layout"), null);

        TextView textView = (TextView) ResourceUtil.findView(context, "desc_tv", inflate);
        if (isStoreAvailable(context)) {
            textView.setText("请更新雷电游戏中心后重新登录");
            storeInstalled = true;
        } else {
            textView.setText("请更新雷电助手后重新登录");
        }

        ResourceUtil.findView(context, "update_btn", inflate)
                .setOnClickListener(new UpdateStoreClickListener(this, context));
        ViewGroup.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate, layoutParams);
        // show() runs inside the constructor, so creating the dialog displays it.
        show();
    }

    /**
     * Any non-null Bundle counts as available. An exception, such as an absent provider, is logged
     * and treated as unavailable.
     */
    private boolean isStoreAvailable(Context context) {
        try {
            Uri uri = Uri.parse("content://com.android.flysilkworm.app.shared");

            ContentResolver resolver = context.getContentResolver();
            Bundle call = resolver.call(uri, "eindex", context.getPackageName(), null);
            if (call != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
