/*
 * Receives a kotlin Result and forwards it, together with the state captured at construction, to
 * the UI thread. invoke checks the controller and topic title for null, then builds a
 * ReplyPeekTask from the controller, anchor position and index, JSON scope, item list, topic
 * title, shared ObjectRef and count. It posts that task through runOnUiThread. The result itself
 * is not examined here.
 */
package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import app.json.JsonObject;

import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import java.util.ArrayList;

public final class ReplyPeekCallback implements Function1 {
    public final MessageReplyPeekViewController controller;
    public final int anchorPosition;
    public final int anchorIndex;
    public final JsonObject scope;
    public final ArrayList items;
    public final String topicTitle;
    /**
     * Ref.ObjectRef is a mutable box, so the posted task and any other holder of the same ref see
     * each other's writes to it.
     */
    public final Ref.ObjectRef colorRef;
    public final Integer count;

    public ReplyPeekCallback(MessageReplyPeekViewController messageReplyPeekViewController, int anchorPosition, int anchorIndex, JsonObject scope, ArrayList arrayList, String str, Ref.ObjectRef function1Ref, Integer num) {
        this.controller = messageReplyPeekViewController;
        this.anchorPosition = anchorPosition;
        this.anchorIndex = anchorIndex;
        this.scope = scope;
        this.items = arrayList;
        this.topicTitle = str;
        this.colorRef = function1Ref;
        this.count = num;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        int unused = MessageReplyPeekViewController.DEFAULT_ZERO;
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
        ArrayList arrayList = this.items;
        String str = this.topicTitle;
        // A null topic title fails here, before any task is posted.
        Intrinsics.checkNotNullParameter(str, "$topicTitle");
        Ref.ObjectRef function1Ref = this.colorRef;
        JsonObject jsonParams = this.scope;
        Integer num = this.count;
        int position = this.anchorPosition;
        int index = this.anchorIndex;
        // The peek result is applied on the UI thread
        messageReplyPeekViewController.runOnUiThread(new ReplyPeekTask(messageReplyPeekViewController, position, index, result, jsonParams, arrayList, str, function1Ref, num));
        // Returns Unit at once; the posted task may run later, so callers cannot assume it has
        // finished.
        return Unit.INSTANCE;
    }
}
