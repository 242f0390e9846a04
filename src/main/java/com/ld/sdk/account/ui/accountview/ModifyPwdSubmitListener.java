/*
 * Click handler that hands the password change submission to PhoneModifyPwdView.submitModifyPwd.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

class ModifyPwdSubmitListener implements View.OnClickListener {

    final PhoneModifyPwdView pwdView;

    ModifyPwdSubmitListener(PhoneModifyPwdView view) {
        this.pwdView = view;
    }

    @Override
    public void onClick(View v) {
        this.pwdView.submitModifyPwd();
    }

}
