/*
 * Handles the reply to a user-rights request by saving the returned VIP end time and status
 * through VipManager.handlePayResult and then reporting the saved values to the caller's
 * RightCallback. For payVip, an end time equal to the stored one means the purchase has not yet
 * reached the server, so the attempt is counted and PayVipRetry is scheduled to ask again one
 * second later. Failures only broadcast a userinfo refresh.
 */
package com.velleria.libtalk.manager;

import android.os.Handler;

import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.PointsInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.hwangjr.rxbus.RxBus;

// 用户权益拉取回调

class UserRightCallback implements ResponseCallback {


    final VipManager.RightCallback callback;
    final String payType;
    final VipManager vipManager;

    UserRightCallback(VipManager vipManager, String payType, VipManager.RightCallback callback){
        this.vipManager = vipManager;
        this.payType = payType;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        PointsInfo pointsInfo = (PointsInfo) responseBean.data;
        // Each unchanged payVip poll increments the consume counter, and requestUserRight stops
        // once the counter exceeds 20; starting from 0, that gives 21 requests in all before the
        // counter resets and the caller is never answered.
        if (payType.equals("payVip")) {
            // 开会员，需要过一会才能更新数据从服务器
            if (UserPrefs.getInstance().getVipEndTime().
                    equals(pointsInfo.getVipendtime())) {
                int consumeTime = UserPrefs.getInstance().getConsumeNum();
                UserPrefs.getInstance().setConsumeNum(consumeTime + 1);

                // A Handler created with no arguments binds to the looper of the thread running
                // onSuccess, so the retry runs on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new PayVipRetry(this), 1000);// 延迟1秒
                return;
            } else {
                vipManager.handlePayResult("payVip", pointsInfo.getVipendtime() + "", pointsInfo.getVipstatus() + "");
            }
        } else if (payType.equals("payPoint")) {
            // 积分
            vipManager.handlePayResult("payPoint", pointsInfo.getVipendtime() + "", pointsInfo.getVipstatus() + "");
        } else {
            vipManager.handlePayResult("payCoins", pointsInfo.getVipendtime() + "", pointsInfo.getVipstatus() + "");
        }
        // The caller hears the values just stored; a payVip poll that is retried answers later.
        if (callback != null) {
            callback.onResult(Integer.parseInt(UserPrefs.getInstance().getVipStatus()), UserPrefs.getInstance().getVipEndTime());
        }
    }

    @Override
    public void onDefeat(String code, String msg) {
        // 未能拉取到用户的最新权益
        RxBus.get().post("refresh", new CouponState("userinfo"));
    }

    @Override
    public void onFailure(String errMsg) {
        RxBus.get().post("refresh", new CouponState("userinfo"));
    }
}
