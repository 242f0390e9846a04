/*
 * Builds a dialog with a title, content text and an action, from a style, layout and view ids
 * looked up by name in the app package at runtime. The constructor inflates the layout and keeps
 * the views. create() then fills in the texts and attaches a ConfirmClickListener, which dismisses
 * the dialog before calling back. Back presses and outside touches do not close it, and the close
 * icon is hidden.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog extends Dialog {
	public TextView titleView;
	public TextView contentView;
	public TextView actionView;
	private ImageView closeView;

	public BaseDialog(Context context) {
		// If the named style is missing, getIdentifier returns 0 and Dialog falls back to the
		// default dialog theme.
		super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
		initViews(context);
	}

	/**
	 * Relies on the constructor having run initViews first, so the view fields are set before the
	 * setters below write to them.
	 */
	public static BaseDialog create(Activity activity, String title, String content, String action,
			ConfirmListener confirmListener) {
		BaseDialog dialog = new BaseDialog(activity);
		// This is the String overload declared below, so the text goes into titleView; a call
		// through Dialog.setTitle(CharSequence) would set the window title instead.
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.setAction(action);
		dialog.setActionListener(new ConfirmClickListener(dialog, confirmListener));
		return dialog;
	}

	public void setActionListener(View.OnClickListener onClickListener) {
		actionView.setOnClickListener(onClickListener);
	}

	public void initViews(Context context) {
		setContentView(context.getResources().getIdentifier("ld_base_dialog", "layout", context.getPackageName()));
		titleView = (TextView) findViewById(
				context.getResources().getIdentifier("tv_title", "", getContext().getPackageName()));
		contentView = (TextView) findViewById(
				context.getResources().getIdentifier("tv_content", "", getContext().getPackageName()));
		actionView = (TextView) findViewById(
				context.getResources().getIdentifier("tv_action", "", getContext().getPackageName()));
		// The layout must contain the close icon, because closeView is used with no null check
		// further down.
		closeView = (ImageView) findViewById(
				context.getResources().getIdentifier("iv_close", "", getContext().getPackageName()));
		LinearLayout actionsContainer = (LinearLayout) findViewById(
				context.getResources().getIdentifier("ll_action", "", getContext().getPackageName()));
		TextView leftView = (TextView) findViewById(
				context.getResources().getIdentifier("tv_left", "", getContext().getPackageName()));
		TextView rightView = (TextView) findViewById(
				context.getResources().getIdentifier("tv_right", "", getContext().getPackageName()));
		// With the icon hidden, its dismiss listener only fires if other code makes the icon
		// visible.
		closeView.setVisibility(View.GONE);
		setCanceledOnTouchOutside(false);
		// Together with setCanceledOnTouchOutside(false), this leaves the action button or an
		// explicit dismiss() as the only ways to close the dialog.
		setOnKeyListener(new BackKeyListener(this));
		closeView.setOnClickListener(new DialogDismissClickListener(this));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void setAction(String action) {
		actionView.setText(action);
	}

	/**
	 * Shorthand for create() with only content and a listener; the title and action texts are both
	 * set empty.
	 */
	public static BaseDialog createSimple(Activity activity, String content, ConfirmListener confirmListener) {
		return create(activity, "", content, "", confirmListener);
	}

}
