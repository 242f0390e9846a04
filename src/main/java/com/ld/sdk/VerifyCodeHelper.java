/*
 * Static helpers the login pages use to react to server result codes. They show toasts, close the
 * login activity, or jump to another page by clicking a temporary view whose tag is the page id,
 * which LoginActivity routes in onClick. The class also runs the send-code countdown on a
 * TextView, keeping the remaining seconds in one static counter shared by every caller.
 */
package com.ld.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.util.ToastUtil;

public class VerifyCodeHelper {
    /**
     * Static, so only one countdown value exists at a time. startCountdown sets it to 60 and
     * resetCountdown sets it to 0.
     */
    static int countdownSeconds = 60;

    public static void resetCountdown() {
        countdownSeconds = 0;
    }

    public static void handleResultCode(int resultCode, Activity activity, String message, View.OnClickListener callback) {
        // Codes 3 and 4, and every code other than 1, end the same way. Only 1 redirects, to page
        // 106, which in LoginActivity is the bind-phone page in mode (false,false,106).
        if (resultCode == 3 || resultCode == 4) {
            showErrorAndFinish(activity, message);
        } else if (resultCode == 1) {
            View view = new View(activity);
            view.setTag(Integer.valueOf(106));
            view.setOnClickListener(callback);
            // performClick calls the listener at once, so when the callback is LoginActivity the
            // page has already switched by the time this returns.
            view.performClick();
        } else {
            showErrorAndFinish(activity, message);
        }
    }

    public static void showToast(Activity activity, String message) {
        if (message != null) {
            ToastUtil.show(activity, message);
        }
    }

    public static void showCodeSentAndCountdown(Activity activity, String message, TextView textView) {
        showToast(activity, message);
        startCountdown(textView);
    }

    public static void startCountdown(final TextView textView) {
        countdownSeconds = 60;
        // The label is greyed out and made unclickable. Then SmsCountdownTask is scheduled one
        // second later on the view's own message queue.
        textView.setTextColor(Color.parseColor("#a9aba9"));
        textView.setClickable(false);
        textView.setText("已发送 (" + countdownSeconds + "s)");
        textView.postDelayed(new SmsCountdownTask(textView), 1000L);
    }

    public static boolean isSuccess(Activity activity, int resultCode, String message) {
        if (resultCode != 1000) {
            showToast(activity, message);
            return false;
        }
        return true;
    }

    public static boolean handleSuccessWithClick(Activity activity, int resultCode, String message, View.OnClickListener callback) {
        // Anything but 1000 only shows the message. On 1000, the same fake-click trick sends the
        // caller to page 42, the bind-phone page.
        if (resultCode != 1000) {
            showToast(activity, message);
            return false;
        }
        View view = new View(activity);
        view.setTag(Integer.valueOf(42));
        view.setOnClickListener(callback);
        view.performClick();
        return true;
    }

    public static void showErrorAndFinish(Activity activity, String message) {
        if (message != null) {
            ToastUtil.show(activity, message);
        }
        // Only a LoginActivity is finished; any other activity just shows the toast.
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    public static boolean finishWithStatus(Activity activity, int resultCode, String message) {
        showToast(activity, message);
        // Returns true in every case, after the activity finishes with RESULT_OK and the code in
        // the status extra.
        LoginActivity.finishWithResult(activity, resultCode, message);
        return true;
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }
}
