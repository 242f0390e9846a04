/*
 * VIP tiers as a list of title, image URL and int level.
 */
package com.ld.sdk.account.entry.info;

import java.util.List;

public class VipInfo {
    public List<VipupBean> vipup;

    public static class VipupBean {
        public String vipTitle;
        public String vipImgUrl;
        public int vipLevel;
    }
}
