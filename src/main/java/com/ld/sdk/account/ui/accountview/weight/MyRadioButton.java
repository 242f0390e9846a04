/*
 * Tab button built in code. It is a vertical stack: first a row holding the label and a small red
 * dot, then a bar under the label. setSelectedState colours the label and shows the bar, while
 * setChecked only shows or hides the dot. So "checked" here controls the dot, not the selection.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签按钮：文字下方一条下划线表示选中，右上角红点表示有未读
 */
public class MyRadioButton extends LinearLayout {

    TextView textView;
    View indicator;
    private View dotView;

    public MyRadioButton(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelLayout.addView(textView);
        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FF3B30"));
        dotView.setBackground(dot);
        dotView.setVisibility(View.GONE);
        // A 6 by 6 dp view whose oval background draws the dot.
        labelLayout.addView(dotView, new LinearLayout.LayoutParams(dpToPx(context, 6), dpToPx(context, 6)));
        addView(labelLayout);
        indicator = new View(context);
        indicator.setBackgroundColor(Color.parseColor("#F28C3A"));
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(context, 2));
        indicatorParams.topMargin = dpToPx(context, 4);
        addView(indicator, indicatorParams);
        // Registered on the label's tree observer, so ButtonWidthListener runs after layout
        // passes, when the label has a measured width.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonWidthListener(this));
        setSelectedState(false);
    }

    private int dpToPx(Context context, float dp)
    {
    	// The cast truncates; for example, 2 dp at density 1.75 is 3.5 and becomes 3 px.
    	return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setSelectedState(boolean selected) {
        textView.setTextColor(Color.parseColor(selected ? "#F28C3A" : "#333333"));
        // INVISIBLE keeps the bar's space, so the label does not move when the tab is selected or
        // cleared.
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public void setChecked(boolean checked) {
        // GONE removes the dot's width too, so the row shrinks back to the label alone.
        dotView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }
}
