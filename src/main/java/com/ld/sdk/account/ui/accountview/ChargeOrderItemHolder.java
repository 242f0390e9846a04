/*
 * Row holder for the charge order list. The constructor resolves the five row views once, by name,
 * so the adapter can fill the row later without looking them up again.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Caches the views of one charge order row. Ids are resolved by name in the context's package at
 * runtime, so renaming a layout id breaks the lookup.
 */
public class ChargeOrderItemHolder {

    public TextView nameText;

    public TextView amountText;

    public TextView sourceText;

    public TextView timeText;

    public View dividerView;

    public ChargeOrderItemHolder(ChargeOrdersAdapter adapter, View itemView, Context context) {
        // Resources come from adapter.ordersView but the package name comes from context.
        // getIdentifier returns 0 when the name is not found in that package, so both must point
        // at the package that owns these ids.
        this.nameText = (TextView) itemView.findViewById(adapter.ordersView.getResources().getIdentifier( "nameView", "id", context.getPackageName()));
        this.sourceText = (TextView) itemView.findViewById(adapter.ordersView.getResources().getIdentifier("pay_source", "id", context.getPackageName()));
        this.timeText = (TextView) itemView.findViewById(adapter.ordersView.getResources().getIdentifier("timeView", "id", context.getPackageName()));
        this.amountText = (TextView) itemView.findViewById(adapter.ordersView.getResources().getIdentifier("amountView", "id", context.getPackageName()));
        this.dividerView = itemView.findViewById(adapter.ordersView.getResources().getIdentifier("orders_line", "id", context.getPackageName()));
    }
}
