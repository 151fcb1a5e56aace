package com.drabetro.client.event;

/**
 * The follow state of a blog changed; subscribers bring their follow button in step.
 */
public class AttentionEvent {
    public boolean isFollow;

    public AttentionEvent(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
