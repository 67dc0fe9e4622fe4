/*
 * Holds a login result that MainThread.login replays to the SDK listener.
 */
package com.valnemex.fygame.sdk;

class LoginCache {
    public int code;
    public String message;
    public String userId;
    public String token;
    boolean switchAccount;
}
