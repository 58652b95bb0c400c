// Stand-in for ByteDance's ad-conversion event reporter (com.bytedance.ads.convert.event): events
// are accepted and neither recorded nor sent.
package com.bytedance.ads.convert.event;

public final class ConvertReportHelper {

    private ConvertReportHelper() {
    }

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel,
            String currency, boolean success, int amount) {
    }
}
