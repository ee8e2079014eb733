package app.message;

/** Told when a message list load finishes: true when the list was loaded, false on failure. */
public interface LoadCallback {
    void complete(Boolean loaded);
}
