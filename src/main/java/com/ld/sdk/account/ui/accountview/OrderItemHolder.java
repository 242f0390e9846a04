/*
 * Holds the four text views and the divider of one order list row, looked up once when the holder
 * is built.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class OrderItemHolder {

    public TextView nameView;
    public TextView paySourceView;
    public TextView timeView;
    public TextView amountView;
    public View dividerView;

    public OrderItemHolder(OrdersAdapter ordersAdapter, View rowView, Context context) {
        // Each id is resolved by name at runtime through getIdentifier, using the orders view's
        // resources and the app's package name. getIdentifier returns 0 for a name it cannot find.
        this.nameView = (TextView) rowView.findViewById(ordersAdapter.ordersView.getResources().getIdentifier("nameView", "id", context.getPackageName()));
        this.paySourceView = (TextView) rowView.findViewById(ordersAdapter.ordersView.getResources().getIdentifier("pay_source", "id", context.getPackageName()));
        this.timeView = (TextView) rowView.findViewById(ordersAdapter.ordersView.getResources().getIdentifier("timeView", "id", context.getPackageName()));
        this.amountView = (TextView) rowView.findViewById(ordersAdapter.ordersView.getResources().getIdentifier("amountView", "id", context.getPackageName()));
        // The divider is kept as a plain View, with no cast.
        this.dividerView = rowView.findViewById(ordersAdapter.ordersView.getResources().getIdentifier("orders_line", "id", context.getPackageName()));
    }
}
