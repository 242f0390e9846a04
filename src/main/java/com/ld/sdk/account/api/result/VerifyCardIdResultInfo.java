/*
 * ID card check reply; success means code 200, and data holds isadult and authstatus.
 */
package com.ld.sdk.account.api.result;

public class VerifyCardIdResultInfo {
    public int code;
    public String message;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
        public int isadult;
        public int authstatus;
    }
}
