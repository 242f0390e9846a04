/*
 * Turns a tap on an account-list row into an automatic login for that row's account.
 */
package com.ld.sdk.ui.account;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
  final AccountSelectView owner;
  final List accountList;

  AccountItemClickListener(AccountSelectView owner, List accountList) {
    this.owner = owner;
    this.accountList = accountList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position indexes this list directly, so it must be the same list the adapter shows; each
    // element is cast to PublicUserInfo.
    this.owner.autoLogin(this.owner.activity, (PublicUserInfo)this.accountList.get(position));
  }
}
