/*
 * Stand-in for the account store that another program (the outside login app) shares with the SDK: that program
 * is not here, so the store answers "not available" and the SDK keeps its accounts in its own LocalUserStore.
 */
package com.ld.sdk.account.util;

import android.content.Context;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContentUserStore {

    public static boolean isAvailable(Context context) {
        return false;
    }

    /**
     * Returns null, not an empty list, so callers need a null check before iterating.
     */
    public static List<PublicUserInfo> getUserInfos(Context context) {
        return null;
    }

    /**
     * Does nothing; the given user is not stored.
     */
    public static void saveUserInfo(Context context, PublicUserInfo userInfo) {
    }

    /**
     * Puts userInfo first, then keeps each other entry, in list order, whose username is set and
     * differs from userInfo's. A null list gives just userInfo.
     */
    public static List<PublicUserInfo> mergeUserInfo(List<PublicUserInfo> list, PublicUserInfo userInfo) {
        List<PublicUserInfo> result = new ArrayList<>();
        result.add(userInfo);
        if (list != null) {
            for (PublicUserInfo info : list) {
                // For example, merging b into [a, b, null-named] gives [b, a]. A null
                // userInfo.username keeps every named entry.
                if (info.username != null && !info.username.equals(userInfo.username)) {
                    result.add(info);
                }
            }
        }
        return result;
    }
}
