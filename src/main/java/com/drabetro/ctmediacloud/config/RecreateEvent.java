package com.drabetro.ctmediacloud.config;

/**
 * Asks the screens to load their data again.
 */
public class RecreateEvent {
}
