/*
 * Feeds a ListView with charge order rows. setOrders swaps in a list of DetailsInfo and triggers a
 * redraw, and getCount reports its size. getView inflates or reuses a row whose
 * ChargeOrderItemHolder caches the child views, then fills it with a signed, colored amount, the
 * description, a payment source label picked from chargetype, and the creation time. The last row
 * gets extra bottom padding and no divider, and OrdersAccountView supplies the context for
 * inflation and sizing.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

public class ChargeOrdersAdapter extends BaseAdapter{
    /**
     * Null until setOrders is first called, so getCount reports zero rows until then.
     */
    private List<DetailsInfo> orders;
    final OrdersAccountView ordersView;

    public ChargeOrdersAdapter(OrdersAccountView view){
        ordersView = view;
    }

    /**
     * Stores the list reference as given and notifies, so the ListView asks again for count and
     * rows.
     */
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

    /**
     * The row position doubles as its id.
     */
    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View itemLayout,  ViewGroup parent) {
        ChargeOrderItemHolder itemHolder;
        // A recycled row carries its holder as its tag, so a holder is built only once for each
        // inflated row.
        if (itemLayout == null) {
            itemLayout = LayoutInflater.from(ordersView.context).inflate(ResourceUtil.getResourceId(ordersView.context, "layout", "ld_account_order_item"), null);
            itemHolder = new ChargeOrderItemHolder(this, itemLayout, ordersView.context);
            itemLayout.setTag(itemHolder);
        } else {
            itemHolder = (ChargeOrderItemHolder) itemLayout.getTag();
        }
        // Only the last row gets 30dp bottom padding. Other rows are reset to 0 because a recycled
        // view may still carry the padding.
        itemLayout.setPadding(0, 0, 0, position == this.orders.size() - 1 ? AppUtils.dp2px(ordersView.context, 30.0F) : 0);
        if (!(this.orders == null || position >= this.orders.size())) {
            try {
                DetailsInfo orderListInfo = this.orders.get(position);
                // A description containing "雷币充值" marks a top-up, shown with its raw amount, a "+"
                // and an orange-red color. Every other order is shown as a debit.
                if (orderListInfo.desc.contains("雷币充值")) {
                    itemHolder.amountText.setTextColor(Color.parseColor("#E7531D"));
                    itemHolder.amountText.setText("+" + orderListInfo.amount);
                } else {
                    // amount is given in hundredths
                    itemHolder.amountText.setTextColor(Color.parseColor("#131313"));
                    // Example: amount "1250" gives 12.5f and prints as "-12.50". A non-numeric
                    // amount throws, and the catch below leaves the row's earlier text.
                    itemHolder.amountText.setText("-" + String.format("%.2f", Float.valueOf(orderListInfo.amount) * 0.01f));
                }
                itemHolder.nameText.setText(orderListInfo.desc);
                // Fallback label kept when chargetype is outside 1 to 6.
                String sourceStr = "未知来源";
                switch (orderListInfo.chargetype) {
                    case 1:
                        sourceStr = "微信支付";
                        break;
                    case 2:
                        sourceStr = "支付宝支付";
                        break;
                    case 3:
                        sourceStr = "微信扫码支付";
                        break;
                    case 4:
                        sourceStr = "支付宝扫码支付";
                        break;
                    case 5:
                        sourceStr = "雷币支付";
                        break;
                    case 6:
                        sourceStr = "现金券抵扣";
                        break;
                }
                itemHolder.sourceText.setText(sourceStr);
                itemHolder.timeText.setText(orderListInfo.createtime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The divider is hidden only under the final row, so the list ends without a trailing
        // line.
        if (this.orders == null || this.orders.size() - 1 != position) {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.dividerView.setVisibility(View.GONE);
        }
        return itemLayout;
    }
}
