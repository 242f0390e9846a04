/*
 * Click handler that passes the same activity and string to AppUtil.copyText on every click.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.charge.util.AppUtil;

/**
 * Copies the text given at construction through AppUtil.copyText. The page view argument is not kept.
 */
class CopyQqClickListener implements View.OnClickListener {

    final Activity activity;

    final String text;

    CopyQqClickListener(QQGroupPageView pageView, Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Nothing changes between clicks, so repeated taps repeat the same copy.
     */
    public void onClick(View v) {
        AppUtil.copyText(this.activity, this.text);
    }
}
