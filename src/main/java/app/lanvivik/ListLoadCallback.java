/*
 * Handles the result of a list request. The result is unwrapped, and a JSON object with a "list"
 * key goes, with the captured count, refresh flag, timestamp, reason, config and next callback, to
 * a TopicLoadTask on the owner's executor. A missing list or a failed result instead posts a
 * CompletionNotifier, built from config and next, to the owner's UI thread. Either way the call
 * returns kotlin.Unit.INSTANCE.
 */
package app.lanvivik;

import app.campus.EventLogger;

public final class ListLoadCallback implements kotlin.jvm.functions.Function1 {

    public final GuestFeedController owner;
    public final kotlin.jvm.functions.Function1 next;
    public final boolean refresh;
    public final EventLogger config;
    public final String reason;
    public final long timestamp;
    public final int count;

    public ListLoadCallback(
        EventLogger config, GuestFeedController owner,
        kotlin.jvm.functions.Function1 next, int count, boolean refresh,
        long timestamp, String reason) {
        this.config = config;
        this.owner = owner;
        this.next = next;
        this.count = count;
        this.refresh = refresh;
        this.timestamp = timestamp;
        this.reason = reason;
    }

    @Override
    public final Object invoke(Object result) {
        EventLogger config = this.config;
        GuestFeedController owner = this.owner;
        kotlin.jvm.functions.Function1 next = this.next;
        String reason = this.reason;
        Object value = d4.ResultShim.unbox(result);
        // A kotlin.Result.Failure becomes null, so a failed request takes the same path as a
        // successful response that lacks the "list" key.
        app.json.JsonObject data = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
        if (data == null || !data.a.containsKey("list")) {
            CompletionNotifier completionNotifier = new CompletionNotifier(config, next);
            owner.activity.runOnUiThread(completionNotifier);
        } else {
            boolean refresh = this.refresh;
            long timestamp = this.timestamp;
            // Loading the topics runs on owner.executor rather than on the thread that delivered
            // the result; only the empty or failed case is sent to the UI thread.
            TopicLoadTask topicLoadTask = new TopicLoadTask(data, this.count, owner, refresh, timestamp, config, reason, next);
            owner.executor.execute(topicLoadTask);
        }
        return kotlin.Unit.INSTANCE;
    }
}
