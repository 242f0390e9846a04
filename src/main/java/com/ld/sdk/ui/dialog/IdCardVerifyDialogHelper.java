/*
 * Builds and shows the same name and ID card form as IdCardVerifyDialog, but reports through a
 * CodeCallback and keeps no verification state of its own. Submission goes to
 * RealNameSubmitListener and the close icon to CancelClickListener. Each receives this helper
 * along with the callback.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.SdkFacade;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.account.manager.CodeCallback;

public class IdCardVerifyDialogHelper {

    private Dialog dialog;

    public IdCardVerifyDialogHelper(Activity activity, final CodeCallback callback, boolean accountCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        SdkFacade.getInstance().dismissRealNameDialog();

        LayoutInflater inflater = LayoutInflater.from(activity);
        final View layout = inflater.inflate(
                ResourceUtil.getIdentifier(activity, "layout", "ld_login_verify_id_card"), null);

        final EditText nameEt = (EditText) ResourceUtil.findView(activity, "ld_login_account_verify_name", layout);
        final EditText cardEt = (EditText) ResourceUtil.findView(activity, "ld_login_account_verify_id_card", layout);

        final Button button = (Button) ResourceUtil.findView(activity, "ld_login_account_verify_submit", layout);
        button.setOnClickListener(new RealNameSubmitListener(this, nameEt, cardEt, button, callback, activity));

        this.dialog = new Dialog(
                activity,
                ResourceUtil.getIdentifier(activity, "style", "package_code_dialog_shadow")
        );
        // The back key and outside touches are ignored, so the dialog closes only through its
        // listeners or through dismiss().
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setContentView(layout, params);

        ImageView img = (ImageView) ResourceUtil.findView(activity, "close_dialog_img", layout);
        // accountCancel hides the close icon. Its listener is still attached below, but a GONE
        // view cannot be tapped.
        if (accountCancel) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
        }

        img.setOnClickListener(new CancelClickListener(this, callback));
        this.dialog.show();
    }

    /**
     * Does nothing if the constructor returned early because the activity was null or finishing.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

}
