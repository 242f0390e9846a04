/*
 * Button handler that closes its dialog and then, if a listener was given, calls its onConfirm.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  final MessageDialog dialog;
  final ChargeDialogListener listener;
  
  DismissClickListener(MessageDialog dialog, ChargeDialogListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  public void onClick(View v)
  {
    // Dismissing first means onConfirm runs with the dialog already closed; a null listener just
    // closes it.
    dialog.dismiss();
    if (listener != null) {
      listener.onConfirm();
    }
  }
}
