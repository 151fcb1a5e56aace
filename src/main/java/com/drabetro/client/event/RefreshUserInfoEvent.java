package com.drabetro.client.event;

/**
 * The stored user changed; subscribers read it again.
 */
public class RefreshUserInfoEvent {
}
