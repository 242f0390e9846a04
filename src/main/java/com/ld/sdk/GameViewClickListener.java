/*
 * Click listener that forwards any click on its view to the owning user-center dialog's
 * navigateBack.
 */
package com.ld.sdk;

import android.view.View;

class GameViewClickListener implements View.OnClickListener {
    final UserCenterDialog owner;

    GameViewClickListener(UserCenterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.navigateBack();
    }
}
