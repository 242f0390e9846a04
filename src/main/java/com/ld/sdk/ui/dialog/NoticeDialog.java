/*
 * Dialog for a pushed notice. showNotice inflates a layout, fills the title, text and image from
 * the event's message body, wires up the image and close button, then shows itself. An image click
 * goes to MsgClickListener along with the event, and the close button goes to
 * DismissClickListener.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.util.ResourceUtil;

public class NoticeDialog extends Dialog {
    Context context;

    public NoticeDialog(Context context) {
        // The style id is resolved by name before the super call because the theme has to be
        // passed to the Dialog constructor.
        super(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and replaces the content view. getMsgbody() must not
     * return null, or the title lookup throws.
     */
    public void showNotice(PushMsgEvent pushMsgEvent) {
        View inflate = LayoutInflater.from(this.context).inflate(ResourceUtil.getIdentifier(this.context, "layout", "ld_notice_dialog_layout"), null);
        TextView titleView = (TextView) ResourceUtil.findView(this.context, "notice_title", inflate);
        TextView descView = (TextView) ResourceUtil.findView(this.context, "notice_desc", inflate);
        ImageView imageView = (ImageView) ResourceUtil.findView(this.context, "notice_img", inflate);
        titleView.setText(pushMsgEvent.getMsgbody().getTitle());
        descView.setText(pushMsgEvent.getMsgbody().getContent());
        // The image is loaded into the view by URL through the image loader's singleton, separate
        // from the text fields.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pushMsgEvent.getMsgbody().getImgurl(), imageView);
        imageView.setOnClickListener(new MsgClickListener(this, pushMsgEvent));
        ResourceUtil.findView(this.context, "dialog_close", inflate).setOnClickListener(new DismissClickListener(this));
        setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
    }
}
