/*
 * Callback with two behaviours, chosen by the kind given at construction. Kind 0 receives a tapped
 * ReceivedLikeUser and opens ProfileViewController for that user. Any other kind receives the
 * Result of a likes-detail request. It turns the "list" array into ReceivedLikeUser objects and
 * posts them, together with the "content" object, to the controller through runOnUiThread. A
 * failed Result is dropped without any UI change.
 */
package app.ui3;

import android.content.Intent;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import app.data.AppUtils;
import app.emoji.BackgroundTask;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import app.text.match.IntParser;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.User.LikesReceivedDetailViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.ArrayList;
import java.util.Iterator;

public final class LikesDetailCallback implements Function1 {
    /**
     * 0 handles a user tap; any other value handles a network result.
     */
    public final int kind;
    public final LikesReceivedDetailViewController controller;

    public LikesDetailCallback(LikesReceivedDetailViewController likesReceivedDetailViewController, int i) {
        this.kind = i;
        this.controller = likesReceivedDetailViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        LikesReceivedDetailViewController likesReceivedDetailViewController = this.controller;
        switch (this.kind) {
            case 0:
                ReceivedLikeUser receivedLikeUser = (ReceivedLikeUser) obj;
                int i = LikesReceivedDetailViewController.ZERO;
                Intrinsics.e(likesReceivedDetailViewController, "this$0");
                Intrinsics.e(receivedLikeUser, "user");
                Intent intent = new Intent(likesReceivedDetailViewController, ProfileViewController.class);
                // The id is sent as text, so user 123 becomes the extra "123".
                intent.putExtra("uid", String.valueOf(receivedLikeUser.userId));
                likesReceivedDetailViewController.startActivity(intent);
                return Unit.INSTANCE;
            default:
                Result result = (Result) obj;
                int i2 = LikesReceivedDetailViewController.ZERO;
                Intrinsics.e(likesReceivedDetailViewController, "this$0");
                Object obj2 = d4.ResultShim.unbox(result);
                // On failure nothing is posted, so the screen keeps whatever it showed before.
                if (!(obj2 instanceof Failure)) {
                    JsonObject json = (JsonObject) obj2;
                    JsonArray array = json.optArray("list");
                    // A missing "list" is treated as empty, so an empty user list is still posted
                    // with the content.
                    if (array == null) {
                        array = new JsonArray();
                    }
                    // The indexes run from 0 up to but not including the size: 3 entries give 0, 1
                    // and 2.
                    IntRange exclusiveRange = AppUtils.toExclusiveRange(0, array.values.size());
                    int r = CollectionsKt.collectionSizeOrDefault(exclusiveRange, 10);
                    ArrayList arrayList = new ArrayList(r);
                    Iterator it = exclusiveRange.iterator();
                    while (((IntProgressionIterator) it).hasNext()) {
                        JsonObject jsonObject = array.getObject(((IntIterator) it).nextInt());
                        Object n = jsonObject.opt("user_id");
                        int userId;
                        // Numbers are truncated with intValue and numeric strings are parsed;
                        // unparsable strings, false, null and other types give 0, while true gives
                        // 1.
                        if (n != null) {
                            if (n instanceof Number) {
                                userId = ((Number) n).intValue();
                            } else if (n instanceof String) {
                                Integer x = IntParser.toIntOrNull((String) n);
                                if (x != null) {
                                    userId = x.intValue();
                                } else {
                                    userId = 0;
                                }
                            } else if ((n instanceof Boolean) && ((Boolean) n).booleanValue()) {
                                userId = 1;
                            } else {
                                userId = 0;
                            }
                        } else {
                            userId = 0;
                        }
                        // Missing name, avatar or time1 fields become empty strings, so
                        // ReceivedLikeUser never receives null from this path.
                        String w = jsonObject.optString("name", "");
                        Intrinsics.d(w, "optString(...)");
                        String w2 = jsonObject.optString("avatar", "");
                        Intrinsics.d(w2, "optString(...)");
                        String w3 = jsonObject.optString("time1", "");
                        Intrinsics.d(w3, "optString(...)");
                        arrayList.add(new ReceivedLikeUser(userId, w, w2, w3));
                    }
                    JsonObject s = json.optObject("content");
                    // The list is built on the calling thread, and only the hand-off to the screen
                    // runs on the UI thread.
                    likesReceivedDetailViewController.runOnUiThread(new BackgroundTask(likesReceivedDetailViewController, arrayList, s, 28));
                }
                Unit unit = Unit.INSTANCE;
                return unit;
        }
    }
}
