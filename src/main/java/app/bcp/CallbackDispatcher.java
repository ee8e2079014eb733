/*
 * Routes asynchronous callbacks from several screens through one Function1: invoke casts the four
 * held objects according to mode and wraps them, with the incoming argument, in a runnable that
 * runs on the main thread. Modes 0, 1 and the default post through the host's runOnUiThread, and
 * mode 2 through the held Activity. Mode 3 posts through the main-thread handler held by
 * LanvivikPeekManager. The expected types of host, detail, payload and extra therefore depend on
 * mode, and a mismatch only shows up as a ClassCastException when invoke runs.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.campus.HttpUploadCallback;
import app.emoji.BackgroundTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.message.FlightKey;
import app.message.LanvivikPeekManager;
import app.message.LanvivikRequest;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// One callback class shared by several call sites; mode selects the branch.
public final class CallbackDispatcher implements Function1 {
    /**
     * 0 expects a BcptalkController host, 1 a TopicPoolVoteController, 2 an Activity, 3 a
     * FlightKey, and any other value a MessageReplyPeekViewController.
     */
    public final int mode;
    public final Object host;
    public final Object detail;
    public final Object payload;
    public final Object extra;

    /**
     * Mind the argument order: this constructor takes payload before detail, while the Activity
     * constructor below takes detail before payload. Swapping them at a call site puts the wrong
     * object into each cast in invoke.
     */
    public CallbackDispatcher(Object host, Object payload, String detail, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
        this.detail = detail;
        this.extra = extra;
    }

    public CallbackDispatcher(Activity activity, Object detail, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.host = activity;
        this.detail = detail;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        Object detail = this.detail;
        Object extra = this.extra;
        Object payload = this.payload;
        Object host = this.host;
        switch (this.mode) {
            case 0: {
                Result result = (Result) obj;
                BcptalkController bcptalkController = (BcptalkController) host;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                String str = (String) detail;
                BcpTalkMessage bcpTalkMessage = (BcpTalkMessage) payload;
                Map map = (Map) extra;
                // The summary map must be non-null, while the string and message may be null and
                // pass through as they are.
                Intrinsics.checkNotNullParameter(map, "$summary");
                bcptalkController.runOnUiThread(new TaskRunnable(bcptalkController, result, str, bcpTalkMessage, map));
                return Unit.INSTANCE;
            }
            case 1: {
                Result result = (Result) obj;
                TopicPoolVoteController topicPoolVoteController = (TopicPoolVoteController) host;
                Intrinsics.checkNotNullParameter(topicPoolVoteController, "this$0");
                Batch currentBatch = (Batch) detail;
                // The current batch must be non-null; the batch list and map are passed on
                // unchecked.
                Intrinsics.checkNotNullParameter(currentBatch, "$currentBatch");
                ArrayList batches = (ArrayList) payload;
                Map map = (Map) extra;
                topicPoolVoteController.runOnUiThread(new BackgroundTask(topicPoolVoteController, result, currentBatch, batches, map));
                return Unit.INSTANCE;
            }
            case 2: {
                // This mode receives a verification status instead of a Result, and the status
                // must be non-null.
                CampusVerificationStatus campusVerificationStatus = (CampusVerificationStatus) obj;
                Activity activity = (Activity) host;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                String str = (String) detail;
                Function0 supplier = (Function0) payload;
                Function1 resultCallback = (Function1) extra;
                Intrinsics.checkNotNullParameter(campusVerificationStatus, "status");
                activity.runOnUiThread(new TaskRunnable(str, activity, supplier, resultCallback, campusVerificationStatus));
                return Unit.INSTANCE;
            }
            case 3: {
                Result result = (Result) obj;
                FlightKey flightKey = (FlightKey) host;
                Intrinsics.checkNotNullParameter(flightKey, "$key");
                Context context = (Context) payload;
                Intrinsics.checkNotNullParameter(context, "$context");
                String str = (String) detail;
                LanvivikRequest lanvivikRequest = (LanvivikRequest) extra;
                Intrinsics.checkNotNullParameter(lanvivikRequest, "$request");
                ((Handler) LanvivikPeekManager.mainHandler.getValue()).post(new TaskRunnable(flightKey, result, context, str, lanvivikRequest));
                return Unit.INSTANCE;
            }
            default: {
                Result result = (Result) obj;
                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController) host;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                HttpUploadCallback httpUploadCallback = (HttpUploadCallback) payload;
                // Apart from the host, nothing in this branch is null-checked before it is handed
                // on.
                LinkedHashMap linkedHashMap = (LinkedHashMap) extra;
                messageReplyPeekViewController.runOnUiThread(new TaskRunnable(httpUploadCallback, messageReplyPeekViewController, result, (String) detail, linkedHashMap));
                return Unit.INSTANCE;
            }
        }
    }
}
