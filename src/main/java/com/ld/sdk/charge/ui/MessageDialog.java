/*
 * Generic message dialog with a title, content text, a single action button and a left/right
 * button pair, all looked up by resource name. The static factories build success, failure and
 * cancel variants with default text. Their action button dismisses the dialog and then notifies an
 * optional ChargeDialogListener. Outside touches and the back key are blocked, so only a button
 * can close the dialog.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用消息对话框
 */
public class MessageDialog
  extends Dialog
{
  public TextView actionView;
  private LinearLayout actionLayout;
  public TextView leftView;
  public TextView rightView;
  public TextView contentView;
  public TextView titleView;
  
  public MessageDialog(Context context)
  {
    // The dialog style is resolved by name from the context's package.
    super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
    initViews(context);
  }
  
  public void initViews(Context context)
  {
    // Views can only be found after the content layout is set, so the lookups below depend on this
    // order.
    setContentView(context.getResources().getIdentifier("ld_charge_base_dialog", "layout", context.getPackageName()));
    titleView = ((TextView)findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName())));
    contentView = ((TextView)findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName())));
    actionView = ((TextView)findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName())));
    actionLayout = ((LinearLayout)findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName())));
    leftView = ((TextView)findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName())));
    rightView = ((TextView)findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName())));
    setCanceledOnTouchOutside(false);
    // With outside touch also disabled, the back key is consumed, so the dialog closes only
    // through its buttons.
    setOnKeyListener(new BackKeyListener(this));
  }
  
  public void setLeftRightListeners(View.OnClickListener left, View.OnClickListener right)
  {
    leftView.setOnClickListener(left);
    rightView.setOnClickListener(right);
  }
  
  public void setActionListener(View.OnClickListener listener)
  {
    actionView.setOnClickListener(listener);
  }
  
  public void setTitleText(String title)
  {
    titleView.setText(title);
  }
  
  public void setLeftRightText(String left, String right)
  {
    leftView.setText(left);
    rightView.setText(right);
  }
  
  public void setActionText(String action)
  {
    actionView.setText(action);
  }
  
  public void setContentText(String content)
  {
    contentView.setText(content);
  }
  
  /**
   * Neither view's visibility is set anywhere else in this class, so otherwise the layout resource
   * decides which one shows.
   */
  public void showSingleAction()
  {
    actionView.setVisibility(View.GONE);
    actionLayout.setVisibility(View.VISIBLE);
  }
  
  /**
   * Builds the dialog but does not show it; the caller decides when to call show.
   */
  public static MessageDialog createDialog(Activity activity, String title, String content, String okText, ChargeDialogListener listener)
  {
    MessageDialog dialog = new MessageDialog(activity);
    dialog.setTitleText(title);
    dialog.setContentText(content);
    dialog.setActionText(okText);
    dialog.setActionListener(new DismissClickListener(dialog, listener));
    return dialog;
  }
  
  public static final void showFailDialog(Activity activity, String msg)
  {
    // Shown at once with no listener, so the action button only dismisses the dialog.
    createFailDialog(activity, msg, null).show();
  }
  
  public static MessageDialog createSuccessDialog(Activity activity, String msg, ChargeDialogListener listener)
  {
    String msg_content = msg;
    // TextUtils.isEmpty treats both null and "" as empty, which selects the default text.
    if (TextUtils.isEmpty(msg)) {
      msg_content = "本次订单已支付成功";
    }
    return createDialog(activity, "支付成功", msg_content, "确定", listener);
  }
  
  public static MessageDialog createFailDialog(Activity activity, String msg, ChargeDialogListener listener)
  {
    String msg_content = msg;
    if (TextUtils.isEmpty(msg)) {
      // The failure and cancel dialogs share this default text and differ only in title.
      msg_content = "本次支付已取消，即将返回上一个页面";
    }
    return createDialog(activity, "支付失败", msg_content, "确定", listener);
  }
  
  public static MessageDialog createCancelDialog(Activity activity, String msg, ChargeDialogListener listener)
  {
    String msg_content = msg;
    if (TextUtils.isEmpty(msg)) {
      msg_content = "本次支付已取消，即将返回上一个页面";
    }
    return createDialog(activity, "支付取消", msg_content, "确定", listener);
  }
}
