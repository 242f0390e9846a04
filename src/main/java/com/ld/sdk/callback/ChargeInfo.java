/*
 * Empty class with no fields or methods; SdkCallback.onResult receives an instance of it as its
 * charge argument.
 */
package com.ld.sdk.callback;

public class ChargeInfo {
}
