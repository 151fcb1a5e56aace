/*
 * Carries a real-name verification flag together with the callback name that the result is meant
 * for.
 */
package com.drabetro.client.event;

/**
 * 用户实名认证
 */
public class JsCertificationEvent {
    public String callback;
    public boolean isCertification;

    public JsCertificationEvent(boolean isCertification, String callback) {
        this.isCertification = isCertification;
        this.callback = callback;
    }
}
