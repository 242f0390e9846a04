/*
 * Click handler for one cell of the LDBitAdapter amount grid. Each cell gets its own instance, and
 * all of them write the adapter's shared selectedIndex, so at most one cell is selected at a time.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

class AmountItemClickListener implements View.OnClickListener {

    final LDBitAdapter adapter;

    /**
     * Fixed at construction and compared with selectedIndex on every click.
     */
    final int position;

    AmountItemClickListener(LDBitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicking the selected item clears the selection to -1; clicking any other item selects
        // it. Either way the list redraws.
        if (this.adapter.selectedIndex == this.position) {
            this.adapter.selectedIndex = -1;
        } else {
            this.adapter.selectedIndex = this.position;
        }
        this.adapter.notifyDataSetChanged();
    }

}
