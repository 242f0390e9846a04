/*
 * Click listener that keeps an Activity alongside an AccountCompleteView, so each click is passed
 * on to completeView.onStartClick with that activity and the clicked view.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.view.View;

class StartGameClickListener implements View.OnClickListener {
    final AccountCompleteView completeView;
    final Activity activity;

    StartGameClickListener(AccountCompleteView accountCompleteView, Activity activity) {
        this.completeView = accountCompleteView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.completeView.onStartClick(this.activity, view);
    }
}
