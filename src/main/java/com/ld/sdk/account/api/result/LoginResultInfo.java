/*
 * Login reply. Its data has identity, token and profile strings plus int flags for phone binding,
 * adulthood, registration and first login, exactly as sent.
 */
package com.ld.sdk.account.api.result;

public class LoginResultInfo {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String uid;
        public String sign;
        public String username;
        public String token;
        public String realname;
        public String timestamp;
        public String cardID;
        public String nickname;
        public String portraiturl;
        public String phone;
        public String ldbit;
        public String viplevel;
        public int isbindphone;
        public int isadult;
        public int isreg;
        public int firstlogin;
    }
}
