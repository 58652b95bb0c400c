/*
 * An eagerly built singleton whose methods only write a debug line. Context and extras are never
 * read. onPlaceOrder is the only method that puts its arguments into the line: the order id, then
 * the amount, then the currency type.
 */
package com.mingyang.common.report;

import android.content.Context;

import java.util.Map;

import logging.core.util.Logger;

/**
 * Stand-in for the maker's ad-attribution event uploader: it sends nothing and only logs the
 * events it is given.
 */
public class EventReporter {

    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    private EventReporter() {}

    public void init(Context context, Map<String, Object> extras) {
        Logger.d("EventReporter init");
    }

    public void onPause(Context context, Map<String, Object> extras) {
        Logger.d("EventReporter pause");
    }

    public void onRegister(Context context, Map<String, Object> extras) {
        Logger.d("EventReporter register");
    }

    public void onPay(Context context, Map<String, Object> extras) {
        Logger.d("EventReporter pay");
    }

    public void onPlaceOrder(Context context, String orderId, String currencyType, String currencyAmount,
            Map<String, Object> extras) {
        // A null argument prints as "null", so a null order id with amount 9.99 and currency CNY
        // logs "place order null 9.99 CNY".
        Logger.d("EventReporter place order " + orderId + " " + currencyAmount + " " + currencyType);
    }
}
