/*
 * Shows the account name and password from the locally stored login session, with a bind-phone
 * button, a start button and a checkbox. updateAccountInfo fills in the text and sets the start
 * button's label. onStartClick then reads that label back to choose between handing a tag-80 view
 * to the shared listener and closing through VerifyCodeHelper. The shared listener from the
 * constructor also receives the bind-phone click.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.account.manager.LocalUserStore;

/**
 * Shows the stored account's name and password. The start button's label decides what a click
 * does.
 */
public class AccountCompleteView extends BaseLoginView {
    /**
     * Package-private. onStartClick reads its checked state.
     */
    CheckBox noToastBox;
    private Button startButton;
    /**
     * The shared listener from the constructor, kept so onStartClick can forward a tag-80 view to
     * it.
     */
    private View.OnClickListener listener;
    private TextView usernameView;
    private TextView passwordView;

    public AccountCompleteView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_account_complete");
        this.listener = onClickListener;
        initViews(activity, onClickListener);
    }

    private void initViews(Activity activity, View.OnClickListener onClickListener) {
        // Every view below is looked up by resource name with the id type.
        String idType = "id";
        Button button = (Button) this.rootView.findViewById(ResourceUtil.getIdentifier(activity, idType, "account_bind_phone"));
        // Tag 26 lets the shared listener tell this button from the others.
        button.setTag(Integer.valueOf(26));
        button.setOnClickListener(onClickListener);
        this.usernameView = (TextView) this.rootView.findViewById(ResourceUtil.getIdentifier(activity, idType, "login_account_username"));
        this.passwordView = (TextView) this.rootView.findViewById(ResourceUtil.getIdentifier(activity, idType, "login_account_password"));
        this.startButton = (Button) this.rootView.findViewById(ResourceUtil.getIdentifier(activity, idType, "account_start_game"));
        // Start clicks go to a StartGameClickListener built with this view and the activity, not
        // to the shared listener.
        this.startButton.setOnClickListener(new StartGameClickListener(this, activity));
        this.noToastBox = (CheckBox) this.rootView.findViewById(ResourceUtil.getIdentifier(activity, idType, "account_no_toast"));
        ((TextView) this.rootView.findViewById(ResourceUtil.getIdentifier(activity, idType, "account_no_toast_chick"))).setOnClickListener(new CheckboxToggleListener(this));
    }

    /**
     * view must be a Button, since it is cast to read its label.
     */
    final void onStartClick(Activity activity, View view) {
        String label = ((Button) view).getText().toString();
        // These labels must match the ones set in updateAccountInfo. With either label, a view
        // tagged 80 is sent to the shared listener. Otherwise the session is updated and
        // showErrorAndFinish runs with null.
        if (label.equals("登录游戏") || label.equals("继续游戏")) {
            // A new view carries the tag, because the start button itself is never given tag 80.
            view = new View(activity);
            view.setTag(Integer.valueOf(80));
            view.setOnClickListener(this.listener);
            view.performClick();
            return;
        }
        // The session must be non-null whenever the box is checked, since it is written to without
        // a check.
        Session session = LdSdkManager.getInstance().getSession();
        // A checked box sets hideBindPhone to 1 on the current session.
        if (this.noToastBox.isChecked()) {
            session.hideBindPhone = 1;
        }
        // Runs whether or not the box is checked.
        VerifyCodeHelper.showErrorAndFinish(activity, null);
    }

    /**
     * viewId is compared with the id_show_password resource id. Any other value selects the masked
     * form.
     */
    public void updateAccountInfo(Context context, int viewId) {
        Session loginSession = LocalUserStore.getInstance().getLoginSession(context);
        // Does nothing without a stored login session, or before the text views exist.
        if (loginSession != null && this.usernameView != null && this.passwordView != null) {
            this.usernameView.setText("账号：" + loginSession.userName);
            // Only the id_show_password id shows the password in clear. A password longer than 20
            // characters still shows six stars.
            if (viewId == ResourceUtil.getIdentifier(context, "id", "id_show_password")) {
                if (loginSession.password == null || loginSession.password.length() <= 20) {
                    this.passwordView.setText("密码：" + (loginSession.password == null ? "" : loginSession.password));
                } else {
                    this.passwordView.setText("密码：******");
                }
                // Returns early so the label stays 登录游戏 and the masked text below is not written.
                this.startButton.setText("登录游戏");
                return;
            }
            this.startButton.setText("继续游戏");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("密码：");
            // Otherwise one star per character, so 8 characters give 8 stars. A null password
            // shows 7 stars.
            int length = loginSession.password == null ? 7 : loginSession.password.length();
            for (int i = 0; i < length; i++) {
                stringBuilder.append("*");
            }
            this.passwordView.setText(stringBuilder.toString());
        }
    }
}
