/*
 * Payment-result callback that shows a toast on the SDK's current activity: the success text when
 * code is 0, and the failure text for any other code.
 */
package com.ld.sdk.account.ui.floatview;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.manager.SessionCallback;
import com.ld.sdk.util.ToastUtil;

class RechargeResultCallback implements SessionCallback {

    final LdSdkManager sdkCore;

    RechargeResultCallback(RechargeTask task, LdSdkManager sdkCore) {

        this.sdkCore = sdkCore;
    }


    @Override
    public void callback(int code, String msg, String sessionId, String userName,
                         String mobile) {
        ToastUtil.show(sdkCore.getActivity(), code == 0 ? "充值成功" : "充值失败");
    }
}
