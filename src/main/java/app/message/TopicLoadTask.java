/*
 * Applies the server response for opening a topic on the reply peek screen, running as a Runnable
 * on the UI thread. It drops the result when the screen is finishing or destroyed, when requestSeq
 * differs from this request's sessionId, or when another topic is now current. A successful JSON
 * response is parsed with TopicParser. If it matches filter, it only refreshes the collected
 * state; otherwise it goes to applyTopicOpenResponse. A failure restores the messages view and
 * logs the endpoint and error, and a toast appears only when no cached topic was given.
 */
package app.message;

import android.os.SystemClock;
import android.util.Log;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.json.JsonArray;
import app.json.JsonObject;
import app.lanvivik.LanvivikItem;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class TopicLoadTask implements Runnable {
    public final MessageReplyPeekViewController controller;
    public final int topicId;
    /**
     * Request number from when the load started; a newer load changes controller.requestSeq and
     * makes this task do nothing.
     */
    public final int sessionId;

    public final kotlin.Result result;

    public final JsonObject cachedTopic;
    /**
     * Item ids of the messages shown when the request went out, compared in order against the
     * current ones when a cached topic exists.
     */
    public final ArrayList previousIds;
    /**
     * Previously parsed topic, or null; when sameContent holds against the new parse, the full
     * apply is skipped.
     */
    public final ParsedTopic filter;

    public final String endpoint ;
    public final Integer cursorId;

    public final String anchorId;

    /**
     * Passed unchanged to applyTopicOpenResponse, together with cursorId and anchorId.
     */
    public final Side prefetchDirection;

    public TopicLoadTask(MessageReplyPeekViewController messageReplyPeekViewController, int sessionId, int topicId, kotlin.Result result, long timestamp, String str, JsonObject cachedTopic, ArrayList ar, ParsedTopic filter, String endpoint, Integer cursorId, String anchorId, Side side) {
        this.controller = messageReplyPeekViewController;
        this.sessionId=sessionId;
        this.topicId=topicId;
        this.result=result;
        this.cachedTopic=cachedTopic;
        this.previousIds=ar;
        this.filter=filter;
        this.endpoint=endpoint;
        this.cursorId=cursorId;
        this.anchorId=anchorId;
        this.prefetchDirection=side;

    }

    @Override
    public final void run() {
        int i = MessageReplyPeekViewController.DEFAULT_ZERO;
        MessageReplyPeekViewController controller1 = this.controller;
        Intrinsics.checkNotNullParameter(controller1,"this$0");
        ArrayList ar2 =previousIds;
        String str2 = endpoint;
        String s3 = anchorId;
        Intrinsics.checkNotNullParameter(s3,"$anchorId");
        Side se = prefetchDirection;
        Intrinsics.checkNotNullParameter(se,"$prefetchDirection");
        // Ignore responses for a stale request or a topic that is no longer shown.
        if (!controller1.isFinishing() && !controller1.isDestroyed() && controller1.requestSeq == sessionId) {
            int  topicId2= controller1.currentTopicId;
            int  topicId3=this.topicId;
            if (topicId2 == topicId3) {
                // The pending flag is cleared and the layout refreshed before the result is
                // inspected, so both happen for success and failure alike.
                controller1.topicLoadPending = false;
                controller1.refreshMessagesLayout();
                Object object = d4.ResultShim.unbox(result);
                boolean failed = object instanceof kotlin.Result.Failure;
                JsonObject cached = this.cachedTopic;
                parse: {
                    // When the result holds a kotlin.Result.Failure, parsing is skipped entirely and only the
                    // error handling below runs.
                    if(!failed){
                        JsonObject json= (JsonObject) object;
                        JsonObject jsonObject=json.optObject("topic");
                        JsonArray messages;
                        if(jsonObject!=null && (messages = jsonObject.optArray("messages")) != null){
                            messages.list.size();
                        }else if(jsonObject!=null){
                            JsonArray list = jsonObject.optArray("list");
                            if(list!=null){
                                list.list.size();
                            }
                        }
                        SystemClock.elapsedRealtime();
                        Object serverTiming;
                        if(jsonObject==null || (serverTiming = jsonObject.optObject("server_timing"))==null){
                            serverTiming = "missing";
                        }
                        serverTiming.toString();

                        // With a cached topic shown, only apply the response if the visible messages are unchanged.
                        if(cached!=null)
                        {
                            ArrayList ar = new ArrayList<>();
                            // Messages with a null itemId are left out, so the snapshot must be
                            // built the same way for the lists to match. Example: shown [a, b]
                            // against a snapshot of [b, a] is unequal, and the response is
                            // dropped.
                            for(LanvivikItem lanvivikItem : (Iterable<LanvivikItem>) controller1.messageList){
                                String lanvivikItemItemId= lanvivikItem.itemId;
                                if(lanvivikItemItemId!=null){
                                    ar.add(lanvivikItemItemId);
                                }
                            }
                            if(!ar.equals(ar2)){
                                // Leaving the labeled block skips parsing and applying but still
                                // runs the error check below, which finds no throwable for a
                                // successful result.
                                break parse;
                            }
                        }
                        JsonObject topicJson=json.optObject("topic");
                        ParsedTopic parsedTopic;
                        if(topicJson!=null){
                            ConcurrentHashMap parserCache=TopicParser.cuidCounts;
                            parsedTopic=TopicParser.parseTopic(topicJson,controller1.getTopicParseContext());
                        }else{
                            parsedTopic=null;
                        }
                        // On a match with filter, only the collected state is refreshed, first
                        // from the root object and then from its topic object when present.
                        if(filter!=null && parsedTopic!=null && filter.sameContent(parsedTopic)){
                            controller1.updateCollectedState(topicId3,json);
                            JsonObject js3=json.optObject("topic");
                            if(js3!=null){
                                controller1.updateCollectedState(topicId3,js3);
                            }

                        }else{
                            json.optInt(0,"alert");
                            json.map.containsKey("topic");
                            JsonArray ja4=json.optArray("swipe_feed");
                            if(ja4!=null){
                                ja4.list.size();
                            }
                            Iterator it=json.keys();
                            Intrinsics.checkNotNullExpressionValue(it,"keys(...)");
                            SequencesKt.toList(SequencesKt.asSequence(it)).toString();
                            // The anchor and prefetch direction passed here are the ones checked
                            // non-null at the top of run.
                            controller1.applyTopicOpenResponse(json,cursorId,s3,topicId3,se);
                        }
                    }
                }

                Throwable throwable=d4.ResultShim.exceptionOrNull(object);
                if(throwable!=null){
                    SystemClock.elapsedRealtime();
                    throwable.getMessage();
                    controller1.showMessagesViewAlpha();
                    Log.e("MessageController", "loadTopicOpen failed: endpoint=" + str2 + " error=" + throwable.getMessage());
                    // When a cached topic was given, the failure shows no toast; without one, an
                    // error toast is shown for 800 ms.
                    if(cached==null){
                        AppUtils.showToast(controller1, "加载失败，请稍后重试", 800L, MessageType.ERROR);
                    }
                }
            }
        }
    }
}
