/*
 * Looks up a message row's image, text, date and clickable content layout by resource name once,
 * when MsgAdapter inflates the row. It keeps them for reuse through the view tag.
 */
package com.ld.sdk.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

public class MsgViewHolder {
    ImageView image;
    TextView content;
    TextView time;
    LinearLayout contentLayout;

    public MsgViewHolder(MsgAdapter adapter, View view) {
        image = (ImageView) ResourceUtil.findView(adapter.context, "msg_img", view);
        content = (TextView) ResourceUtil.findView(adapter.context,"msg_tv",view);
        time = (TextView) ResourceUtil.findView(adapter.context,"msg_time_tv",view);
        contentLayout = (LinearLayout) ResourceUtil.findView(adapter.context,"msg_content_layout",view);
    }
}
