/*
 * Update-button handler for UpdateStoreDialog that launches one of two packages and then closes
 * the dialog.
 */
package com.ld.sdk.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class UpdateStoreClickListener implements View.OnClickListener {

    final UpdateStoreDialog dialog;
    final Context context;

    UpdateStoreClickListener(UpdateStoreDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                "com.android.flysilkworm");
        // When storeInstalled is true, the package whose provider answered the probe is kept.
        // Otherwise the other one is tried. A null intent skips startActivity, but the dialog
        // still closes.
        if (!dialog.storeInstalled) {
            intent = context.getPackageManager().getLaunchIntentForPackage(
                    "com.ld.phonestore");
        }
        if (intent != null) {
            context.startActivity(intent);
        }
        dialog.dismiss();
    }
}
