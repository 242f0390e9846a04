/*
 * Holds the views of one charge-list row so LDBitAdapter can reuse them through the row's tag
 * instead of looking them up again.
 */
package com.ld.sdk.account.ui.accountview;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChargeItemHolder {

    TextView ldbitText;
    TextView moneyText;
    RelativeLayout itemLayout;
    EditText customInput;

    ChargeItemHolder(LDBitAdapter adapter) {}
}
