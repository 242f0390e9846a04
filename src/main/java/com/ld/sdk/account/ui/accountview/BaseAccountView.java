/*
 * Base for the account pages. The constructor inflates the shared title bar into the page itself,
 * and subclasses then add their own layout. refresh() retitles from getTitle() and then calls
 * clear(), so it serves as the reset hook.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;

public abstract class BaseAccountView extends LinearLayout {

    private TextView titleText;
    private View backView;

    public BaseAccountView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        // Inflating with this as root adds the bar as the first child, so a subclass layout
        // inflated after super() lands below it in the vertical stack.
        View titleBar = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_account_title_layout"), this);
        titleText = (TextView) ResourceUtil.findView(context, "account_title_text", titleBar);
        backView = ResourceUtil.findView(context, "account_title_back", titleBar);
    }

    public abstract void clear();

    public abstract String getTitle();

    public void refresh() {
        titleText.setText(getTitle());
        clear();
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
