/*
 * Server reply whose data holds two lists of bill entries, one for ldbit and one for the game.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.List;

public class DetailsResult {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<DetailsInfo> ldbitbilllist;
        public List<DetailsInfo> gamebilllist;
    }
}
