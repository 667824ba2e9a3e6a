// Stand-in for com.facebook.Request of the Facebook Android SDK (sign-in is not rebuilt here):
// the "me" request answers the user signed in on the session, on the main thread. Called
// members only.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Answers each request on the main thread: the session's user, or null when the session is
     * not open.
     */
    public static void executeBatchAsync(Request... requests) {
        // In the SDK, executeBatchAsync sends the batch over the network and returns a
        // RequestAsyncTask. Here nothing is sent and nothing is returned.
        Handler main = new Handler(Looper.getMainLooper());
        for (final Request request : requests) {
            main.post(new Runnable() {
                public void run() {
                    request.callback.onCompleted(request.me(), new Response());
                }
            });
        }
    }

    private GraphUser me() {
        if (session == null || !session.isOpened()) {
            return null;
        }
        final String id = session.userId;
        final String name = session.userName;
        return new GraphUser() {
            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        };
    }
}
