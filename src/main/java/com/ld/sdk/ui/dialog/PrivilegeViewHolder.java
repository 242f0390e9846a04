/*
 * Holds the icon and name views of one privilege row. They are found by resource name once, when
 * PrivilegeAdapter inflates the row, so recycled rows skip the lookup.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

class PrivilegeViewHolder{
	ImageView iconView;
	TextView nameView;

	PrivilegeViewHolder(PrivilegeAdapter adapter, View convertView) {
		this.iconView=(ImageView) ResourceUtil.findView(adapter.dialog.context,"privilege_img", convertView);
		this.nameView=(TextView) ResourceUtil.findView(adapter.dialog.context,"privilege_name", convertView);
	}
}
