/*
 * ListView adapter that shows one row per icon resource id, each paired with the label at the same
 * index. Rows are inflated from a layout looked up by name in the VipNoticeDialog's context, and
 * PrivilegeViewHolder is stored in each row's tag so recycled rows reuse it.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.ld.sdk.util.ResourceUtil;

class PrivilegeAdapter extends BaseAdapter{

	final VipNoticeDialog dialog;
	private List<Integer> icons;
	/**
	 * The array has eight entries, so the icon list may hold at most eight items; position 8 or
	 * higher would throw ArrayIndexOutOfBoundsException in getView.
	 */
	private String[] labels = new String[]{"","","","","","","",""};
	
	
	/**
	 * The list arrives as a raw type; every element must be an Integer resource id, or the cast in
	 * getView throws ClassCastException.
	 */
	PrivilegeAdapter(VipNoticeDialog dialog, List icons) {
		this.dialog = dialog;
		this.icons = icons;
	}
	

	@Override
	public int getCount() {
		return icons.size();
	}

	@Override
	public Object getItem(int position) {
		return icons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just the positions, so they are stable only while the icon list stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivilegeViewHolder holder;
		// A new row is inflated only when none is offered for reuse, and its holder goes into the
		// tag for later reuse.
		if(convertView == null) {
			convertView = View.inflate(dialog.context, ResourceUtil.getId(dialog.context, "layout", "ld_privilege_item_layout"), null);
			holder = new PrivilegeViewHolder(this, convertView);
			convertView.setTag(holder);
		}else {
			holder = (PrivilegeViewHolder) convertView.getTag();
		}
		
		holder.iconView.setImageResource(icons.get(position));
		holder.nameView.setText(labels[position]);
		return convertView;
	}

}
