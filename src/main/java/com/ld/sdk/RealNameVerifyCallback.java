/*
 * Acts on the real-name check started for payment code -4. Code 1 repeats the charge through
 * LdSdkImpl.startCharge with every value the ChargeResultCallback kept. Code 2 shows a
 * still-verifying toast, and any other code shows a failure toast.
 */
package com.ld.sdk;

import com.ld.sdk.account.manager.CodeCallback;
import com.ld.sdk.util.ToastUtil;

/**
 * 实名验证结果回调，通过后重新发起充值
 *
 */
class RealNameVerifyCallback implements CodeCallback {
    final ChargeResultCallback wrapper;

    RealNameVerifyCallback(ChargeResultCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onResult(int code, String message, boolean flag) {
        if (code == 1) {
            LdSdkImpl.startCharge(wrapper.activity, wrapper.gameId, wrapper.channel, wrapper.sunChannel, wrapper.appSecret,
                    wrapper.username, wrapper.uid, wrapper.payInfo, wrapper.mCallback);
        } else if (code == 2) {
            ToastUtil.show(wrapper.activity, "实名信息验证中，请稍后再试!");
        } else {
            ToastUtil.show(wrapper.activity, "验证未通过!");
        }
    }
}
