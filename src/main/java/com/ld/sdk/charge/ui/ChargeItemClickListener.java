/*
 * Handles a tap on one pay-type cell. It makes the cell's type the adapter's only selection and
 * redraws the grid. It tells the owning view whether type 5 was picked, then passes the new type
 * on.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

class ChargeItemClickListener implements View.OnClickListener {
	private final ChargeListAdapter adapter;
	private final int position;
	private final int type;

	ChargeItemClickListener(ChargeListAdapter adapter, int position, int type) {
		this.adapter = adapter;
		this.position = position;
		this.type = type;
	}

	@Override
	public void onClick(View view) {
		adapter.selectedType = ((Integer) adapter
				.charges.get(this.position)).intValue();
		this.adapter.notifyDataSetChanged();
		if (this.type == 5) {
			this.adapter.owner.updateLdbitState(true, this.adapter.ldbitBalance, this.adapter.ldbitAmount);
		} else {
			this.adapter.owner.updateLdbitState(false, 0, 0);
		}

		this.adapter.owner.updatePayType(adapter.selectedType, false);
	}
}
