package com.ld.sdk.charge.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  BackKeyListener(MessageDialog dialog) {}
  
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Returning true consumes the back key, so the dialog stays open.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return false;
  }
}
