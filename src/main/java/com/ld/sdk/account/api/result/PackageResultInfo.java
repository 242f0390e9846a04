/*
 * Gift package reply, successful only when code is 200.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

public class PackageResultInfo {
    public int code;
    public String message;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
        /**
         * Both lists share one item type. An item's unusedAmount is an int, and its code, name and
         * description are strings.
         */
        public List<ReceivedlistBean> unreceivedlist;
        public List<ReceivedlistBean> receivedlist;

        public static class ReceivedlistBean {
            public int id;
            public String gameName;
            public String packageCode;
            public String packageDesc;
            public String packageName;
            public String packageContent;
            public String packageFunction;
            public String packageSltUrl;
            public int unusedAmount;
        }
    }
}
