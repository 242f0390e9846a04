/*
 * code and message parsed from JSON.
 */
package com.ld.sdk.account.api.result;

import com.google.gson.Gson;

public class SyncUserInfoResult {
    public int code;
    public String message;

    public static SyncUserInfoResult parseJson(String json) {
        try {
            return new Gson().fromJson(json, SyncUserInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when parsing fails.
        return null;
    }
}
