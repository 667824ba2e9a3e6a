// Stand-in for com.facebook.UiLifecycleHelper of the Facebook Android SDK (sign-in is not
// rebuilt here): keeps an active Session and the activity's callback on it. Called members only.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Makes an active Session when there is none and adds the callback to it, and to any session
     * made active later while this helper lives.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is ignored here, whereas the SDK's helper restores a saved session from it
        // when none is active.
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(activity);
            Session.setActiveSession(session);
        }
        if (callback != null) {
            session.addCallback(callback);
            Session.followActiveSession(callback);
        }
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(callback);
        }
    }

    /** No sign-in screen is started, so no result comes back to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        Session.unfollowActiveSession(callback);
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(callback);
        }
    }

    /** The active session lives in memory for the whole process; nothing is saved. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
