/*
 * Turns a purchase into one Alipay SDK call and its result status into either a rights refresh or
 * a cancellation toast. payProduct runs pay() and then onPayResult in the same call, so the toast
 * or refresh happens before payProduct returns. The context passed in must be an Activity, because
 * pay() casts it for PayTask.
 */
package com.velleria.libtalk.manager.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import com.velleria.libtalk.manager.VipManager;

/**
 * Alipay purchase of a VIP plan (type 0) or a point package (type 1). Placing the order is not part
 * of this build: pay() hands the order's fields to the Alipay SDK's pay step, whose answer "9000"
 * (paid) refreshes the rights; anything else, such as "6001" (cancelled), is reported as cancelled.
 */
public class AliPayManager {

    private static final String PAID = "9000";
    private static AliPayManager instance;

    /**
     * The context is not used; the first call creates the single instance and later calls return
     * it.
     */
    public static synchronized AliPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliPayManager();
        }
        return instance;
    }

    public void payProduct(int type, double amount, String productName, String couponId, String productId, Context context) {
        onPayResult(type, pay(amount, productName, couponId, productId, context), context);
    }

    private String pay(double amount, String productName, String couponId, String productId, Context context) {
        // Fields are joined without encoding, and the double prints in Java form: amount 10.0,
        // name "VIP", coupon "" and product "p1" give
        // "total_amount=10.0&subject=VIP&coupon_id=&product_id=p1".
        String order = "total_amount=" + amount + "&subject=" + productName + "&coupon_id=" + couponId + "&product_id=" + productId;
        // payV2 waits for the Alipay flow to finish, so this blocks the calling thread until the
        // user completes or leaves payment.
        return new PayTask((Activity) context).payV2(order, true).get("resultStatus");
    }

    private void onPayResult(int type, String resultStatus, Context context) {
        // Calling equals on the constant also treats a null status as not paid, without throwing.
        if (PAID.equals(resultStatus)) {
            VipManager.getInstance(context).requestUserRight(type == 0 ? "payVip" : "", null);
        } else {
            Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
