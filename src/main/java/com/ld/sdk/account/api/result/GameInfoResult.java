/*
 * Game id and download URL parsed from JSON.
 */
package com.ld.sdk.account.api.result;

import com.google.gson.Gson;

public class GameInfoResult {
    public String gameId;
    public String downloadUrl;

    public static GameInfoResult parseJson(String json) {
        try {
            return new Gson().fromJson(json, GameInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on a parse failure, unlike BespeakResult, so callers must check for it.
        return null;
    }
}
