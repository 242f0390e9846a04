/*
 * Caches the views of one function grid entry so FunctionAdapter looks them up only when the row
 * is first inflated.
 */
package com.ld.sdk.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FunctionViewHolder {
    TextView title;
    ImageView icon;
    TextView desc;
    View hot;
    LinearLayout layout;
    View line;
}
