/*
 * Delivers the ldbit balance fields one by one.
 */
package com.ld.sdk.account.listener;

public interface LdBitListener {
    void ldBit(int code, String msg, String ldbitnum, String ldscore, String orderStatus, int vipdiscount, String ldbitcharge);
}
