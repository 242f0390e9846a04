/*
 * Message center panel with three tabs and one shared list. Cached messages are requested once at
 * construction. classifyMessages sorts them into per-tab lists and lights an unread mark on each
 * tab that has new items. showMessages fills the list for one tab and records those items under
 * the "msgSet" key. That is the same key the unread counts compare against, so displayed items
 * stop counting as new.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.list.MsgAdapter;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class AccountMsgView extends BaseAccountView {

    private Activity activity;
    private ListView listView;
    private View emptyView;
    private MsgAdapter msgAdapter;

    MyRadioGroup tabGroup;

    /**
     * The order of these titles fixes the tab indices 0, 1 and 2 used with setItemChecked.
     */
    String[] tabTitles = {"系统消息", "我的消息", "活动消息"};

    /**
     * Package-private so the tab listener and callback classes in this package can reach the
     * lists.
     */
    List<AccountMsgInfo> systemMsgList = new ArrayList<>();
    List<AccountMsgInfo> myMsgList = new ArrayList<>();
    List<AccountMsgInfo> activityMsgList = new ArrayList<>();

    public AccountMsgView(Activity activity, Handler handler) {
        super(activity);
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_account_msg_layout"), this);
        listView = (ListView) ResourceUtil.findView(activity, "recyclerView", root);
        emptyView = ResourceUtil.findView(activity, "bkEmptyView", root);
        tabGroup = (MyRadioGroup) ResourceUtil.findView(activity, "my_radiogroup", root);
        tabGroup.setData(tabTitles, new AccountMsgTabListener(this, handler));
        msgAdapter = new MsgAdapter(activity);
        listView.setAdapter(msgAdapter);
        // Runs last, after the adapter and tabs exist, because the results update both.
        AccountManager.getInstance().getCachedMessages(new AccountMsgCallback(this));
    }

    /**
     * msgType 2 is a personal message, 3 an activity; every other type is a system message.
     */
    final void classifyMessages(List<AccountMsgInfo> msgs) {
        // Clearing first keeps repeated calls from duplicating items, and a null list leaves all
        // three tabs empty.
        systemMsgList.clear();
        myMsgList.clear();
        activityMsgList.clear();
        if (msgs != null) {
            for (AccountMsgInfo info : msgs) {
                if (info.msgType == 2) {
                    myMsgList.add(info);
                } else if (info.msgType == 3) {
                    activityMsgList.add(info);
                } else {
                    systemMsgList.add(info);
                }
            }
        }
        // A tab is marked when at least one of its messages is missing from the "msgSet" record.
        tabGroup.setItemChecked(0, AppUtils.countNewItems(activity, systemMsgList, "msgSet") > 0);
        tabGroup.setItemChecked(1, AppUtils.countNewItems(activity, myMsgList, "msgSet") > 0);
        tabGroup.setItemChecked(2, AppUtils.countNewItems(activity, activityMsgList, "msgSet") > 0);
    }

    /**
     * The shown messages count as read, so the unread marks drop once the handler gets message 3.
     */
    final void showMessages(List<AccountMsgInfo> msgs, int index) {
        msgAdapter.setMessages(msgs);
        // msgs must not be null, because size is called on it.
        if (msgs.size() > 0) {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(INVISIBLE);
            // Only a non-empty list is recorded, so an empty tab changes nothing in "msgSet".
            AppUtils.saveList(activity, msgs, "msgSet");
        } else {
            // INVISIBLE keeps the list's space in the layout while the empty view shows.
            listView.setVisibility(INVISIBLE);
            emptyView.setVisibility(VISIBLE);
        }
        // Clears the mark of the shown tab whether or not it had any messages.
        tabGroup.setItemChecked(index, false);
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "消息";
    }
}
