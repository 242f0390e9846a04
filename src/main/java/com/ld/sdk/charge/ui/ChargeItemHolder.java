/*
 * Holds the four child views of one pay-type grid cell. They are looked up by resource name once,
 * when the cell is inflated, so ChargeListAdapter.getView can reuse them through the view's tag.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.charge.util.ResourceUtil;

public class ChargeItemHolder {
	ImageView selectStatusIcon;
	TextView nameView;
	View payItemLayout;
	ImageView iconView;

	public ChargeItemHolder(ChargeListAdapter adapter, View root, Context context) {
		payItemLayout = ResourceUtil.findViewByName(context, "payItemLayout", root);
		nameView = (TextView) ResourceUtil.findViewByName(context, "payNameView", root);
		iconView = (ImageView) ResourceUtil.findViewByName(context, "play_icon", root);
		selectStatusIcon = (ImageView) ResourceUtil.findViewByName(context, "play_select_status_icon", root);
	}
}
