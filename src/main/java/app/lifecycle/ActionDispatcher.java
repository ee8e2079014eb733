/*
 * Packs many unrelated zero-argument callbacks into one Function0, with kind picking the branch in
 * invoke and target holding the one object that branch acts on. Each branch casts target to the
 * type its kind expects without any instanceof check, so a wrong pairing only fails with
 * ClassCastException when invoke runs, not when the dispatcher is built. Most branches close a
 * screen through onBackPressed or finish, read a flag, show a comment input and post a follow-up
 * task, or forward to another task's invoke. A few compute values instead: an emoji token lookup,
 * an author-to-label map, a topic answer and a new TipPopup.
 */
package app.lifecycle;

import app.bcp.CheckableViewHolder2;
import app.bcp.MixedListAdapter;
import app.bcp.OptionViewHolder;
import app.bcp.TopicSelectionInfo;
import com.lordetor.qlb.pages.Bcp.YanzhengMessage;

import app.comment.actions.DongtaiCommentAdapter;
import app.comment.actions.DongtaiTCommentAdapter;
import app.comment.actions.RefreshAction;
import app.comment.actions.ReplyFocusTask;

import app.comments.CommentAdapter;
import app.comments.DelayedRefreshRunnable;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import app.campus.AppUtils;
import app.campus.Tracker;

import app.dongtai.detail.CommentFocusTask;
import app.dongtai.detail.CommentListAdapter;

import app.callbacks2.DeferredRefresh;

import app.emoji.EmojiManager;

import app.lanvivik.AnchorScroller;
import app.lanvivik.DeferredAction;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.LanvivikTask4;
import app.lanvivik.TipPopup;
import app.lanvivik.TopicShareGuestAction;
import app.lanvivik.TopicTabBar;

import app.shape.AppHolder;

import kotlin.Unit;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.QlbApplication;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController;
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController;
import com.lordetor.qlb.pages.DongtaiEdit.EditPreviewImageView;
import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller;
import com.lordetor.qlb.pages.Message.OpsChatController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusOnsiteActivity;

import java.util.LinkedHashMap;
import java.util.List;

/** Runs one of several small callbacks on the target, chosen by kind. */
public final class ActionDispatcher implements Function0 {
    /**
     * Values 0 to 28 each have their own case in invoke; any other value, including negatives,
     * runs the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts to, because the constructor
     * stores it unchecked.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Side-effect-only branches return Unit.INSTANCE. Kind 17 returns null instead. The
     * remaining branches return the value they compute.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AppHolder appHolder = QlbApplication.privacyManager;
                QlbApplication qlbApplication = (QlbApplication) this.target;
                // The application object itself is the target here and is passed straight to
                // AppUtils.initialize.
                AppUtils.initialize(qlbApplication);
                return Unit.INSTANCE;
            }
            // The token lookup result becomes the return value instead of Unit.
            case 1:  return EmojiManager.INSTANCE.getTokens((Context) this.target);
            case 2: {
                int i6 = AgreeAndPrivacyViewController.DEFAULT_STATE;
                AgreeAndPrivacyViewController agreeAndPrivacyViewController = (AgreeAndPrivacyViewController) this.target;
                TabLayout tabLayout = agreeAndPrivacyViewController.tabLayout;
                // Index 1 is the second tab; getTabAt returns null when the layout has fewer than
                // two tabs, which the null check turns into a no-op.
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
                return Unit.INSTANCE;
            }
            // Returns the holder's current flag as the result, so callers get a value rather than
            // Unit.
            case 3: return ((OptionViewHolder) this.target).isChecked;
            case 4: return ((CheckableViewHolder2) this.target).checked;
            case 5: {
                MixedListAdapter mixedListAdapter = (MixedListAdapter) this.target;
                // Insertion order is kept, so labels come out in the order authors are first met
                // in the adapter data.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // Counts distinct keys added so far and is the index handed to indexToLabel, so
                // each new key gets the next label.
                int i7 = 0;
                for (YanzhengMessage yanzhengMessage : (List<YanzhengMessage>) mixedListAdapter.getData()) {
                    // Example: authors 7 then 9, where the second message has refAuthor 4, map 7
                    // to indexToLabel(0), 9 to indexToLabel(1) and 4 to indexToLabel(2); a key
                    // already present takes no new index.
                    if (!linkedHashMap.containsKey(yanzhengMessage.getAuthor())) {
                        linkedHashMap.put(yanzhengMessage.getAuthor(), MixedListAdapter.indexToLabel(i7));
                        i7++;
                    }
                    // A null refAuthor means the message references no one, and nothing beyond its
                    // author is added.
                    Number number2 = yanzhengMessage.refAuthor;
                    if (number2 != null) {
                        int intValue = number2.intValue();
                        if (!linkedHashMap.containsKey(intValue)) {
                            linkedHashMap.put(intValue, MixedListAdapter.indexToLabel(i7));
                            i7++;
                        }
                    }
                }
                return linkedHashMap;
            }
            case 6: {
                YzbcptopicController yzbcptopicController = (YzbcptopicController) this.target;
                // The option id for slot 0 is tried first, and the answer stored under it is
                // returned when present.
                Number optionId = yzbcptopicController.getOptionId(0);
                if (optionId != null) {
                    int intValue2 = optionId.intValue();
                    TopicSelectionInfo topicSelectionInfo = (TopicSelectionInfo) yzbcptopicController.getAnswers().get(intValue2);
                    if (topicSelectionInfo != null) {
                        return topicSelectionInfo;
                    }
                }
                // Fallback when there is no option id or no stored answer for it.
                return yzbcptopicController.loadAnswer(0);
            }
            case 7: {
                CysaLorListViewController cysaLorListViewController = (CysaLorListViewController) this.target;
                cysaLorListViewController.onBackPressed();
                return Unit.INSTANCE;
            }
            case 8: {
                int i12 = CysaLorPEditViewController.ZERO;
                CysaLorPEditViewController cysaLorPEditViewController = (CysaLorPEditViewController) this.target;
                cysaLorPEditViewController.onBackPressed();
                return Unit.INSTANCE;
            }
            case 9: {
                int i13 = CysaLorTEditViewController.NO_ID;
                CysaLorTEditViewController cysaLorTEditViewController = (CysaLorTEditViewController) this.target;
                cysaLorTEditViewController.onBackPressed();
                return Unit.INSTANCE;
            }
            // Kinds 10, 11, 16, 18 and 21 share this shape: show the input view, then post a task
            // on that same view 100 ms later so it runs on the UI thread after the show call has
            // been handled.
            case 10: {
                DongtaiCommentAdapter dongtaiCommentAdapter = (DongtaiCommentAdapter) this.target;
                CommentInputView commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.show();
                }
                // The field is read again and checked on its own; when it is null the follow-up
                // task is never posted.
                View view = dongtaiCommentAdapter.commentInputView;
                if (view != null) {
                    view.postDelayed(new ReplyFocusTask(dongtaiCommentAdapter, 1), 100L);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                DongtaiTCommentAdapter dongtaiTCommentAdapter = (DongtaiTCommentAdapter) this.target;
                CommentInputView commentInputView2 = dongtaiTCommentAdapter.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.show();
                }
                View view2 = dongtaiTCommentAdapter.commentInputView;
                if (view2 != null) {
                    view2.postDelayed(new RefreshAction(dongtaiTCommentAdapter, 2), 100L);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                int i14 = CourseTPublishViewcontroller.NO_ID;
                CourseTPublishViewcontroller courseTPublishViewcontroller = (CourseTPublishViewcontroller) this.target;
                courseTPublishViewcontroller.finish();
                return Unit.INSTANCE;
            }
            case 13: {
                int i15 = DongtaiPEditViewController.INITIAL_VALUE;
                DongtaiPEditViewController dongtaiPEditViewController = (DongtaiPEditViewController) this.target;
                dongtaiPEditViewController.onBackPressed();
                return Unit.INSTANCE;
            }
            case 14: {
                DongtaiTEditViewController dongtaiTEditViewController = (DongtaiTEditViewController) this.target;
                dongtaiTEditViewController.onBackPressed();
                return Unit.INSTANCE;
            }
            case 15: {
                EditPreviewImageView editPreviewImageView = (EditPreviewImageView) this.target;
                Context context = editPreviewImageView.getContext();
                // A context that is not an Activity, such as a wrapper, makes this branch do
                // nothing.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                CommentListAdapter commentListAdapter = (CommentListAdapter) this.target;
                CommentInputView commentInputView3 = commentListAdapter.getCommentInput();
                if (commentInputView3 != null) {
                    commentInputView3.show();
                }
                View view3 = commentListAdapter.getCommentInput();
                if (view3 != null) {
                    view3.postDelayed(new CommentFocusTask(commentListAdapter, 2), 100L);
                }
                return Unit.INSTANCE;
            }
            // Unlike the other side-effect branches, this one returns null rather than
            // Unit.INSTANCE.
            case 17:
                ((ComponentActivity) this.target).reportFullyDrawn();
                return null;
            case 18: {
                CommentAdapter commentAdapter = (CommentAdapter) this.target;
                CommentInputView commentInputView4 = commentAdapter.getInputView();
                if (commentInputView4 != null) {
                    commentInputView4.show();
                }
                View view4 = commentAdapter.getInputView();
                if (view4 != null) {
                    view4.postDelayed(new DelayedRefreshRunnable(commentAdapter, 1), 100L);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                CampusOnsiteActivity campusOnsiteActivity = (CampusOnsiteActivity) this.target;
                campusOnsiteActivity.finish();
                return Unit.INSTANCE;
            }
            case 20: {
                DongtaiTPublishViewcontroller dongtaiTPublishViewcontroller = (DongtaiTPublishViewcontroller) this.target;
                dongtaiTPublishViewcontroller.finish();
                return Unit.INSTANCE;
            }
            case 21: {
                app.callbacks2.CommentAdapter commentAdapter2 = (app.callbacks2.CommentAdapter) this.target;
                CommentInputView commentInputView5 = commentAdapter2.commentInputView;
                if (commentInputView5 != null) {
                    commentInputView5.show();
                }
                View view5 = commentAdapter2.commentInputView;
                if (view5 != null) {
                    view5.postDelayed(new DeferredRefresh(commentAdapter2, 1), 100L);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                OpsChatController opsChatController = (OpsChatController) this.target;
                opsChatController.finish();
                return Unit.INSTANCE;
            }
            case 23: {
                LanvivikSearchOverlayView lanvivikSearchOverlayView = (LanvivikSearchOverlayView) this.target;
                // Works on the overlay's topicRecycler field, not on the overlay view itself.
                MessageHelpersKt.refreshStaggeredLayout(lanvivikSearchOverlayView.topicRecycler);
                return Unit.INSTANCE;
            }
            case 24: {
                BottomSheetDialog bottomDialog = (BottomSheetDialog) this.target;
                // The cancelable flag is only turned on while the dialog is showing; a hidden
                // dialog keeps its current setting.
                if (bottomDialog.isShowing()) {
                    bottomDialog.setCancelable(true);
                }
                return Unit.INSTANCE;
            }
            // Builds a new popup on every invoke; nothing is cached between calls.
            case 25: return new TipPopup((TopicTabBar) this.target);
            case 26: {
                AnchorScroller anchorScroller = (AnchorScroller) this.target;
                // In cover mode nothing runs; otherwise the activeId supplier's result, which must
                // be a Number, is passed as an int to the mutedFlags callback, and a null supplier
                // or callback skips the call.
                if (!anchorScroller.coverMode) {
                    Function0 supplier = anchorScroller.activeId;
                    if (supplier != null) {
                        int intValue3 = ((Number) supplier.invoke()).intValue();
                        Function1 resultCallback = anchorScroller.mutedFlags;
                        if (resultCallback != null) {
                            resultCallback.invoke(intValue3);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 27: {
                int i24 = LanvivikViewController.PAGE_SIZE;
                DeferredAction deferredAction = (DeferredAction) this.target;
                // Forwards to the wrapped task's own invoke; its return value is dropped, and Unit
                // is returned.
                deferredAction.invoke();
                return Unit.INSTANCE;
            }
            case 28: {
                int i21 = LanvivikViewController.PAGE_SIZE;
                LanvivikTask4 lanvivikTask42 = (LanvivikTask4) this.target;
                lanvivikTask42.invoke();
                return Unit.INSTANCE;
            }
            // Handles kind 29 and any other value not matched above.
            default: {
                int i22 = TopicShareGuestViewController.NONE;
                TopicShareGuestAction topicShareGuestAction = (TopicShareGuestAction) this.target;
                // The tracker entry is added before the guest action runs, so it is logged even if
                // the action throws.
                Tracker.INSTANCE.addName("访客首页可展示，Splash 动画完成");
                topicShareGuestAction.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
