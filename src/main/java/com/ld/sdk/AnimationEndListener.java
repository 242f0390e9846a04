/*
 * Listener for the user-center dialog layout's animation. In show mode it makes the layout visible
 * when the animation starts. When the animation ends it marks the dialog as dismissable again,
 * clears the animation and runs the optional completion callback.
 */
package com.ld.sdk;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final UserCenterDialog owner;
    final boolean showOnStart;
    final VoidCallback endCallback;

    AnimationEndListener(UserCenterDialog owner, boolean isShowMode, VoidCallback callback) {
        this.owner = owner;
        this.showOnStart = isShowMode;
        this.endCallback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.canDismiss = true;
        owner.dialogLayout.clearAnimation();
        if (endCallback != null) {
            endCallback.onComplete();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (showOnStart) {
            owner.dialogLayout.setVisibility(View.VISIBLE);
        }
    }
}
