/*
 * Callback with no arguments that AnimationEndListener runs when a dialog animation ends.
 */
package com.ld.sdk;

interface VoidCallback {
    void onComplete();
}
