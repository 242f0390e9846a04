/*
 * Offers a static fillParams hook that takes a string parameter map.
 */
package com.ld.sdk.core.util;

import java.util.Map;

public class ParamHelper {

    public static void fillParams(Map<String, String> params) {
    }
}
