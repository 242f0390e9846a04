/*
 * Handles taps on the function menu, the counterpart of MenuItemClickListener: it selects the
 * tapped row, clears the message menu selection and shows one view. Index 0 shows gift bags, 1
 * coupons, 2 bit charge, 3 the VIP page and 4 account management; other indexes only change the
 * selection.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能菜单点击事件
 *
 */
class SecondMenuClickListener implements AdapterView.OnItemClickListener {
    final UserCenterDialog owner;

    SecondMenuClickListener(UserCenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
        owner.functionAdapter.setSelected(index);
        owner.msgAdapter.setSelected(-1);
        switch (index) {
            case 0:
                owner.showView(owner.getGiftBagView());
                break;
            case 1:
                owner.showView(owner.getCouponsView());
                break;
            case 2:
                owner.showView(owner.getBitChargeView());
                break;
            case 3:
                owner.showView(owner.getVipPage());
                break;
            case 4:
                owner.showView(owner.getAccountManagerView());
                break;
            default:
                break;
        }
    }
}
