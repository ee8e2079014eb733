package app.campus;

import android.util.Log;

/** Steps of the registration hand-off (request started, home hand-off started), written to the log. */
public final class CallbackAction {
    public static final CallbackAction INSTANCE = new CallbackAction();

    private CallbackAction() {
    }

    public static synchronized void record(String event) {
        Log.d("RegistrationTrace", event);
    }
}
