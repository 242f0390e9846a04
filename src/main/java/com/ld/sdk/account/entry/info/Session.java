/*
 * Local record of one account: identity and profile strings, login and verification flags, and the
 * time of the last login. Stored sessions are looked up by user name through SessionStore. A
 * missing one comes back as a blank object, so callers never get null.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.storage.SessionStore;

public class Session {
    public String sessionId;
    public String userName;
    public String password;
    public String newPassword;
    public String oldId;
    public String mobile;
    public String email;
    public String avatarUrl;
    public String loginInfo;
    public String sign;
    public String realName;
    public String timestamp;
    public String cardId;
    public String nickName;
    public String ldbit;
    public String vipLevel;
    public int money;
    public int autoLogin;
    public int hideBindPhone;
    public int loginWay;
    public int authstatus;
    public long lastLoginTime;
    public boolean isLogin;
    public boolean hasPhone;
    public boolean isAdult;
    public boolean isRegister;
    public boolean firstlogin;
    public boolean isVerifyPhone;

    /**
     * A new Session has every field at its default, so isLogin is false and all strings are null.
     */
    public static Session getSession(Context context, String userName) {
        Session session = SessionStore.getInstance(context).getSessionByUserName(userName);
        if (session == null) {
            session = new Session();
        }
        return session;
    }
}
