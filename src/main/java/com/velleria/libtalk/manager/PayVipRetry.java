/*
 * Runnable posted by UserRightCallback that requests payVip rights again with the same
 * RightCallback.
 */
package com.velleria.libtalk.manager;

/**
 * 1 秒后重拉用户账户
 *
 */

class PayVipRetry implements Runnable {

    final UserRightCallback outer;

    PayVipRetry(UserRightCallback outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.vipManager.requestUserRight("payVip", outer.callback);
    }
}
