/*
 * Callback interface that signals an operation is done, carrying no result.
 */
package com.ld.sdk.ui.dialog;

public interface VoidCallback {
    void onDone();
}
