/* Stand-in for the Facebook SDK 3.x Session (sign-in is a service that is not rebuilt): the active
 * session is never opened, so nobody is logged in. */
package com.facebook;

public class Session {
    private static final Session ACTIVE = new Session();

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session getActiveSession() {
        return ACTIVE;
    }

    public SessionState getState() {
        return SessionState.CREATED;
    }

    public boolean isOpened() {
        return getState().isOpened();
    }

    public boolean isClosed() {
        return getState().isClosed();
    }
}
