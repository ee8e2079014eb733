/*
 * Runs one of three callbacks, chosen by kind, against the object in target and the captured
 * payload. Kind 0 handles the result of a message edit in BcpeditController. Kind 1 switches
 * LanvivikViewController into its reply-to-me feed around a pending topic. Any other kind lays out
 * the CommentInputView children on a ConstraintSet. invoke casts target, payload and both
 * arguments to the types its branch expects, so a kind that does not match the objects fails with
 * a ClassCastException; every branch returns Unit.
 */
package app.bcp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.TopNavBar;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ShareUtils;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.lanvivik.ReplyToMeFeedItem;
import app.lanvivik.SwitchTask;
import app.lanvivik.TopicFilter;
import app.lanvivik.TopicTab2;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import app.collections.ListUtils;
import androidx.constraintlayout.widget.ConstraintSet;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ActionCallback implements Function2 {
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases, and any other value takes the
     * layout branch.
     */
    public final int kind;
    /**
     * Captured value whose type depends on kind: the chunk list for kind 0, a (cuid, anchor) Pair
     * for kind 1, and the owner Context otherwise.
     */
    public final Object payload;
    /**
     * Receiver of the callback, cast in invoke to BcpeditController, LanvivikViewController or
     * CommentInputView according to kind.
     */
    public final KeyEvent.Callback target;

    public ActionCallback(KeyEvent.Callback callback, Object payload, int kind) {
        this.kind = kind;
        this.target = callback;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        KeyEvent.Callback callback = this.target;
        Object data = this.payload;
        switch (this.kind) {
            case 0:
                int defaultIndex = BcpeditController.DEFAULT_INDEX;
                BcpeditController editController = (BcpeditController) callback;
                Intrinsics.checkNotNullParameter(editController, "this$0");
                ArrayList plainChunks = (ArrayList) data;
                // The first argument is the success flag; on success the captured chunks are
                // handed back to the controller through restoreMessages.
                if (((Boolean) first).booleanValue()) {
                    BcpeditController.restoreMessages(editController, plainChunks);
                } else {
                    // On failure the second argument is the toast text, with a fixed fallback when
                    // it is null, and the pending reference is put back to the original reference.
                    AppUtils.showToast(editController, second == null ? "操作失败" : (String) second, 700L, MessageType.INFO);
                    editController.setPendingReference(editController.getOriginalReference());
                }
                return unit;
            case 1:
                // For kind 1 the first argument is the list content and the second the pager
                // items, both required non-null below.
                List listItems = (List) first;
                List items = (List) second;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController lanvivikController = (LanvivikViewController) callback;
                Intrinsics.checkNotNullParameter(lanvivikController, "this$0");
                Pair pendingTarget = (Pair) data;
                Intrinsics.checkNotNullParameter(pendingTarget, "$pending");
                Intrinsics.checkNotNullParameter(listItems, "listItems");
                Intrinsics.checkNotNullParameter(items, "pagerItems");
                // Immersive mode and the analytics tracker are reset on both paths, including the
                // empty-pager early return.
                lanvivikController.isImmersive = false;
                // With no pager items there is nothing to open, so only a toast is shown and the
                // list items are left untouched.
                if (items.isEmpty()) {
                    AppUtils.showToast(lanvivikController, "暂无回复话题", 700L, MessageType.INFO);
                    lanvivikController.analyticsTracker = null;
                    return unit;
                }
                lanvivikController.analyticsTracker = null;
                // The payload pair holds the pending cuid first and its raw anchor id second; the
                // anchor may be null.
                int cuid = ((Number) pendingTarget.getFirst()).intValue();
                Object anchorValue = pendingTarget.getSecond();
                // The pending cuid is kept only while the pager still contains it
                boolean pendingFound = false;
                // A cuid of zero or less skips this search and always goes through the anchor and
                // first-item fallback.
                if (cuid > 0) {
                    Iterator pendingIter = items.iterator();
                    while (pendingIter.hasNext()) {
                        if (((ReplyToMeFeedItem) pendingIter.next()).cuid == cuid) {
                            pendingFound = true;
                            break;
                        }
                    }
                }
                if (!pendingFound) {
                    // Otherwise match by anchor, falling back to the first pager item
                    ReplyToMeFeedItem anchorMatch = null;
                    Iterator sIter = items.iterator();
                    while (sIter.hasNext()) {
                        ReplyToMeFeedItem candidate = (ReplyToMeFeedItem) sIter.next();
                        if (Intrinsics.areEqual(candidate.anchorId, anchorValue)) {
                            anchorMatch = candidate;
                            break;
                        }
                    }
                    // Example: pending (0, "a7") with pager cuids [3, 5], where item 5 has
                    // anchorId "a7", resolves cuid to 5; with no anchor match it becomes 3.
                    // ListUtils.first cannot meet an empty list here because of the early return
                    // above.
                    cuid = anchorMatch != null ? anchorMatch.cuid : ((ReplyToMeFeedItem) ListUtils.first(items)).cuid;
                }
                // The list items are applied before the mode switch, whether or not the switch
                // happens below.
                lanvivikController.setListItems(listItems);
                LinkedHashMap anchorCache = lanvivikController.anchorCache2;
                // A non-blank raw anchor is cached under the resolved cuid before it is
                // trimmed.
                if (anchorValue != null && StringUtils.trim((String) anchorValue).toString().length() > 0) {
                    anchorCache.put(Integer.valueOf(cuid), anchorValue);
                }
                String normAnchorId = (String) anchorValue;
                // The switch runs only when the resolved cuid is positive and appears in the
                // pager; otherwise only the list items and cache were updated.
                if (!items.isEmpty() && cuid > 0) {
                    boolean inPager = false;
                    Iterator pagerIter = items.iterator();
                    while (pagerIter.hasNext()) {
                        if (((ReplyToMeFeedItem) pagerIter.next()).cuid == cuid) {
                            inPager = true;
                            break;
                        }
                    }
                    if (inPager) {
                        // The current search state is saved before the filter, clicked ids and
                        // channel are replaced with the reply-to-me ones.
                        lanvivikController.saveSearchState();
                        TopicFilter filter = TopicFilter.REPLY_TO_ME;
                        lanvivikController.applyFilter(filter);
                        lanvivikController.clickedIds.clear();
                        lanvivikController.setChannel(TopicTab2.REPLY_TO_ME);
                        // displayList is emptied and refilled in place, so every holder of that
                        // list sees the pager items.
                        ArrayList updated = lanvivikController.displayList;
                        updated.clear();
                        updated.addAll(items);
                        lanvivikController.storeItemLookups(items);
                        // The anchor is trimmed, with null becoming empty. A blank anchor falls
                        // back to the one cached for this cuid, which may come from an earlier
                        // call.
                        String anchor = normAnchorId != null ? StringUtils.trim(normAnchorId).toString() : null;
                        if (anchor == null) {
                            anchor = "";
                        }
                        if (anchor.length() == 0) {
                            String cached = (String) anchorCache.get(Integer.valueOf(cuid));
                            if (cached == null) {
                                cached = "";
                            }
                            anchor = cached;
                        }
                        // A usable anchor overwrites the cache entry with the trimmed form,
                        // replacing the untrimmed value stored above.
                        if (anchor.length() > 0) {
                            anchorCache.put(Integer.valueOf(cuid), anchor);
                            ReplyToMeFeedItem item = null;
                            Iterator eIter = lanvivikController.pendingMessages.iterator();
                            while (eIter.hasNext()) {
                                ReplyToMeFeedItem it = (ReplyToMeFeedItem) eIter.next();
                                // The cover title is taken only from a pending message that
                                // matches both the cuid and the anchor; without a match
                                // coverByCuid keeps its old entry.
                                if (it.cuid == cuid && Intrinsics.areEqual(it.anchorId, anchor)) {
                                    item = it;
                                    break;
                                }
                            }
                            if (item != null) {
                                lanvivikController.coverByCuid.put(Integer.valueOf(cuid), item.listTitle);
                            }
                        }
                        // Selection and focus are set before the feed is reloaded from offset 0
                        // with the reply-to-me filter.
                        lanvivikController.selectCuid(cuid);
                        lanvivikController.focusTopic(cuid, true);
                        LanvivikViewController.reloadFeed(lanvivikController, lanvivikController.currentSection(), filter, 0, true, 4);
                        TopNavBar navBar = lanvivikController.topNavBar;
                        // A topNavBar that was never assigned raises the Kotlin
                        // uninitialized-property exception instead of a null dereference.
                        if (navBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                            throw null;
                        }
                        navBar.getFilterBar().clearSelection();
                        DefaultValueProvider fetchCoroutine = new DefaultValueProvider(5);
                        if (cuid > 0) {
                            lanvivikController.selectCuid(cuid);
                            // When the cuid has a known list position, currentPage is moved to the
                            // page holding it; an unknown cuid leaves currentPage unchanged.
                            Integer targetIndex = (Integer) lanvivikController.positionById.get(cuid);
                            if (targetIndex != null) {
                                lanvivikController.currentPage = lanvivikController.pageForPosition(targetIndex.intValue());
                            }
                            // The topic is opened under the tag "enterReplyToMeFeedMode", and a
                            // SwitchTask carrying the controller, cuid and fetch provider runs as
                            // its callback.
                            lanvivikController.openTopicWithCallback(cuid, "enterReplyToMeFeedMode", new SwitchTask(lanvivikController, cuid, fetchCoroutine, 1));
                        }
                    }
                }
                return unit;
            default:
                // The layout branch receives the ConstraintSet as first and a Context as second,
                // while margins are converted with the captured owner Context.
                ConstraintSet constraintSet = (ConstraintSet) first;
                Context context = (Context) second;
                CommentInputView inputView = (CommentInputView) callback;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                Context ownerContext = (Context) data;
                Intrinsics.checkNotNullParameter(ownerContext, "$context");
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View view = inputView.inputField;
                // ConstraintSet sides are 1 left, 2 right, 3 top and 4 bottom, and target id 0 is
                // the parent. The input field spans the parent with 32 design-unit side insets, 16
                // from the top.
                constraintSet.connect(view.getId(), 1, 0, 1, (int) ShareUtils.designToPx(ownerContext, 32.0f));
                constraintSet.connect(view.getId(), 3, 0, 3, (int) ShareUtils.designToPx(ownerContext, 16.0f));
                constraintSet.connect(view.getId(), 2, 0, 2, (int) ShareUtils.designToPx(ownerContext, 32.0f));
                // Width 0 is match-constraint, so the field stretches between its left and right
                // anchors; its height is the view's minimum height in pixels.
                constraintSet.constrainWidth(view.getId(), 0);
                constraintSet.constrainHeight(view.getId(), inputView.minHeightPx);
                View view2 = inputView.sendButton;
                constraintSet.connect(view2.getId(), 2, 0, 2, (int) ShareUtils.designToPx(ownerContext, 32.0f));
                // The send button sits 12 below the input field and 20 above the top of the emoji
                // content, so it stays between those two.
                constraintSet.connect(view2.getId(), 3, view.getId(), 4, (int) ShareUtils.designToPx(ownerContext, 12.0f));
                constraintSet.connect(view2.getId(), 4, inputView.getEmojiContentBottomId(), 3, (int) ShareUtils.designToPx(ownerContext, 20.0f));
                constraintSet.constrainWidth(view2.getId(), (int) ShareUtils.designToPx(ownerContext, 112.0f));
                constraintSet.constrainHeight(view2.getId(), inputView.dpToPx(32));
                View view3 = inputView.imageButton;
                constraintSet.connect(view3.getId(), 1, 0, 1, (int) ShareUtils.designToPx(ownerContext, 32.0f));
                // Top and bottom anchored to the send button's own top and bottom center the image
                // button vertically on it.
                constraintSet.connect(view3.getId(), 3, view2.getId(), 3);
                constraintSet.connect(view3.getId(), 4, view2.getId(), 4);
                View view4 = inputView.anonymousLabel;
                // The label's right edge is anchored to the switch's left edge, and the switch to
                // the send button's left, forming a right-to-left row that ends at the send
                // button.
                constraintSet.connect(view4.getId(), 2, inputView.anonymousSwitch.getId(), 1, inputView.dpToPx(4));
                constraintSet.connect(view4.getId(), 3, view2.getId(), 3);
                constraintSet.connect(view4.getId(), 4, view2.getId(), 4);
                View view5 = inputView.anonymousSwitch;
                constraintSet.connect(view5.getId(), 2, view2.getId(), 1, inputView.dpToPx(8));
                constraintSet.connect(view5.getId(), 3, view2.getId(), 3);
                constraintSet.connect(view5.getId(), 4, view2.getId(), 4);
                View view6 = inputView.thumbnailView;
                constraintSet.connect(view6.getId(), 1, 0, 1, (int) ShareUtils.designToPx(ownerContext, 32.0f));
                constraintSet.connect(view6.getId(), 3, view.getId(), 4, (int) ShareUtils.designToPx(ownerContext, 12.0f));
                constraintSet.connect(view6.getId(), 4, inputView.getEmojiContentBottomId(), 3, (int) ShareUtils.designToPx(ownerContext, 20.0f));
                View view7 = inputView.secondaryView;
                // The secondary view is pinned to the thumbnail's top-right corner with zero
                // margins on both sides.
                constraintSet.connect(view7.getId(), 3, view6.getId(), 3, -((int) ShareUtils.designToPx(ownerContext, 0.0f)));
                constraintSet.connect(view7.getId(), 2, view6.getId(), 2, (int) ShareUtils.designToPx(ownerContext, 0.0f));
                View view8 = inputView.counterView;
                // The counter sits inside the input field's bottom-right corner, inset 12 design
                // units from each edge.
                constraintSet.connect(view8.getId(), 2, view.getId(), 2, (int) ShareUtils.designToPx(ownerContext, 12.0f));
                constraintSet.connect(view8.getId(), 4, view.getId(), 4, (int) ShareUtils.designToPx(ownerContext, 12.0f));
                return unit;
        }
    }
}
