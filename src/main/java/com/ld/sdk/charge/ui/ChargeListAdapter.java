/*
 * Backs the pay-type grid. Each item is an Integer pay-type code, drawn as a cell with a name, an
 * icon and a selection marker. selectedType is the one selection: getView compares every cell's
 * type with it. ChargeItemClickListener changes it and redraws all cells, and the owner
 * ChargeListView supplies gameId and productDesc for hiding type 5.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ld.sdk.charge.util.ResourceUtil;

import java.util.ArrayList;

public class ChargeListAdapter extends BaseAdapter {
	final ChargeListView owner;
	/**
	 * Raw list of Integer pay-type codes; when null the grid has no cells.
	 */
	ArrayList charges;
	int ldbitBalance;
	int ldbitAmount;
	int selectedType = 0;

	private Context context;

	public ChargeListAdapter(ChargeListView owner, Context context, ArrayList charges, int ldbitBalance, int ldbitAmount) {
		this.owner = owner;
		this.charges = charges;
		this.ldbitBalance = ldbitBalance;
		this.ldbitAmount = ldbitAmount;
		this.context = context;
		if (charges != null) {
			// Keeps the owner's preselected type if it is offered, else takes the first entry;
			// e.g. owner type 1 with charges [3, 5] selects 3.
			this.selectedType = charges.contains(Integer.valueOf(owner.selectedPayType)) ? owner.selectedPayType : ((Integer) charges.get(0)).intValue();
		}

	}

	public int getSelectedType() {
		return this.selectedType;
	}

	@Override
	public int getCount() {
		return this.charges != null ? this.charges.size() : 0;
	}

	@Override
	public Object getItem(int idx) {
		return this.charges != null ? ((Integer) this.charges.get(idx)).intValue() : idx;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeItemHolder holder = null;
		// Only a null convertView is inflated and gets a new holder stored as its tag; a recycled
		// cell reuses the holder already stored there.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.owner.getContext())
					.inflate(this.owner.getResources().getIdentifier("ld_charge_list_item", "layout", context.getPackageName()), null);
			holder = new ChargeItemHolder(this, convertView, this.context);
			convertView.setTag(holder);
		} else {
			holder = (ChargeItemHolder) convertView.getTag();
		}

		if (this.charges != null && position < this.charges.size()) {
			try {
				int type = ((Integer) this.charges.get(position)).intValue();
				// A new listener per bind captures this position, so a recycled cell never keeps a
				// click target from its previous position.
				convertView.setOnClickListener(new ChargeItemClickListener(this, position, type));
				ImageView selectStatusIcon;
				int resid;
				if (this.selectedType == type) {
					selectStatusIcon = holder.selectStatusIcon;
					resid = ResourceUtil.getResourceId(this.context, "drawable", "ld_charge_selected");
				} else {
					selectStatusIcon = holder.selectStatusIcon;
					resid = ResourceUtil.getResourceId(this.context, "drawable", "ld_charge_select_default");
				}

				selectStatusIcon.setImageResource(resid);
				// Reset on every bind because a recycled cell may have been hidden as a type 5
				// cell earlier.
				holder.payItemLayout.setEnabled(true);
				holder.payItemLayout.setVisibility(View.VISIBLE);
				switch (type) {
					case 3:
						holder.nameView.setText("支付宝");
						holder.iconView
								.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "ld_charge_aliplay_icon"));
						break;
					case 1:
						holder.nameView.setText("微信");
						holder.iconView
								.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "ld_charge_wechat_icon"));
						break;
					case 5:
						// The type 5 cell is only hidden, not removed, for gameId "10086" or a
						// description containing 雷币, so it still counts in getCount.
						if (this.owner.gameId.equals("10086") || this.owner.productDesc.contains("雷币")) {
							holder.payItemLayout.setVisibility(View.GONE);
							break;
						}

						holder.nameView.setText("\u96f7\u5e01\u652f\u4ed8");
						holder.iconView
								.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "ld_charge_ldbit_icon"));
						break;
					case 7:
						holder.nameView.setText("扫码支付");
						holder.iconView
								.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "ld_charge_qrcode_icon"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}
}
