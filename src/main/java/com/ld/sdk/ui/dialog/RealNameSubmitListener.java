/*
 * Submit button listener for the ID card verification dialog. It copies the name and ID inputs
 * into a new AccountInfo, relabels the button while the request runs, and passes the info to
 * AccountManager.verifyRealName with a RealNameCallback. Its fields stay package-visible because
 * that callback reads them to update the button, report to the caller and dismiss the helper.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.CodeCallback;

class RealNameSubmitListener implements View.OnClickListener {
    final IdCardVerifyDialogHelper helper;
    final EditText nameInput;
    final EditText idCardInput;
    final Button submitButton;
    final CodeCallback callback;
    final Activity activity;

    RealNameSubmitListener(IdCardVerifyDialogHelper idCardVerifyDialogHelper, EditText nameInput, EditText idCardInput, Button button, CodeCallback codeCallback, Activity activity) {
        this.helper = idCardVerifyDialogHelper;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.submitButton = button;
        this.callback = codeCallback;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is sent exactly as typed; any error comes back through RealNameCallback, which
        // shows it in a toast.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = this.nameInput.getText().toString();
        accountInfo.card = this.idCardInput.getText().toString();
        this.submitButton.setText("\u9a8c\u8bc1\u4e2d..");
        AccountManager.getInstance().verifyRealName(accountInfo, new RealNameCallback(this, accountInfo));
    }
}
