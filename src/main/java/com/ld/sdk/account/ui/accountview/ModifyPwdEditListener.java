/*
 * Click handler that requests a verification code, then makes the code field editable and focused
 * so the user can type the code right away.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

class ModifyPwdEditListener implements View.OnClickListener {

    final PhoneModifyPwdView pwdView;

    ModifyPwdEditListener(PhoneModifyPwdView view) {
        this.pwdView = view;
    }

    @Override
    public void onClick(View v) {
        this.pwdView.requestVerifyCode();
        this.pwdView.verifyCodeEdit.setEnabled(true);
        this.pwdView.verifyCodeEdit.setFocusable(true);
        this.pwdView.verifyCodeEdit.setCursorVisible(true);
        this.pwdView.verifyCodeEdit.setFocusableInTouchMode(true);
        this.pwdView.verifyCodeEdit.requestFocus();
    }

}
