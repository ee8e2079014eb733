/*
 * One Function1 whose invoke runs a branch picked by an int kind, which is fixed at construction.
 * This lets a single class stand in for many small callbacks. Depending on the kind, a branch acts
 * as a filter predicate returning Boolean, as a key extractor returning an id, as a byte-to-hex
 * formatter, as a builder of a LanvivikRequest from a reply, or as a result or click handler
 * returning Unit. The caller must pair each kind with an argument of the type that branch casts
 * to.
 */
package app.analytics;


import app.bcp.PoolStatusCache;

import android.util.Log;
import android.view.View;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.message.FeedItem;
import app.message.ReplyMessage;
import app.message.LanvivikRequest;
import app.message.LanvivikPeekManager;

import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikTopicListItem;
import app.lanvivik.TopicItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

/** Shared single-argument callback whose behaviour is selected by {@code kind}. */
public final class SwitchFunction implements Function1<Object, Object> {
    /**
     * Set once at construction, it chooses the branch invoke runs. Any value outside 0–27 falls to
     * the default branch.
     */
    public final int kind;

    public SwitchFunction(int kind) { this.kind = kind; }

    /**
     * Each branch casts o to the type it expects, so an argument of another type throws
     * ClassCastException. Most branches then reject null through checkNotNullParameter.
     */
    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0: {
                ReplyVisibleItem item = (ReplyVisibleItem) o;
                Intrinsics.checkNotNullParameter(item, "it");
                // Keeps only items whose contentId has a non-whitespace character, so "" and "  "
                // both give false.
                return !StringsKt.isBlank(item.contentId);
            }
            case 1: {
                ReplyVisibleItem item = (ReplyVisibleItem) o;
                Intrinsics.checkNotNullParameter(item, "it");
                return item.contentId;
            }
            case 2: {
                Object[] args = new Object[1];
                Byte value = (Byte) o;
                args[0] = value;
                // Unboxing makes a null argument throw NullPointerException here, before any
                // formatting.
                value.byteValue();
                // Gives two lowercase hex digits: byte 10 becomes "0a", and a negative byte such
                // as -1 becomes "ff", because the formatter adds 256 to negative Byte values.
                return String.format("%02x", Arrays.copyOf(args, 1));
            }
            case 3: {
                kotlin.text.MatchResult result = (kotlin.text.MatchResult) o;
                Intrinsics.checkNotNullParameter(result, "it");
                // The range of the match: start until end of its matcher.
                return result.getRange();
            }
            case 4: {
                View view = (View) o;
                Intrinsics.checkNotNullParameter(view, "it");
                // Returns Unit once the view is non-null.
                return Unit.INSTANCE;
            }
            case 5: {
                View view = (View) o;
                Intrinsics.checkNotNullParameter(view, "it");
                return Unit.INSTANCE;
            }
            case 6: {
                kotlin.Result result = (kotlin.Result) o;
                int constant = BcptalkController.DEFAULT_FLAG;
                return Unit.INSTANCE;
            }
            case 7: {
                kotlin.Result result = (kotlin.Result) o;
                PoolStatusCache cache = PoolStatusCache.INSTANCE;
                return Unit.INSTANCE;
            }
            case 8: {
                Map map = (Map) o;
                Intrinsics.checkNotNullParameter(map, "selectedCourse");
                Objects.toString(map.get("name"));
                return Unit.INSTANCE;
            }
            case 9: {
                Map map = (Map) o;
                int constant = CourseTPublishViewcontroller.NO_ID;
                Intrinsics.checkNotNullParameter(map, "selectedCourse");
                Objects.toString(map.get("name"));
                System.out.getClass();
                return Unit.INSTANCE;
            }
            case 10: {
                kotlin.Result result = (kotlin.Result) o;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    // A value that is not a failure is cast to JsonObject, so a success holding
                    // any other type throws ClassCastException here.
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                }
                // A throwable from kotlin.Result.a is logged under the FollowAction tag; without one
                // nothing else happens and Unit is returned.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) Log.e("FollowAction", "关注操作失败", error);
                return Unit.INSTANCE;
            }
            // Handles the result the same way as kind 10, including the same log tag and text.
            case 11: {
                kotlin.Result result = (kotlin.Result) o;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) Log.e("FollowAction", "关注操作失败", error);
                return Unit.INSTANCE;
            }
            case 12: {
                Map map = (Map) o;
                Intrinsics.checkNotNullParameter(map, "post");
                // Returns Unit for any non-null post map.
                return Unit.INSTANCE;
            }
            case 13: {
                LanvivikRequest request = (LanvivikRequest) o;
                Intrinsics.checkNotNullParameter(request, "it");
                // Passes only requests with a positive cuid, so 0 and negative values are dropped.
                return request.cuid > 0;
            }
            case 14: {
                ReplyMessage reply = (ReplyMessage) o;
                Intrinsics.checkNotNullParameter(reply, "it");
                // Passes only type 5 replies for which StringsKt.isBlank(anchorId) is false.
                return reply.type == 5 && !StringsKt.isBlank(reply.anchorId);
            }
            case 15: {
                ReplyMessage reply = (ReplyMessage) o;
                Intrinsics.checkNotNullParameter(reply, "it");
                kotlin.Lazy holder = LanvivikPeekManager.mainHandler;
                String anchorId = reply.anchorId;
                // Built from the reply's lanvivikCuid and anchorId; the URL and the value 8 are
                // the same for every reply.
                return new LanvivikRequest(reply.lanvivikCuid, "https://app.example/lanvivik/replyopen", 8, anchorId);
            }
            case 16: {
                kotlin.Result result = (kotlin.Result) o;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                // On failure, the error message goes to s.f_2.d together with the
                // DeleteSystemMessage tag. A success returns Unit with no further step.
                if (error != null) s.f_2.d("删除失败: ", error.getMessage(), "DeleteSystemMessage");
                return Unit.INSTANCE;
            }
            case 17: {
                ReplyMessage reply = (ReplyMessage) o;
                Intrinsics.checkNotNullParameter(reply, "it");
                return reply.messageId;
            }
            case 18: {
                FeedItem item = (FeedItem) o;
                Intrinsics.checkNotNullParameter(item, "it");
                // The numeric cuid is returned as its decimal text, so 42 becomes "42".
                return String.valueOf(item.cuid);
            }
            case 19: {
                FeedItem item = (FeedItem) o;
                Intrinsics.checkNotNullParameter(item, "it");
                return item.anchorId;
            }
            case 20: {
                kotlin.Result result = (kotlin.Result) o;
                // Returns Unit whatever the result holds, and has no null check.
                return Unit.INSTANCE;
            }
            case 21: {
                ReplyVisibleItem item = (ReplyVisibleItem) o;
                Intrinsics.checkNotNullParameter(item, "it");
                // True only when contentKind is exactly "main"; null or a differently cased value
                // such as "Main" gives false.
                return Intrinsics.areEqual(item.contentKind, "main");
            }
            case 22: {
                int intValue = (Integer) o;
                int iconTintColor = LanvivikViewController.iconTintColor;
                // True only for positive values: 3 gives true, while 0 and -1 give false. A null
                // argument throws when unboxed.
                return intValue > 0;
            }
            case 23: {
                TopicItem topicItem = (TopicItem) o;
                int iconTintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(topicItem, "it");
                return topicItem.id;
            }
            case 24: {
                LanvivikTopicListItem listItem = (LanvivikTopicListItem) o;
                int iconTintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(listItem, "it");
                // Like kind 18, the cuid is returned as a decimal string rather than a number.
                return String.valueOf(listItem.cuid);
            }
            case 25: {
                LanvivikItem lanvivikItem = (LanvivikItem) o;
                int iconTintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikItem, "it");
                return lanvivikItem.itemId;
            }
            case 26: {
                LanvivikItem lanvivikItem = (LanvivikItem) o;
                int iconTintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikItem, "it");
                return lanvivikItem.itemId;
            }
            case 27: {
                ((Integer) o).getClass();
                int iconTintColor = LanvivikViewController.iconTintColor;
                // Answers false for every non-null Integer. A null argument throws
                // NullPointerException at the getClass call.
                return Boolean.FALSE;
            }
            default: {
                ((Boolean) o).getClass();
                int iconTintColor = LanvivikViewController.iconTintColor;
                return Unit.INSTANCE;
            }
        }
    }
}
