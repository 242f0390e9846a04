/*
 * Callback interface that signals an operation has finished, with no result.
 */
package com.ld.sdk.ui.dialog;

public interface SimpleCallback {
    void onFinished();
}
