/*
 * Caches a gift row's child views, found by resource name through ResourceUtil with the bag view's
 * activity, so GiftBagAdapter skips the lookups when it reuses a row.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

public class GiftItemHolder {

    public ImageView iconView;

    public TextView nameView;

    public TextView numberView;

    public TextView contentView;

    public TextView receiveModeView;

    public Button copyButton;

    /**
     * Each cast assumes the layout declares that widget type under the given name. A mismatch
     * throws ClassCastException when the first row is bound.
     */
    public GiftItemHolder(GiftBagAdapter adapter, View itemView) {
        this.iconView = (ImageView) ResourceUtil.findViewByName(adapter.bagView.activity, "iconView", itemView);
        this.nameView = (TextView) ResourceUtil.findViewByName(adapter.bagView.activity, "nameView", itemView);
        this.numberView = (TextView) ResourceUtil.findViewByName(adapter.bagView.activity, "numberView", itemView);
        // The button is found under the name "copyView", though it serves the receive, sold-out
        // and copy states.
        this.copyButton = (Button) ResourceUtil.findViewByName(adapter.bagView.activity, "copyView", itemView);
        this.contentView = (TextView) ResourceUtil.findViewByName(adapter.bagView.activity, "package_content", itemView);
        this.receiveModeView = (TextView) ResourceUtil.findViewByName(adapter.bagView.activity, "package_receive_mode", itemView);
    }
}
