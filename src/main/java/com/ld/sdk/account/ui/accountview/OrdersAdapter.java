/*
 * Feeds a ListView with balance detail rows in the same way as ChargeOrdersAdapter: setOrders
 * swaps the list and redraws, and getView reuses rows through OrderItemHolder. Here the amount
 * string is shown as received and its sign picks the color. The payment source view is hidden.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

public class OrdersAdapter extends  android.widget.BaseAdapter{
    /**
     * Null until setOrders is called, and getCount returns 0 until then.
     */
    private List<DetailsInfo> orders;
    final OrdersAccountView ordersView;

    public OrdersAdapter(OrdersAccountView view){
        ordersView = view;
    }

    public void setOrders(List<DetailsInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    public Object getItem(int position) {
        return orders.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View itemLayout, android.view.ViewGroup parent) {
        OrderItemHolder itemHolder;
        if (itemLayout == null) {
            itemLayout = LayoutInflater.from(ordersView.context).inflate(ResourceUtil.getResourceId(ordersView.context, "layout", "ld_account_order_item"), null);
            itemHolder = new OrderItemHolder(this, itemLayout, ordersView.context);
            itemLayout.setTag(itemHolder);
        } else {
            itemHolder = (OrderItemHolder) itemLayout.getTag();
        }
        // Only the last row gets 30dp bottom padding. Other rows are reset to 0 because views are
        // recycled.
        itemLayout.setPadding(0, 0, 0, position == this.orders.size() - 1 ? AppUtils.dp2px(ordersView.context, 30.0F) : 0);
        if (!(this.orders == null || position >= this.orders.size())) {
            try {
                DetailsInfo orderListInfo = this.orders.get(position);
                // Any "-" in the string marks a debit, shown as is in dark grey. Otherwise "+" is
                // prefixed in orange-red. Example: "-30" stays "-30", and "30" becomes "+30".
                if (orderListInfo.amount.contains("-")) {
                    itemHolder.amountView.setTextColor(Color.parseColor("#131313"));
                    itemHolder.amountView.setText(orderListInfo.amount);
                } else {
                    itemHolder.amountView.setTextColor(Color.parseColor("#E7531D"));
                    String s = "+" + orderListInfo.amount;
                    itemHolder.amountView.setText(s);
                }
                itemHolder.nameView.setText(orderListInfo.desc);
                // Hidden on every bind, since these rows show no source label.
                itemHolder.paySourceView.setVisibility(View.GONE);
                itemHolder.timeView.setText(orderListInfo.createtime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The divider is hidden only under the final row.
        if (this.orders == null || this.orders.size() - 1 != position) {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.dividerView.setVisibility(View.GONE);
        }
        return itemLayout;
    }
}
