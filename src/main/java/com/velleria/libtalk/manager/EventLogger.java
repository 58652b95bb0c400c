/*
 * Static event hooks that accept a word-operation listener, plus an optional value or message, and
 * do nothing with them.
 */
package com.velleria.libtalk.manager;

/**
 * 事件统计入口，目前均为空实现
 */
public final class EventLogger {

    public static void onEvent(WordManager.WordOperationListener context) {

    }

    public static void onEventValue(WordManager.WordOperationListener context, int value) {

    }

    public static void onEventEnd(WordManager.WordOperationListener context) {

    }

    public static void onEventMessage(WordManager.WordOperationListener context, String message) {

    }


}
