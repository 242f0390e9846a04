/*
 * Thin entry points over DialogFactory; attach only dismisses any loading dialog tied to the
 * activity.
 */
package com.ld.sdk.common;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.util.DialogFactory;

public class DialogUtils {

    public static void dismissLoading(Context context) {
        DialogFactory.dismissLoading(context);
    }

    public static void attach(Activity activity) {
        dismissLoading(activity);
    }
}
