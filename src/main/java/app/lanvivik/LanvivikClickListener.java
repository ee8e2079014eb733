/*
 * Routes a click to one of several LanvivikViewController actions, picked by the index fixed at
 * construction, so one class serves many views on the topic page. Most indexes call a single
 * controller method. Index 5 flips the current topic's collected state at once and sends the
 * change to the server. Index 6 works out the participant count for the current topic and posts a
 * cover that shows it. Any index not listed hides the action overlay along with the navigate view
 * and the dim layer. Every value read or changed lives on the controller.
 */
package app.lanvivik;

import android.view.View;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;
import java.util.Map;

import app.campus.ApiClient;
import app.collections.MapUtils;
import kotlin.Pair;
import okhttp3.OkHttpClient;
import app.data.RangeUtils;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import app.sequences.SequenceUtils;
import app.text.match.StringUtils;

public final class LanvivikClickListener implements View.OnClickListener {
    public final int index;
    public final LanvivikViewController controller;

    public LanvivikClickListener(int i, LanvivikViewController lanvivikViewController) {
        this.index = i;
        this.controller = lanvivikViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LanvivikViewController controller = this.controller;
        switch (this.index) {
            case 0:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    View bottomView = controller.bottomLanvivikActionView;
                    // Visibility 0 is View.VISIBLE, so the overlay is hidden only while the bottom
                    // action view is on screen; a click while that view is invisible or gone does
                    // nothing.
                    if (bottomView.getVisibility() == 0) {
                        controller.hideActionOverlay();
                    }
                    return;
                }
            case 1:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    View bottomView = controller.bottomLanvivikActionView;
                    if (bottomView.getVisibility() == 0) {
                        controller.hideActionOverlay();
                    }
                    return;
                }
            case 2:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    controller.hideCommentInput();
                    return;
                }
            case 3:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    controller.reloadData(null, null);
                    return;
                }
            case 4:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    controller.pickImages(true);
                    return;
                }
            case 5:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    int cuid = controller.currentCuid;
                    // A cuid of 0 or less means there is no current topic, and canInteract must
                    // also allow the tap before anything changes.
                    if (cuid > 0 && controller.canInteract()) {
                        Map pending = controller.collectedCache;
                        // An existing collectedCache entry for this cuid blocks the tap, so no
                        // second toggle request is sent while that entry remains; this code only
                        // adds entries.
                        if (!pending.containsKey(cuid)) {
                            LinkedHashMap flags = controller.collectedFlags;
                            // A missing flag counts as not collected, so the first tap on an
                            // unknown topic collects it: absent gives wasCollected false, which
                            // gives collected true and state "sc".
                            boolean wasCollected = Boolean.TRUE.equals(flags.get(cuid));
                            boolean collected = !wasCollected;
                            // Both maps and the visible state change before the request goes out,
                            // so the screen flips at once; OpenTopicCallback receives
                            // wasCollected, the state before the tap.
                            pending.put(cuid, collected);
                            flags.put(cuid, collected);
                            controller.refreshCollectState();
                            OkHttpClient client = ApiClient.client;
                            Integer cuidValue = cuid;
                            Pair cuidParam = new Pair("cuid", cuidValue);
                            String state = !wasCollected ? "sc" : "qx";
                            // Sends the cuid and the chosen state, and the reply goes to
                            // OpenTopicCallback built with mode 1, the cuid, the controller and
                            // the prior state.
                            ApiClient.request("https://campus.example/lanvivik/collecttopic",
                                    MapUtils.mapOf(cuidParam, new Pair("state", state)), null, controller, null,
                                    new OpenTopicCallback(cuid, 1, controller, wasCollected), 20);
                        }
                    }
                    return;
                }
            case 6:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    int cuid = controller.currentCuid;
                    // Without a current topic (cuid 0 or less) the tap does nothing, and the
                    // keyboard is not hidden either.
                    if (cuid > 0) {
                        controller.hideKeyboard();
                        String defaultAnchor = controller.getDefaultAnchor(cuid);
                        TopicAdapter topicAdapter = controller.recommendGridAdapter;
                        int participantCount = 0;
                        // The labelled block lets a match in the grid skip both fallbacks.
                        // participantCount stays 0 when no source supplies a value.
                        resolve: {
                            // Prefer the count shown in the recommend grid
                            if (topicAdapter != null) {
                                // Each index from 0 to topics.size()-1 is mapped lazily to a
                                // TopicItem through LanvivikCallback2 mode 1, so mapping stops at
                                // the first item that has this cuid.
                                Sequence topics = SequenceUtils.map(
                                        CollectionsKt.asSequence(RangeUtils.until(0, topicAdapter.topics.size())),
                                        new LanvivikCallback2(1, controller));
                                Iterator iterator = topics.iterator();
                                TopicItem topicItem = null;
                                while (iterator.hasNext()) {
                                    TopicItem candidate = (TopicItem) iterator.next();
                                    if (candidate.cuid == cuid) {
                                        topicItem = candidate;
                                        break;
                                    }
                                }
                                // Only a found item ends the search; a null adapter or no match
                                // moves on to the raw items.
                                if (topicItem != null) {
                                    participantCount = topicItem.participantCount;
                                    break resolve;
                                }
                            }
                            // Fall back to the raw item with the same cuid
                            Object rawItem = null;
                            for (Object candidate : controller.rawItems) {
                                Object rawCuid = ((Map) candidate).get("cuid");
                                int itemCuid;
                                // A raw cuid may be a number, a numeric string or a boolean: 12.0
                                // gives 12, "12" gives 12, "x" gives 0, true gives 1, and anything
                                // else gives 0.
                                if (rawCuid instanceof Number) {
                                    itemCuid = ((Number) rawCuid).intValue();
                                } else if (rawCuid instanceof String) {
                                    Integer parsed = StringUtils.toIntOrNull((String) rawCuid);
                                    itemCuid = parsed != null ? parsed : 0;
                                } else if (rawCuid instanceof Boolean && (Boolean) rawCuid) {
                                    itemCuid = 1;
                                } else {
                                    itemCuid = 0;
                                }
                                if (itemCuid == cuid) {
                                    rawItem = candidate;
                                    break;
                                }
                            }
                            // rawItem stays null when no raw item matches, which sends control to
                            // the commentsByPost cache below.
                            Map rawMap = (Map) rawItem;
                            Object rawCount;
                            // A matched item whose participant_count is missing or null also falls
                            // to the cache branch; a present value is coerced the same way as the
                            // cuid.
                            if (rawMap != null && (rawCount = rawMap.get("participant_count")) != null) {
                                int count;
                                if (rawCount instanceof Number) {
                                    count = ((Number) rawCount).intValue();
                                } else if (rawCount instanceof String) {
                                    Integer parsed = StringUtils.toIntOrNull((String) rawCount);
                                    count = parsed != null ? parsed : 0;
                                } else if (rawCount instanceof Boolean && (Boolean) rawCount) {
                                    count = 1;
                                } else {
                                    count = 0;
                                }
                                // A negative parsed count is ignored and leaves participantCount
                                // at 0, while "5" gives 5.
                                if (count >= 0) {
                                    participantCount = count;
                                }
                            } else {
                                // Last resort: the per-post count cached in commentsByPost, used
                                // only if an entry exists.
                                Integer cached = (Integer) controller.commentsByPost.get(cuid);
                                if (cached != null) {
                                    participantCount = cached;
                                }
                            }
                        }
                        // A count of 0 or less picks the fixed prompt text; a positive count such
                        // as 3 is combined with the two surrounding text pieces to build the
                        // participation line.
                        String strI = participantCount <= 0 ? "来发表你的看法"
                                : androidx.activity.result.d_2.i(participantCount, "已有 ", " 位同学参与讨论");
                        // the cover of the entered topic shows its anchor and the participation line
                        final int enterCuid = cuid;
                        // The cover is shown through the controller's eventBus rather than called
                        // directly; the lambda captures the cuid, anchor and line worked out
                        // above.
                        controller.eventBus.post(() -> controller.showCover(enterCuid, defaultAnchor, strI));
                    }
                    return;
                }
            case 7:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    // Mask 2 tells the Kotlin default-argument helper to use the second
                    // parameter's default in place of the null passed here.
                    LanvivikViewController.showTopicDialog$default(controller, "interaction", null, 2);
                    return;
                }
            case 8:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    // Same call as the interaction case, with the "invite" key.
                    LanvivikViewController.showTopicDialog$default(controller, "invite", null, 2);
                    return;
                }
            default:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    // Besides hiding the overlay, this sets the navigate view and the dim layer to
                    // visibility 8 (GONE), so they take no layout space.
                    controller.hideActionOverlay();
                    View view2 = controller.forNavigateView;
                    view2.setVisibility(8);
                    View view3 = controller.actionDimView;
                    view3.setVisibility(8);
                    return;
                }
        }
    }
}
