/*
 * Builds a horizontal, centred row of MyRadioButton children from a label array and runs them as a
 * single-choice group. setData must be called once to create the buttons and store the listener.
 * Clicks and setSelect then go through setSelected, which marks one button selected, clears the
 * rest and reports that button's label to the SelectionListener. setItemChecked only changes the
 * checked state of one button and notifies nobody.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 模仿的RadioGroup来实现管理多个RadioButton视图
 *
 */
public class MyRadioGroup extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private String[] labels;
    private SelectionListener listener;
    
    public MyRadioGroup(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; for example, 35 dp
     * at density 2.0 gives 70 px.
     */
    private int dpToPx(Context context, float dp)
    {
    	return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    /**
     * The first button starts selected with no left padding, and each later button gets 35 dp of
     * left padding as spacing. Each call appends new children, so calling setData twice duplicates
     * the row.
     */
    private void addButtons(){
        for (int i = 0; i < labels.length; i++) {
            MyRadioButton child = new MyRadioButton(mContext);
            if(i ==0 ){
                child.setSelectedState(true);
            }else{
            	child.setPadding(dpToPx(mContext, 35), 0, 0, 0);
            }
            child.setOnClickListener(this);
            child.setText(labels[i]);
            addView(child);
        }
    }

    private void initView(Context cxt) {
    	mContext = cxt;
    	setOrientation(LinearLayout.HORIZONTAL);
    	setGravity(Gravity.CENTER);
    	setPadding(0, dpToPx(mContext, 10), 0, 0);
    }

    private void setChildChecked( View child, boolean checked) {
        for (int i = 0; i < getChildCount(); i++) {
            MyRadioButton button = (MyRadioButton) getChildAt(i);
            // A null target ends the loop at once and leaves every button unchanged.
            if (child == null || button == null) {
                break;
            }
            if (button == child) {
                button.setChecked(checked);
            }
        }
    }

    /**
     * Walks all children so that exactly one ends up selected. Requires a listener set through
     * setData, because the listener is called without a null check when a child matches.
     */
    private void setSelected(View child) {
        for (int i = 0; i < getChildCount(); i++) {
            MyRadioButton button = (MyRadioButton) getChildAt(i);
            if (child == null || button == null) {
                break;
            }
            if (button == child) {
                button.setSelectedState(true);
                listener.onSelected(button.getText());
            } else {
                button.setSelectedState(false);
            }
        }
    }

    /**
     * The guard rejects only indices above the child count; for an index equal to the count or
     * negative, getChildAt returns null, which setChildChecked treats as no match.
     */
    public void setItemChecked(int index, boolean checked) {
        if(getChildCount() < index) return;

        setChildChecked(getChildAt(index),checked);
    }

    public void setData(String[] labels, SelectionListener listener) {
        this.labels = labels;
        this.listener = listener;
        addButtons();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setData has supplied a listener.
        if(view instanceof MyRadioButton && listener != null) {
            setSelected(view);
        }
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Uses the same bounds handling as setItemChecked: a null child leaves the selection unchanged
     * and fires no callback.
     */
    public void setSelect(int index){
        if(getChildCount() < index) return;

        setSelected(getChildAt(index));
    }
}
