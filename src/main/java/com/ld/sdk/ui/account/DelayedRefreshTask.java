/*
 * Captures an AccountView and a boolean so that a later call to run() passes that flag to the
 * view's refreshAccount; it keeps no other state.
 */
package com.ld.sdk.ui.account;

class DelayedRefreshTask implements Runnable {
    final boolean useAccountInfo;
    final AccountView accountView;

    DelayedRefreshTask(AccountView accountView, boolean useAccountInfo) {
        this.accountView = accountView;
        this.useAccountInfo = useAccountInfo;
    }

    @Override
    public void run() {
        this.accountView.refreshAccount(this.useAccountInfo);
    }
}
