/*
 * Parsed version and download information that is never null.
 */
package com.ld.sdk.account.api.result;

import com.google.gson.Gson;

public class LDQInfoResult {
    public int code;
    public String download_url;
    public int isUpdate;
    public int version_code;

    public static LDQInfoResult parse(String json) {
        LDQInfoResult result = null;
        try {
            result = new Gson().fromJson(json, LDQInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the fallback has code 0 and version_code 0, because those are the int
        // defaults.
        return result != null ? result : new LDQInfoResult();
    }
}
