/*
 * Callback through which MyRadioGroup reports the label text of the button just selected.
 */
package com.ld.sdk.account.ui.accountview.weight;

public interface SelectionListener {
    void onSelected(String label);
}
