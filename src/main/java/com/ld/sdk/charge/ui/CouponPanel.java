/*
 * Abstract vertical LinearLayout that fills its parent, serving as a base for panels that also
 * supply a title.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 优惠券面板
 * 
 */
public abstract class CouponPanel extends LinearLayout {

	public CouponPanel(Context context) {
		super(context);
		// Runs before the subclass constructor body, so the subclass can rely on these layout
		// params when it inflates into itself.
		initLayout();
	}

	private void initLayout() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		this.setOrientation(VERTICAL);
	}

	public abstract String getTitle();

}
