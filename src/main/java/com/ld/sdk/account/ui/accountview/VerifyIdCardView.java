/*
 * Real-name verification page. When the session already holds a real name, the decoded name and
 * the ID number are shown masked in read-only grey fields and the submit button is hidden. With a
 * session but no name, the button is wired to VerifyClickListener. With no session, only a toast
 * is shown.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.ToastUtil;

import java.net.URLDecoder;

public class VerifyIdCardView extends BaseAccountView {

    EditText nameEdit;
    EditText idCardEdit;

    View.OnClickListener clickListener;

    public VerifyIdCardView(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
        initViews(context);
    }

    @Override
    public void clear() {

    }

    /**
     * Stars the characters from start up to, but not including, len, and keeps the rest. Example:
     * a three-character name with start 1 and len 3 keeps its first character and adds two stars.
     * An 18-character ID with start 3 and len 14 keeps its first 3 and last 4 characters.
     */
    private void maskText(EditText editText, String str, int start, int len) {
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < len; i++) {
                builder.append("*");
            }
            editText.setText(str.substring(0, start) + builder + str.substring(len));
            editText.setTextColor(Color.parseColor("#a2a2a2"));
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        } catch (Exception e) {
            // Any failure, such as a null str or a range past its end, shows the unmasked text
            // instead, without the grey read-only styling.
            editText.setText(str);
        }
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View account_ll = inflater.inflate(getResources().getIdentifier("ld_account_verify_id_card", "layout", context.getPackageName()), this);
        this.nameEdit = (EditText) account_ll.findViewById(getResources().getIdentifier("verify_name", "id", context.getPackageName()));
        this.idCardEdit = (EditText) account_ll.findViewById(getResources().getIdentifier("verify_id_card", "id", context.getPackageName()));
        Button vertify_btn = (Button) account_ll.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        Session session = LdSdkManager.getInstance().getSession();
        if (session != null && session.realName != null && !session.realName.equals("")) {
            // The name is URL-decoded before masking; the ID number is used as stored.
            String name = URLDecoder.decode(session.realName);
            maskText(this.nameEdit, name, 1, name.length());
            maskText(this.idCardEdit, session.cardId, 3, session.cardId.length() - 4);
            vertify_btn.setVisibility(View.GONE);
        } else if (session != null) {
            vertify_btn.setVisibility(View.VISIBLE);
            vertify_btn.setOnClickListener(new VerifyClickListener(this,vertify_btn ,context));
        } else {
            ToastUtil.showToast(context, "登录信息异常");
        }
    }
}
