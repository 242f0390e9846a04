/*
 * Once layout has run, resizes a MyRadioButton's indicator to the width of its text plus 4 pixels.
 * It then unregisters itself, so the resize happens only on the first global layout pass.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ButtonWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyRadioButton button;

    ButtonWidthListener(MyRadioButton button) {
        this.button = button;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() 
    {
    	// The cast requires the indicator to sit in a LinearLayout, and getWidth gives a real
    	// value only after layout, which is why this work is done in the layout callback.
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.indicator.getLayoutParams();
		layoutParams.width = button.textView.getWidth() +4;
		button.indicator.setLayoutParams(layoutParams);
		button.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
