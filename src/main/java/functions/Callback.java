package functions;

/**
 * A one-shot result callback: resume hands over the result (a value, or a Result failure) and
 * returns Unit. Used by the topic search and the completion notifiers of app.lanvivik.
 */
public interface Callback {
    Object resume(Object value);
}
