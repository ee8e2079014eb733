package app.session;

import android.content.Context;

import app.campus.AppUtils;

/** The signed-in account as a LoginState, or null when the user id or the token is missing. */
public final class SessionStore {
    private SessionStore() {
    }

    public static LoginState currentSession(Context context) {
        String userId = AppUtils.getUserId(context);
        String token = AppUtils.getToken(context);
        if (userId == null || token == null) {
            return null;
        }
        return new LoginState(userId, 8, token);
    }
}
