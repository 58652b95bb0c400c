package com.velleria.libtalk.manager.pay;

import android.content.Context;
import android.widget.Toast;

import com.velleria.libtalk.manager.VipManager;

/**
 * Alipay purchase of a VIP plan (type 0) or a point package (type 1). Placing the order and the
 * Alipay SDK's pay step are not part of this build: pay() stands in for both and answers "6001",
 * cancelled by the user, so nothing is ever paid here. "9000" (paid) would refresh the rights.
 */
public class AliPayManager {

    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";
    private static AliPayManager instance;

    public static synchronized AliPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliPayManager();
        }
        return instance;
    }

    public void payProduct(int type, double amount, String productName, String couponId, String productId, Context context) {
        onPayResult(type, pay(amount, productName, couponId, productId), context);
    }

    /**
     * Stand-in for the order and the Alipay app: always reports the user cancelling.
     */
    private String pay(double amount, String productName, String couponId, String productId) {
        return CANCELLED;
    }

    private void onPayResult(int type, String resultStatus, Context context) {
        if (PAID.equals(resultStatus)) {
            VipManager.getInstance(context).requestUserRight(type == 0 ? "payVip" : "", null);
        } else {
            Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
