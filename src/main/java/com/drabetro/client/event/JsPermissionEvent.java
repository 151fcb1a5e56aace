package com.drabetro.client.event;

/**
 * An H5 call needs a permission that is not granted yet.
 */
public class JsPermissionEvent {
    /** Permission kind, e.g. "location". */
    public String type;
    /** Name of the H5 callback. */
    public String callback;

    public JsPermissionEvent(String type, String callback) {
        this.type = type;
        this.callback = callback;
    }
}
