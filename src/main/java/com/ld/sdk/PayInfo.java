/*
 * Payment request fields. amount is kept as a string and is never parsed.
 */
package com.ld.sdk;

import android.text.TextUtils;

import java.util.Map;

public class PayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public Map<String, String> extras;

    /**
     * Returns true when orderId or amount is null or empty; no other field is checked.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(orderId) || TextUtils.isEmpty(amount);
    }
}
