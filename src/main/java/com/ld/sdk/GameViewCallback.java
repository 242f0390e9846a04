/*
 * On completion closes the user-center dialog right away through its dismissNow method.
 */
package com.ld.sdk;

/**
 * 关闭用户中心的回调
 *
 */
class GameViewCallback implements VoidCallback {
    final UserCenterDialog owner;

    GameViewCallback(UserCenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.dismissNow();
    }
}
