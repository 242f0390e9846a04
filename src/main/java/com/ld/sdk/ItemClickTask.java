/*
 * Opens a menu entry of the user-center dialog by index, then refreshes its coupon count, unread
 * marks and selection.
 */
package com.ld.sdk;

import android.view.View;

import com.ld.sdk.util.AppUtils;

/**
 * 菜单点击后的任务
 *
 */
class ItemClickTask implements Runnable {
    final UserCenterDialog owner;
    final int index;

    ItemClickTask(UserCenterDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // Index 0 with a live activity opens the gift view directly. Any other case fakes a click
        // on a throwaway View tagged with the index, so the dialog's own onClick handles it.
        if (AppUtils.isActivityAlive(owner.activity) && index == 0) {
            owner.functionAdapter.setSelected(0);
            owner.showView(owner.getGiftBagView());
        } else {
            View v = new View(owner.activity);
            v.setTag(index);
            v.setOnClickListener(owner);
            v.performClick();
            owner.functionAdapter.updateGiftCount(owner.functionGrid);
        }
        owner.functionAdapter.updateCouponCount(owner.functionGrid);
        owner.msgAdapter.bindUnread(owner.msgBillGrid);
        owner.applySelection(index);

    }
}
