package com.drabetro.client.event;

/**
 * Switches the location channel, matched by area code or by channel id.
 */
public class LbsChangeEvent {
    /** Area code, e.g. 440305. */
    public String geo_code;
    /** Channel id. */
    public String list_id;

    public LbsChangeEvent(String geo_code, String list_id) {
        this.geo_code = geo_code;
        this.list_id = list_id;
    }
}
