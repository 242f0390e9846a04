package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.charge.util.AppUtil;

/**
 * Opens the URL given at construction through AppUtil.openUrl. The page view argument is not kept.
 */
class OpenChargePageClickListener implements View.OnClickListener {

    final Activity activity;

    final String url;

    OpenChargePageClickListener(QQGroupPageView pageView, Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onClick(View v) {
        AppUtil.openUrl(this.activity, this.url);
    }
}
