/*
 * Looks up one coupon row's child views by resource name, using the owner's resources and the
 * context's package name. It then adapts the layout to orientation: it narrows the background in
 * landscape and sets different margins and padding for portrait and landscape. It also strikes
 * through the original-price text. The adapter creates one holder per inflated row and keeps it in
 * the row's tag.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 优惠券列表项视图
 * 
 */
public class CouponViewHolder {
	public LinearLayout layout;
	public View background;
	public TextView nameView;
	public TextView typeView;
	public TextView deadlineView;
	public TextView descView;
	public TextView conditionView;
	public TextView oldAmountView;
	public ImageView selectView;

	public CouponViewHolder(CouponAdapter adapter, View view, Context context) {
		layout = (LinearLayout) view.findViewById(adapter.owner.getResources().getIdentifier(
				"coupons_item_layout", "id", context.getPackageName()));
		background = view.findViewById(adapter.owner
				.getResources().getIdentifier("backgroundView", "id",
				context.getPackageName()));
		nameView = (TextView) view.findViewById(adapter.owner
				.getResources().getIdentifier("nameView", "id",
				context.getPackageName()));
		typeView = (TextView) view.findViewById(adapter.owner
				.getResources().getIdentifier("typeView", "id",
				context.getPackageName()));
		deadlineView = (TextView) view.findViewById(adapter.owner
				.getResources().getIdentifier("deadlineView", "id",
				context.getPackageName()));
		descView = (TextView) view.findViewById(adapter.owner
				.getResources().getIdentifier("descView", "id",
				context.getPackageName()));
		conditionView = (TextView) view.findViewById(adapter.owner
				.getResources().getIdentifier("conditionView", "id",
				context.getPackageName()));
		oldAmountView = (TextView) view.findViewById(adapter.owner
				.getResources().getIdentifier("old_amount", "id",
				context.getPackageName()));
		selectView = (ImageView) view.findViewById(adapter.owner
				.getResources().getIdentifier("selectView", "id",
				context.getPackageName()));
		
		RelativeLayout backContainer = (RelativeLayout) view
				.findViewById(adapter.owner.getResources().getIdentifier(
						"account_coupons_layout", "id", context.getPackageName()));
		RelativeLayout.LayoutParams lp;
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (manager != null) {
			int width = manager.getDefaultDisplay().getWidth();
			// Landscape is detected as display width greater than height; the background is then
			// narrowed to two fifths of the width and centred, e.g. 1920 px gives 768 px.
			if (width > manager.getDefaultDisplay().getHeight()) {// 横屏时
				lp = new RelativeLayout.LayoutParams(background.getLayoutParams());
				lp.width = width * 2 / 5;
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				background.setLayoutParams(lp);
			}
		}
		
		LinearLayout.LayoutParams selectViewLp = (LinearLayout.LayoutParams) selectView
				.getLayoutParams();
		// The portrait flag comes from CouponsView, set before any adapter exists. Portrait uses a
		// 28 dp margin on the select icon; landscape pads the row by 25 dp and uses a 50 dp
		// margin.
		if (adapter.owner.portrait) {
			selectViewLp.leftMargin = adapter.owner.dpToPx(adapter.context, 28);
		} else {
			view.setPadding(adapter.owner.dpToPx(adapter.context, 25), 0, 0, 0);
			selectViewLp.leftMargin = adapter.owner.dpToPx(adapter.context, 50);
		}
		selectView.setLayoutParams(selectViewLp);
		// ORing in the flag keeps the existing paint flags while adding strikethrough for the old
		// price.
		oldAmountView.setPaintFlags(oldAmountView.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
}// CouponViewHolder class
