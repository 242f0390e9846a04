/*
 * Submit handler for IdCardVerifyDialog. It reads both fields, marks the button busy and starts
 * the real-name request, whose result goes to NameVerifyResultCallback.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.core.AccountManager;

class NameVerifyClickListener implements View.OnClickListener {

    final IdCardVerifyDialog owner;
    final EditText nameInput;
    final EditText idCardInput;
    final Button submitButton;

    NameVerifyClickListener(IdCardVerifyDialog owner, EditText nameInput, EditText idCardInput, Button submitButton) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View view) {
        // A label already showing the in-progress text means a request is pending, so taps are
        // ignored until the result callback resets it.
        if (((Button) view).getText().toString().contains("验证中")) {
            return;
        }
        AccountInfo info = new AccountInfo();
        // Values are sent as typed, without trimming or empty checks.
        info.realName = this.nameInput.getText().toString();
        info.card = this.idCardInput.getText().toString();

        this.submitButton.setText("验证中...");
        AccountManager.getInstance().verifyRealName(info, new NameVerifyResultCallback(this));
    }
}
