/*
 * Shows account messages in a list, one inflated row per AccountMsgInfo, with an optional image,
 * the message text and its creation date. Each bind attaches two listeners built around this
 * adapter: a long press on the text copies it to the clipboard, and a click on the content area
 * opens the message's link. For action links, that click also notifies the MsgActionListener set
 * through setListener. setMessages swaps the list and redraws, and a null list gives zero rows.
 */
package com.ld.sdk.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class MsgAdapter extends BaseAdapter {

    Context context;

    private List<AccountMsgInfo> messages;

    private SimpleDateFormat dateFormat;

    /**
     * Optional; MsgLinkClickListener checks it for null before calling it.
     */
    MsgActionListener listener;

    @SuppressLint("SimpleDateFormat")
    public MsgAdapter(Context context) {
        this.context = context;
        // A single formatter serves every row, and its pattern prints only year, month and day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setListener(MsgActionListener listener) {
        this.listener = listener;
    }

    public void setMessages(List<AccountMsgInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (messages != null) {
            return messages.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context,"layout","ld_account_msg_item_layout"), null);
            holder = new MsgViewHolder(this, convertView);

            convertView.setTag(holder);
        }else{
            holder = (MsgViewHolder) convertView.getTag();
        }
        // Only the last row gets 30dp of bottom padding; the others are reset because a recycled
        // row keeps its earlier padding.
        convertView.setPadding(0,0,0, position == messages.size() -1 ? AppUtils.dpToPx(context,30f) : 0);

        if( messages != null && position < messages.size() ){
            try{
                AccountMsgInfo msgItem = messages.get(position);
                // The image shows only for a non-null, non-empty URL and is hidden otherwise, so a
                // recycled row does not keep an old picture visible.
                if( msgItem.msgImgUrl != null && !msgItem.msgImgUrl.equals("") ){
                    holder.image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(msgItem.msgImgUrl,holder.image);
                }else{
                    holder.image.setVisibility(View.GONE);
                }
                holder.content.setText(msgItem.msgContent);
                // DateFormat.format accepts a Date or a Number of milliseconds; any other value
                // throws, and the catch below handles it.
                holder.time.setText(dateFormat.format(msgItem.createTime));
                // Fresh listeners are created on every bind so they refer to this row's holder and
                // message, replacing those left from the row's earlier item.
                holder.content.setOnLongClickListener(new MsgLongClickListener(this, holder));

                holder.content.setTextIsSelectable(true);

                holder.contentLayout.setOnClickListener(new MsgLinkClickListener(this, msgItem));
            }catch (Exception e){
                // The error is printed, and the row is returned filled only as far as binding got.
                e.printStackTrace();
            }
        }

        return convertView;
    }

}
