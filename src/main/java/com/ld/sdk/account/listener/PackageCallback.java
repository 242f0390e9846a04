/*
 * Delivers the list of gift package items.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.PackageResultInfo;

import java.util.List;

public interface PackageCallback {
    void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> list);
}
