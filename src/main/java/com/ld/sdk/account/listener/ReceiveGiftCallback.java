/*
 * Delivers a gift claim result together with its package code.
 */
package com.ld.sdk.account.listener;

public interface ReceiveGiftCallback {
    void callback(int code, String msg, String packageCode);
}
