/*
 * Result of a Gson parse that never returns null.
 */
package com.ld.sdk.account.api.result;

import com.google.gson.Gson;

import java.util.List;

public class BespeakResult {
    public int code = -1;
    public String info;
    public List<String> list;

    public static BespeakResult parse(String json) {
        BespeakResult result = null;
        try {
            result = new Gson().fromJson(json, BespeakResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails or yields null, a fresh instance is returned with code -1 and null info
        // and list.
        return result != null ? result : new BespeakResult();
    }
}
