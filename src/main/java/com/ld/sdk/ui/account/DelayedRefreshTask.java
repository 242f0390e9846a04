package com.ld.sdk.ui.account;

/**
 * Calls refreshAccount with the flag fixed at construction, so it can be posted to run later.
 */
class DelayedRefreshTask implements Runnable {
    final boolean refreshFlag;
    final AccountView accountView;

    DelayedRefreshTask(AccountView accountView, boolean z) {
        this.accountView = accountView;
        this.refreshFlag = z;
    }

    @Override
    public void run() {
        this.accountView.refreshAccount(this.refreshFlag);
    }
}
