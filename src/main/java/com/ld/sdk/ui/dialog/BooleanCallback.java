/*
 * Callback interface through which a dialog reports one true-or-false outcome.
 */
package com.ld.sdk.ui.dialog;

public interface BooleanCallback {
    void onResult(boolean value);
}
