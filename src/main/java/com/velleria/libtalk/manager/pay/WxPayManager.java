/*
 * Takes a purchase, gets an error code from pay() and turns it into either a rights refresh or a
 * cancellation toast. Because pay() always returns CANCELLED, every call ends in the toast.
 */
package com.velleria.libtalk.manager.pay;

import android.content.Context;
import android.widget.Toast;

import com.velleria.libtalk.manager.VipManager;

/**
 * WeChat Pay purchase of a VIP plan (type 0) or a point package (type 1). Placing the order and
 * the WeChat pay step are not part of this build: pay() stands in for both and answers -2,
 * cancelled by the user, so nothing is ever paid here. 0 (paid) would refresh the rights.
 */
public class WxPayManager {

    private static final int PAID = 0;
    private static final int CANCELLED = -2;
    private static WxPayManager instance;

    /**
     * The context is not used; the first call creates the single instance and later calls return
     * it.
     */
    public static synchronized WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager();
        }
        return instance;
    }

    /**
     * Takes productName before amount, the reverse of AliPayManager.payProduct, so callers that
     * switch between the two must reorder their arguments.
     */
    public void payProduct(int type, String productName, double amount, String couponId, String productId, Context context) {
        onPayResult(type, pay(productName, amount, couponId, productId), context);
    }

    /**
     * Stand-in for the order and the WeChat app: always reports the user cancelling.
     */
    private int pay(String productName, double amount, String couponId, String productId) {
        return CANCELLED;
    }

    private void onPayResult(int type, int errCode, Context context) {
        // Only code 0 refreshes the rights: type 0 passes "payVip" and any other type passes an
        // empty tag. Every other code, CANCELLED included, shows the toast.
        if (errCode == PAID) {
            VipManager.getInstance(context).requestUserRight(type == 0 ? "payVip" : "", null);
        } else {
            Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
