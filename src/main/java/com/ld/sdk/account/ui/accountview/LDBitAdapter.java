/*
 * Backs a charge-amount list in which each item is a "first,second" string and the last item is a
 * free-entry row. getView paints each row from selectedIndex, gives each bound row a click
 * listener for its position, and records the last row's holder in customHolder when that row is
 * drawn selected. The adapter is also the focus listener for the free-entry EditText: gaining
 * focus shows the keyboard, shows it again a second later and attaches the shared
 * CustomAmountWatcher, while losing focus detaches it. getSelectedAmount reads either the chosen
 * item's first field or the typed amount times 100.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

import java.util.List;

class LDBitAdapter extends BaseAdapter implements View.OnFocusChangeListener {

    final LDBitChargeView chargeView;
    private List<String> items;
    private Context context;
    /**
     * One shared watcher instance, so the add on focus and the remove on blur act on the same
     * object.
     */
    private TextWatcher textWatcher = new CustomAmountWatcher(this);
    /**
     * -1 means nothing is selected, and getSelectedAmount then returns an empty string.
     */
    int selectedIndex = -1;
    /**
     * Holder of the last row as of the last time it was drawn selected; read by
     * CustomAmountWatcher and getSelectedAmount.
     */
    ChargeItemHolder customHolder;

    public LDBitAdapter(LDBitChargeView view, Context context, List<String> itemList)
    {
        this.chargeView = view;
        this.items = itemList;
        this.context = context;
    }

    /**
     * For a preset item "1000,10" this returns "1000"; for the free-entry row, input "6" returns
     * "600", zero or negative input returns "0", and blank input returns "".
     */
    public String getSelectedAmount()
    {
        String result;
        // The custom branch is taken only once customHolder exists; before that, a selected last
        // row falls through to splitting its own item string.
        if (selectedIndex == items.size() - 1 && customHolder != null) {
            String str = customHolder.customInput.getText().toString().trim();
            if (str.equals("")) {
                result = "";
            } else {
                int i = Integer.parseInt(str);
                if (i <= 0) {
                    result = "0";
                } else {
                    result = "" + i * 100;
                }
            }
        } else if (selectedIndex != -1) {
            result = items.get(selectedIndex).split(",")[0];
        } else {
            result = "";
        }
        return result;
    }

    public void setItems(List<String> items)
    {
        this.items = items;
        // Redraws every row; selectedIndex and customHolder are left as they were.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ChargeItemHolder holder;
        // Inflate and look up the row's views only when no recycled view is offered; the holder is
        // kept in the view's tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                ResourceUtil.getResId(context, "layout", "ld_ldbit_item_layout"), null);
            holder = new ChargeItemHolder(this);
            holder.ldbitText = (TextView) ResourceUtil.findView(
                this.context, "ldbit_tx", convertView);
            holder.moneyText = (TextView) ResourceUtil.findView(
                this.context, "money_tx", convertView);
            holder.customInput = (EditText) ResourceUtil.findView(
                this.context, "customize_et", convertView);
            holder.itemLayout = (RelativeLayout) ResourceUtil.findView(
                this.context, "item_layout", convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChargeItemHolder) convertView.getTag();
        }
        if (selectedIndex == position) {
            holder.itemLayout.setBackgroundResource(
                ResourceUtil.getResId(context, "drawable", "ld_ldbit_item_checked_bg"));
        } else {
            holder.itemLayout.setBackgroundResource(
                ResourceUtil.getResId(context, "drawable", "ld_ldbit_item_check_bg"));
        }
        // A fresh listener is bound on every call because a recycled row can now sit at a
        // different position.
        holder.itemLayout.setOnClickListener(new AmountItemClickListener(this, position));
        // values[0] feeds the first label and values[1] the bracketed money label, so each item
        // needs at least one comma.
        String[] values = items.get(position).split(",");
        // When the second field is exactly "9.9", the first label shows
        // chargeView.firstChargeAmount instead of values[0].
        if (values[1].equals("9.9")) {
            holder.ldbitText.setText(chargeView.firstChargeAmount + "雷币");
        } else {
            holder.ldbitText.setText(values[0] + "雷币");
        }
        // Colour, size, visibility and text are reset on every bind because a recycled row may
        // still carry the last row's state.
        holder.moneyText.setTextColor(Color.parseColor("#949494"));
        int pxValue = (int) context.getResources().getDimension(ResourceUtil.getResId(context, "dimen", "ld_dp_10"));
        holder.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxValue);
        holder.moneyText.setText("（" + values[1] + "元）");
        holder.customInput.setVisibility(View.GONE);
        // The focus listener is attached only once per EditText, however often the row is rebound.
        if (holder.customInput.getOnFocusChangeListener() == null) {
            holder.customInput.setOnFocusChangeListener(this);
        }
        holder.ldbitText.setVisibility(View.VISIBLE);
        // The last row shows "其它金额" when unselected; when selected it clears both labels, shows
        // the input, requests focus and becomes customHolder.
        if (position == items.size() - 1) {
            holder.moneyText.setText("其它金额");
            if (selectedIndex == position) {
                //选择了
                holder.moneyText.setTextColor(Color.parseColor("#949494"));
                holder.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxValue);
                holder.ldbitText.setVisibility(View.VISIBLE);
                holder.ldbitText.setText(" ");
                holder.moneyText.setText(" ");
                holder.customInput.setVisibility(View.VISIBLE);
                holder.customInput.requestFocus();
                customHolder = holder;
            } else {
                holder.moneyText.setTextColor(Color.parseColor("#333333"));
                int pxSize = (int) context.getResources().getDimension(ResourceUtil.getResId(context, "dimen", "ld_dp_13"));
                holder.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
                // Clearing the input on deselect keeps an old typed amount from showing when the
                // row is recycled or selected again.
                holder.customInput.setText("");
                holder.ldbitText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        EditText input = (EditText) v;
        if (hasFocus) {
            input.setText(" ");
            InputMethodManager inputMethodManager = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(input, 0);
            }
            // 延迟一秒后再次弹出键盘
            input.postDelayed(new ShowKeyboardTask(this, inputMethodManager, input), 1000);
            // The watcher is attached after the text is reset, so that reset never reaches
            // CustomAmountWatcher.
            input.addTextChangedListener(textWatcher);
        } else {
            // Detaching on blur stops a field that no longer has focus from rewriting
            // customHolder's labels.
            input.removeTextChangedListener(textWatcher);
        }
    }
}
