/*
 * Mirrors the amount typed into the last charge row into that row's labels, writing through the
 * adapter's customHolder, so it relies on getView having set customHolder before the watcher is
 * attached.
 */
package com.ld.sdk.account.ui.accountview;

import android.text.Editable;
import android.text.TextWatcher;

class CustomAmountWatcher implements TextWatcher {

    final LDBitAdapter adapter;

    CustomAmountWatcher(LDBitAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String str = editable.toString();
        // Blank input clears both labels and skips parsing.
        if (str.trim().equals("")) {
            adapter.customHolder.moneyText.setText("");
            adapter.customHolder.ldbitText.setText("");
            return;
        }
        adapter.customHolder.moneyText.setText("元");
        str = str.trim();
        long amount = Long.parseLong(str);
        StringBuilder text = new StringBuilder();
        // Each unit typed maps to 100 of the displayed unit, so typing 5 shows 500雷币.
        text.append(amount * 100L);
        text.append("雷币");
        adapter.customHolder.ldbitText.setText(text.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
