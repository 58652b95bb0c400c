// Stand-in for the Alipay SDK's pay step (com.alipay.sdk.app.PayTask, a local AAR not served by a
// registry): there is no Alipay app or account here, so every payment answers resultStatus "6001"
// (cancelled by the user). Only a test may make the next payments succeed (setPaidForTest); then
// the answer is "9000" with the order's trade number and amount read from the order string.
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paidForTest;

    /**
     * The activity is ignored here; the SDK's PayTask uses it to open the payment.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: true makes later payments succeed, false (the default) cancels them. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Pays the signed order string; answers resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        if (!paidForTest) {
            answer.put("resultStatus", "6001");
            answer.put("memo", "用户中途取消");
            answer.put("result", "");
            return answer;
        }
        String order = orderInfo == null ? "" : orderInfo;
        try {
            order = URLDecoder.decode(order, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // read as written
        }
        Map<String, String> response = new LinkedHashMap<>();
        response.put("code", "10000");
        response.put("msg", "Success");
        response.put("out_trade_no", field(order, "out_trade_no"));
        response.put("total_amount", field(order, "total_amount"));
        Map<String, Object> result = new LinkedHashMap<>();
        // Unlike the SDK's result, this one has no sign or sign_type next to the response.
        result.put("alipay_trade_app_pay_response", response);
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", new Gson().toJson(result));
        return answer;
    }

    /** The value of key in the order, whether written key=value, key="value" or "key":"value". */
    private static String field(String order, String key) {
        Matcher m = Pattern.compile("\"?" + key + "\"?\\s*[=:]\\s*\"?([^\"&,}]*)").matcher(order);
        return m.find() ? m.group(1) : "";
    }
}
