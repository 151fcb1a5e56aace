package com.drabetro.client.event;

/**
 * Posted after a follow or unfollow succeeded.
 */
public class OneKeyFollowEvent {
}
