package com.pribevan.xsb_statistics;

import android.util.ArrayMap;

/**
 * A statistics event being built: its name, code, type and page, and its parameters.
 */
public class SWBuilder {
    final String eventName;
    final ArrayMap<String, String> params = new ArrayMap<>();

    public SWBuilder(String eventName, String eventCode, String eventType, String pageType) {
        this.eventName = eventName;
        params.put("eventCode", eventCode);
        params.put("eventType", eventType);
        params.put("pageType", pageType);
    }

    /** Sets a parameter; scope names the group it belongs to, or null for the event's own. */
    public SWBuilder setParam(String scope, String key, String value) {
        params.put(scope == null ? key : scope + "." + key, value);
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public ArrayMap<String, String> getParams() {
        return params;
    }
}
