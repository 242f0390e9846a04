/*
 * Delivers an upload result with a list of strings.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface UploadImageListListener {
    void callBack(int code, String msg, List<String> list);
}
