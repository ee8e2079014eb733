/*
 * Applies one page of a user's participated topics to the profile controller on the UI thread. A
 * reply is dropped when ShareState.nextId no longer equals the sequence number its request
 * carried. A good reply is parsed into a TopicPage, merged into fetchedItems without repeated
 * cuids, copied into the profile adapter and followed by scheduleReveal. A bad reply or an
 * exception is logged and shown as a toast.
 */
package app.ui3;

import android.os.SystemClock;
import android.util.Log;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ShareState;
import app.lanvivik.DispatchLambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ParticipatedTopicsLoadTask implements Runnable {

    /**
     * When true the page replaces fetchedItems instead of being appended to it.
     */
    public final boolean refresh;

    public final ProfileViewController controller;

    public final kotlin.Result result;

    /**
     * The ShareState.nextId value at request time, compared in run to spot newer requests.
     */
    public final int requestSeq;

    /**
     * Offset the page was requested at; passed to TopicPage.parseTopicPage and written to the
     * logs.
     */
    public final int offset;

    public ParticipatedTopicsLoadTask(boolean refresh, ProfileViewController profileViewController, long requestTime, kotlin.Result result, int requestSeq, int offset) {
        this.refresh = refresh;
        this.controller = profileViewController;
        this.result = result;
        this.requestSeq = requestSeq;
        this.offset = offset;
    }

    @Override
    public final void run() {
        int initialValue = ProfileViewController.initialValue;
        ProfileViewController profileViewController = this.controller;
        Intrinsics.checkNotNullParameter(profileViewController, "this$0");
        boolean refresh = this.refresh;
        kotlin.Result result = this.result;
        if (refresh) {
            SystemClock.elapsedRealtime();
            boolean failed = d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure;
        }
        // Cleared before the staleness check, so it is already false when the stale branch starts
        // a new fetch.
        profileViewController.feedLoading = false;
        int currentSeq = ShareState.nextId.get();
        int requestSeq = this.requestSeq;
        if (requestSeq != currentSeq) {
            // A newer request was started meanwhile; reload from the start.
            profileViewController.fetchParticipatedTopics(true);
        } else {
            Object value = d4.ResultShim.unbox(result);
            boolean failed = value instanceof kotlin.Result.Failure;
            MessageType error = MessageType.ERROR;
            int offset = this.offset;
            String empty = "";
            if (!failed) {
                app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                Log.e("ProfileParticipated", "response offset=" + offset + " raw=" + jsonObject);
                // Only a reply whose code converts to 1 and alert to 0 is used as a page; any
                // other goes to the message branch below.
                if (app.campus.AppUtils.toInt(0, jsonObject.opt("code")) == 1 && app.campus.AppUtils.toInt(0, jsonObject.opt("alert")) == 0) {
                    TopicPage parseTopicPage = TopicPage.parseTopicPage(offset, jsonObject);
                    ArrayList topics = parseTopicPage.topics;
                    int size = topics.size();
                    String cuids = CollectionsKt.joinToString(topics, ",", "", "", -1, "...", new DispatchLambda(12));
                    StringBuilder builder = androidx.activity.result.d_2.r(offset, size, "parsed offset=", " topics=",
                            " cuids=").append(cuids).append(" nextOffset=");
                    int nextOffset = parseTopicPage.nextOffset;
                    StringBuilder builder1 = builder.append(nextOffset).append(" hasMore=");
                    boolean hasMore = parseTopicPage.hasMore;
                    Log.e("ProfileParticipated", builder1.append(hasMore).toString());
                    ArrayList fetchedItems = profileViewController.fetchedItems;
                    if (refresh) {
                        // On refresh the old list is dropped before the duplicate check, so the
                        // new page is checked only against itself.
                        fetchedItems.clear();
                    }
                    ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fetchedItems, 10));
                    for (TopicInfo topicInfo : (ArrayList<TopicInfo>) fetchedItems) {
                        arrayList2.add(Integer.valueOf(topicInfo.cuid));
                    }
                    HashSet hashSet = new HashSet<>(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList2, 12)));
                    CollectionsKt.toCollection(arrayList2, hashSet);
                    ArrayList arrayList3 = new ArrayList<>();
                    for (Object topic : topics) {
                        // HashSet.add returns false for a cuid already present, and the set grows
                        // inside the loop, so repeats within one page are dropped as well: with
                        // cuids 3 and 5 stored and a page of 5, 7, 7, a single 7 is appended.
                        if (hashSet.add(((TopicInfo) topic).cuid)) {
                            arrayList3.add(topic);
                        }
                    }
                    fetchedItems.addAll(arrayList3);
                    // Paging state is stored only on a successful page; after a bad reply or
                    // exception these fields keep their old values.
                    profileViewController.requestSeq = requestSeq;
                    profileViewController.listOffset = nextOffset;
                    profileViewController.hasMore = hasMore;
                    FollowerAdapter profileAdapterHolder = profileViewController.profileAdapter;
                    // profileAdapter is a lateinit property; reaching this point with it unset
                    // throws.
                    if (profileAdapterHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                        throw null;
                    }
                    boolean hadContent;
                    // The topics row counts as new only when the adapter is not showing topics,
                    // holds none and this is not the user's own profile; then it is inserted,
                    // otherwise the row at baseItemCount is changed.
                    if (!profileAdapterHolder.showTopics && ((Collection) profileAdapterHolder.topics).isEmpty() && !profileViewController.isOwnProfile()) {
                        hadContent = false;
                    } else {
                        hadContent = true;
                    }
                    // toList hands the adapter a copy, so later changes to fetchedItems reach it
                    // only when the next page assigns a new copy.
                    profileAdapterHolder.topics = CollectionsKt.toList(fetchedItems);
                    profileAdapterHolder.showTopics = true;
                    int position = profileAdapterHolder.baseItemCount;
                    if (hadContent) {
                        profileAdapterHolder.notifyItemChanged(position);
                    } else {
                        profileAdapterHolder.notifyItemInserted(position);
                    }
                    profileViewController.loadGate.getClass();
                    if (refresh) {
                        topics.size();
                    }
                    profileViewController.scheduleReveal();
                } else {
                    String string = jsonObject.w("msg", "");
                    // A blank msg falls back to a fixed failure text; a blank server_debug is
                    // logged as (empty).
                    if (StringsKt.isBlank(string)) {
                        string = "参与话题加载失败";
                    }
                    String string2 = jsonObject.w("server_debug", "");
                    int targetUid = profileViewController.targetUid;
                    String serverDebug = StringsKt.isBlank(string2) ? "(empty)" : string2;
                    Log.e("ProfileParticipated",
                            androidx.activity.result.d_2.r(targetUid, offset, "business failure targetUid=", " offset=",
                            " message=").append(string).append(" serverDebug=").append((Object) serverDebug).toString());
                    AppUtils.showToast(profileViewController, string, 1500L, error);
                }
            }
            // Checked apart from the branches above; a throwable is logged with the uid and offset
            // and toasted after a fixed prefix, and a null message adds nothing to that prefix.
            Throwable exception = d4.ResultShim.exceptionOrNull(value);
            if (exception != null) {
                Log.e("ProfileParticipated", app.util.HashUtils.o(profileViewController.targetUid, "request failed targetUid=", offset, " offset="), exception);
                String message = exception.getMessage();
                AppUtils.showToast(profileViewController,
                        "参与话题请求失败：".concat(message != null ? message : empty),
                        1500L, error);
            }
        }
    }
}
