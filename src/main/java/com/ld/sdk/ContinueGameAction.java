/*
 * When the dialog flow finishes, reports status 1 with the text "继续游戏" to the stored listener; the
 * owner argument is not kept.
 */
package com.ld.sdk;

import com.ld.sdk.account.manager.ResultListener;
import com.ld.sdk.ui.dialog.SimpleCallback;

    class ContinueGameAction implements SimpleCallback {
        final ResultListener callback;

        ContinueGameAction(LdSdkImpl owner, ResultListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished() {
            this.callback.onStatus(1, "继续游戏");
        }
    }
