/*
 * Runs one of several actions, chosen by kind. Kind 0 hides a recommended topic: it stores the
 * topic id in SharedPreferences under the user id, reports the topic as not interesting, removes
 * it from the recommend grid, and reloads the grid when it becomes empty. Kind 1 wraps the same
 * three values in a LanvivikActionTask and runs it through the controller's runOnUiThread. Kinds 2
 * to 4 post such a task to DialogNoticeManager's main handler. Any other kind returns whether a
 * notice that is still valid could be shown.
 */
package app.lanvivik;

import android.content.SharedPreferences;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashSet;
import java.util.Set;

import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import app.campus.MessageType;
import app.campus.RecommendEventTracker;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// kind 0 在本地记录隐藏的推荐并从推荐网格移除，其余 kind 转到主线程执行或判断提示能否显示。
public final class HideRecommendationTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final LanvivikViewController controller;
    public final String topic;
    public final int topicId;

    /**
     * The (id, controller, string) argument order selects this constructor, which fixes kind to 4.
     */
    public HideRecommendationTask(int i3, LanvivikViewController lanvivikViewController, String str) {
        this.kind = 4;
        this.topicId = i3;
        this.controller = lanvivikViewController;
        this.topic = str;
    }

    /**
     * This constructor and the next take the same values and an explicit kind; they differ only in
     * whether the id or the string comes second.
     */
    public HideRecommendationTask(LanvivikViewController lanvivikViewController, int i3, String str, int i6) {
        this.kind = i6;
        this.controller = lanvivikViewController;
        this.topicId = i3;
        this.topic = str;
    }

    public HideRecommendationTask(LanvivikViewController lanvivikViewController, String str, int i3, int i6) {
        this.kind = i6;
        this.controller = lanvivikViewController;
        this.topic = str;
        this.topicId = i3;
    }

    /**
     * The (string, controller, id) argument order fixes kind to 2.
     */
    public HideRecommendationTask(String str, LanvivikViewController lanvivikViewController, int i3) {
        this.kind = 2;
        this.topic = str;
        this.controller = lanvivikViewController;
        this.topicId = i3;
    }

    @Override
    public final Object invoke() {
        int i3 = this.topicId;
        String str = this.topic;
        LanvivikViewController lanvivikViewController = this.controller;
        switch (this.kind) {
            case 0:
                int marker = LanvivikViewController.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Nothing happens unless the grid may be shown and the string field equals the
                // current user id, so a hide queued under another account is dropped.
                if (lanvivikViewController.canShowRecommendGrid()) {
                    String userId = AppUtils.getUserId(lanvivikViewController);
                    if (Intrinsics.areEqual(userId, str)) {
                        lanvivikViewController.cancelPendingRunnable(true);
                        SharedPreferences sharedPreferences = lanvivikViewController.getSharedPreferences("LanvivikHiddenRecommendations", 0);
                        String num = String.valueOf(i3);
                        // Hidden topic ids are kept as a string set per user, keyed by user id. A
                        // null result falls back to kotlin.collections.EmptySet.INSTANCE.
                        Set<String> stringSet = sharedPreferences.getStringSet(userId, kotlin.collections.EmptySet.INSTANCE);
                        if (stringSet == null) {
                            stringSet = kotlin.collections.EmptySet.INSTANCE;
                        }
                        // A new set is built rather than adding to the one SharedPreferences
                        // returned, because that returned set must not be modified; it is sized
                        // for one more entry. Example: stored {"12","40"} and id 7 give
                        // {"12","40","7"}.
                        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(stringSet.size() + 1));
                        linkedHashSet.addAll(stringSet);
                        linkedHashSet.add(num);
                        sharedPreferences.edit().putStringSet(userId, linkedHashSet).apply();
                        RecommendEventTracker.markNotInterested(i3, "recommend");
                        TopicAdapter participantList = lanvivikViewController.recommendGridAdapter;
                        // Reaching this line before recommendGridAdapter is assigned throws
                        // UninitializedPropertyAccessException.
                        if (participantList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                            throw null;
                        }
                        participantList.removeTopic(i3);
                        AppUtils.showToast(lanvivikViewController, "已隐藏该话题", 1200L, MessageType.INFO);
                        TopicAdapter participantList2 = lanvivikViewController.recommendGridAdapter;
                        if (participantList2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                            throw null;
                        }
                        // Once the last topic is removed, the grid is loaded again with both flags
                        // false, so it is not left empty.
                        if (participantList2.topics.size() == 0) {
                            lanvivikViewController.loadRecommendGrid(false, false);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                int marker2 = LanvivikViewController.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.runOnUiThread(new LanvivikActionTask(lanvivikViewController, i3, str, 0));
                return kotlin.Unit.INSTANCE;
            case 2:
                // Kinds 2, 3 and 4 each reach a different LanvivikActionTask constructor, chosen
                // only by the order of the same three arguments.
                DialogNoticeManager.mainHandler.post(new LanvivikActionTask(str, lanvivikViewController, i3));
                return kotlin.Unit.INSTANCE;
            case 3:
                DialogNoticeManager.mainHandler.post(new LanvivikActionTask(lanvivikViewController, str, i3));
                return kotlin.Unit.INSTANCE;
            case 4:
                DialogNoticeManager.mainHandler.post(new LanvivikActionTask(i3, lanvivikViewController, str));
                return kotlin.Unit.INSTANCE;
            default:
                // This branch covers every kind above 4 and any negative kind, and it is the only
                // one that returns a Boolean instead of Unit. tryShowNotice runs only when the
                // notice is still valid for this id, controller and string.
                boolean shown = false;
                if (DialogNoticeManager.isNoticeStillValid(i3, lanvivikViewController, str)) {
                    app.state.AppState noticeStore = DialogNoticeManager.noticeStore;
                    shown = DialogNoticeManager.tryShowNotice(lanvivikViewController);
                }
                return Boolean.valueOf(shown);
        }
    }
}
