/*
 * Sizes the user-center panel once its view has been laid out and stores the width on the dialog
 * as slideWidth. It then starts the panel's slide-in animation and removes itself after that one
 * pass.
 */
package com.ld.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterDialog owner;
    final View view;
    final Activity activity;

    DialogLayoutListener(UserCenterDialog owner, View view, Activity activity) {
        this.owner = owner;
        this.view = view;
        this.activity = activity;
    }

    @TargetApi(17)
    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        // 横屏按 16:9 计算宽度，竖屏取屏宽的 80%
        if (widthPixels > heightPixels) {
            // Example: a screen 1920 wide by 1080 high gives 1920 / 1.777 = 1080 pixels; a
            // portrait screen 1080 wide gives 864.
            owner.slideWidth = (int) ((double) widthPixels / 1.777);
        } else {
            owner.slideWidth = widthPixels * 8 / 10;
        }

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = owner.slideWidth;
        view.setLayoutParams(params);
        owner.animateSlide(true, null);
        // Without removal, the layout pass triggered by setLayoutParams would call this again and
        // restart the animation.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
