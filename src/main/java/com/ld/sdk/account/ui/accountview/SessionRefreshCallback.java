package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.SdkFacade;
import com.ld.sdk.account.manager.ReportListener;

/**
 * The view argument is not kept. A successful report only calls SdkFacade.showBindPhone, and failures
 * do nothing.
 */
class SessionRefreshCallback implements ReportListener {

    SessionRefreshCallback(GiftBagAccountView view) {
    }

    @Override
    public void onReport(boolean success, int action, String message, String response) {
        if (success) {
            SdkFacade.getInstance().showBindPhone();
        }
    }

}
