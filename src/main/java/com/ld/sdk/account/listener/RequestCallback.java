/*
 * Generic callback for a result of type T.
 */
package com.ld.sdk.account.listener;

public interface RequestCallback<T> {
    void callback(T result);
}
