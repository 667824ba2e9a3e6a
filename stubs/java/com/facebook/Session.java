// Stand-in for com.facebook.Session of the Facebook Android SDK (sign-in is not rebuilt here).
// Opening a session signs in the user named by the system properties facebook.user.id and
// facebook.user.name (state OPENED); when they are unset it fails (state CLOSED_LOGIN_FAILED).
// Either way the session's callbacks are told on the main thread. Called members only.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        /**
         * The stand-in grants every permission asked for.
         */
        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session activeSession;
    /** Callbacks of the live UiLifecycleHelpers, added to every session that becomes active. */
    private static final List<StatusCallback> helperCallbacks = new CopyOnWriteArrayList<StatusCallback>();

    private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<StatusCallback>();
    private volatile SessionState state = SessionState.CREATED;
    String userId;
    String userName;

    /**
     * The context is ignored here. The SDK's Session uses it to load a cached token, so a new
     * session here always starts in CREATED.
     */
    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
        if (session != null) {
            for (StatusCallback callback : helperCallbacks) {
                session.addCallback(callback);
            }
        }
    }

    /**
     * Makes a new active session and, when allowLoginUI is true, opens it with the callback.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
                                            StatusCallback callback) {
        // When no token is cached and allowLoginUI is false, the SDK returns null. Here a session
        // is always made active and returned, left unopened.
        Session session = new Session(activity);
        setActiveSession(session);
        if (allowLoginUI) {
            session.openForRead(new OpenRequest(activity).setCallback(callback));
        }
        return session;
    }

    static void followActiveSession(StatusCallback callback) {
        if (!helperCallbacks.contains(callback)) {
            helperCallbacks.add(callback);
        }
    }

    static void unfollowActiveSession(StatusCallback callback) {
        helperCallbacks.remove(callback);
    }

    public final void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final boolean isClosed() {
        return state.isClosed();
    }

    /**
     * Signs in the user of the system properties facebook.user.id and facebook.user.name, or
     * fails when either is unset or empty. The request's callback joins the session's callbacks.
     */
    public final void openForRead(OpenRequest openRequest) {
        if (openRequest != null) {
            addCallback(openRequest.callback);
        }
        String id = System.getProperty("facebook.user.id");
        String name = System.getProperty("facebook.user.name");
        if (id != null && id.length() > 0 && name != null && name.length() > 0) {
            userId = id;
            userName = name;
            changeState(SessionState.OPENED, null);
        } else {
            changeState(SessionState.CLOSED_LOGIN_FAILED,
                    new Exception("Facebook sign-in failed: facebook.user.id / facebook.user.name not set"));
        }
    }

    private void changeState(final SessionState newState, final Exception exception) {
        state = newState;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (StatusCallback callback : callbacks) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }
}
