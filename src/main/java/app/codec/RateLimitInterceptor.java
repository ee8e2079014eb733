package app.codec;

/** Owner of a rate-limit notice dialog; DismissHandler kind 0 clears the field when it closes. */
public class RateLimitInterceptor {
    public android.app.Dialog dialog;
}
