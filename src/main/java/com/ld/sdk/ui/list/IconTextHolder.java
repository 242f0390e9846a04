/*
 * Pairs an icon view with a name text view for one row.
 */
package com.ld.sdk.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
    ImageView icon;
    TextView name;

    IconTextHolder(DialogConfirmListener listener) {

    }
}
