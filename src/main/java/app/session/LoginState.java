package app.session;

/**
 * The signed-in account a request or screen state was made for (user id and token), so a result
 * that arrives after the user signed out or switched accounts can be dropped.
 */
public final class LoginState {
    public final String userId;
    public final String token;
    /** The account id, compared against known ids. */
    public final String sessionId;

    public LoginState(String userId, int kind, String token) {
        this.userId = userId;
        this.token = token;
        this.sessionId = userId;
    }

    /** True when other is the same account with the same token. */
    public boolean sameAs(LoginState other) {
        return other != null && userId.equals(other.userId) && token.equals(other.token);
    }

    public boolean matches(LoginState other) {
        return sameAs(other);
    }

    public boolean accepts(LoginState other) {
        return sameAs(other);
    }

    public boolean isSameSession(LoginState other) {
        return sameAs(other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LoginState && sameAs((LoginState) other);
    }

    @Override
    public int hashCode() {
        return userId.hashCode() * 31 + token.hashCode();
    }

    @Override
    public String toString() {
        return "LoginState(userId=" + userId + ")";
    }
}
