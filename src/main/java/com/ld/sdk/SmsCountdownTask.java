/*
 * Counts down a shared resend timer on a TextView, one second per run, reposting itself each
 * second and stopping at zero.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.TextView;

final class SmsCountdownTask implements Runnable {
    final TextView view;

    SmsCountdownTask(TextView textView2) {
        this.view = textView2;
    }

    public void run() {
        VerifyCodeHelper.countdownSeconds--;
        if (VerifyCodeHelper.countdownSeconds <= 0) {
            // Resetting to 60 readies the next countdown; the task is not reposted, so the loop
            // ends here.
            VerifyCodeHelper.countdownSeconds = 60;
            this.view.setText("获取验证码");
            this.view.setClickable(true);
            this.view.setTextColor(Color.parseColor("#FFB31A"));
            return;
        }
        this.view.setText("已发送 (" + VerifyCodeHelper.countdownSeconds + "s)");
        this.view.postDelayed(this, 1000);
        this.view.setTag(VerifyCodeHelper.countdownSeconds);
    }
}
