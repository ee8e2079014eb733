package app.bcp;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Fetches one page of talk-room history for ChatSyncContinuation. request holds the page's
 * parameters (a follow-up page adds "history_before"); callback gets the page as a kotlin.Result
 * of the payload map.
 */
public interface HistoryClient {
    void fetchHistory(Map request, Function1 callback);
}
