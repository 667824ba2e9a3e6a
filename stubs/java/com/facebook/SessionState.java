// Stand-in for com.facebook.SessionState of the Facebook Android SDK (not rebuilt here): the
// states the sign-in stand-in goes through. Called members only.
package com.facebook;

/**
 * Lacks the SDK's CLOSED and OPENING states.
 */
public enum SessionState {
    CREATED,
    OPENED,
    CLOSED_LOGIN_FAILED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED;
    }
}
