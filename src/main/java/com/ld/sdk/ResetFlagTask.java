/*
 * Runnable that clears the owner's launching flag when it runs.
 */
package com.ld.sdk;

class ResetFlagTask implements Runnable {
    final LoginManager owner;

    ResetFlagTask(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launching = false;
    }
}
