/*
 * Holds the icon, badge text and title of one home tab, so HomeTabAdapter looks them up once per
 * inflated view.
 */
package com.ld.sdk.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

class HomeTabViewHolder {
    ImageView icon;
    TextView hotText;
    TextView title;
}
