/*
 * Shows the user-center dialog on the given tab, reusing a dialog that is already showing and
 * otherwise creating a new one on the owner.
 */
package com.ld.sdk;

/**
 * 显示用户中心对话框的任务
 *
 */
class ShowDialogTask implements Runnable {
    final LdSdkManager owner;
    final int type;

    ShowDialogTask(LdSdkManager owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        // Hides the float window before the dialog is shown or switched.
        SdkFacade.getInstance().hideFloatWindow(owner.activity);
        if (owner.userCenterDialog != null && owner.userCenterDialog.isShowing()) {
            owner.userCenterDialog.onTabSelected(type);
        } else {
            owner.userCenterDialog = new UserCenterDialog(owner.activity, true, type);
        }
        // This is set on both paths, so closing any dialog shown this way restores the float
        // window and notifies the init callback.
        owner.userCenterDialog.setOnDismissListener(new DialogDismissListener(this));
    }
}
