/*
 * When the exit dialog reports an exit, sends status 0 with the text "退出游戏" to the stored
 * listener; the owner argument is not kept.
 */
package com.ld.sdk;

import com.ld.sdk.account.manager.ResultListener;
import com.ld.sdk.ui.dialog.ExitListener;

    class QuitGameAction implements ExitListener {
        final ResultListener callback;

        QuitGameAction(LdSdkImpl owner, ResultListener callback) {
            this.callback = callback;
        }

        @Override
        public void onExit() {
            this.callback.onStatus(0, "退出游戏");
        }
    }
