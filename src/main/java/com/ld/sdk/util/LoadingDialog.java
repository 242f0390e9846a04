/*
 * Builds a title-less dialog with a transparent background and a configurable dim level, showing a
 * text message and a frame animation. Its content comes from the ld_loading layout, which is
 * looked up by name at runtime. Callers change the text with setMessage and control the animation
 * with startAnimation and stopAnimation.
 */
package com.ld.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义的等待对话框
 */
class LoadingDialog extends Dialog {

    private TextView messageView;
    private AnimationDrawable loadingAnimation;

    public LoadingDialog(Context context, float dimAmount) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setDimAmount(dimAmount); //透明度
        // Must come before setContentView below, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_loading"), null);
        messageView = (TextView) layout.findViewById(ResourceUtil.getResourceId(context, "id", "kkk_loading_message"));
        ImageView imgView = (ImageView) layout.findViewById(ResourceUtil.getResourceId(context, "id", "kkk_loading_img"));
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException. If the image has no drawable, the field stays null, and the two
        // animation methods then do nothing.
        loadingAnimation = (AnimationDrawable) imgView.getDrawable();
        setContentView(layout);
    }

    void startAnimation() {
        // The isRunning check makes repeated start calls harmless.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    void stopAnimation() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    void setMessage(String msg) {
        messageView.setText(msg);
    }
}
