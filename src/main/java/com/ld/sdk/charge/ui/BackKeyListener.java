package com.ld.sdk.charge.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  BackKeyListener(MessageDialog dialog) {}
  
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // 4 is KEYCODE_BACK; returning true consumes it, so the dialog stays open.
    if (keyCode == 4) {
      return true;
    }
    return false;
  }
}
