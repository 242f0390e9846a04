package com.ld.sdk.ui.account;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
  final LoginForm holder;

  LoginButtonListener(LoginForm holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    this.holder.submit(this.holder.activity);
  }
}
