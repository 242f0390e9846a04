package com.ld.sdk.ui.account;

import android.app.Activity;
import android.view.View;

/**
 * Forwards the start button click along with the activity captured at setup, which onStartClick
 * needs for building views.
 */
class StartGameClickListener implements View.OnClickListener {
    final AccountCompleteDialog completeDialog;
    final Activity activity;

    StartGameClickListener(AccountCompleteDialog accountCompleteDialog, Activity activity) {
        this.completeDialog = accountCompleteDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.completeDialog.onStartClick(this.activity, view);
    }
}
