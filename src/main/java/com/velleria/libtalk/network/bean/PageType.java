/*
 * Each constant carries the key its page event is reported under, and getEventKey returns it.
 */
package com.velleria.libtalk.network.bean;

/**
 * Pages that report a page event. The event key is the name the event is tracked under.
 */
public enum PageType {
    BILLING("billing");

    private final String eventKey;

    PageType(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventKey() {
        return eventKey;
    }
}
