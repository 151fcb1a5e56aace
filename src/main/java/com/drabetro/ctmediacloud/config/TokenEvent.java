package com.drabetro.ctmediacloud.config;

/**
 * The server handed out a new token.
 */
public class TokenEvent {
    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}
