/*
 * A zero-argument function type that bundles many unrelated callbacks into one class: the
 * constructor stores an action code and a target, and invoke casts the target and acts on it for
 * that code. Most codes close or back out of a screen, dismiss a dialog or open an activity. Code
 * 18 toggles bold in a rich text editor, 19 removes a listener from ToastManager, 21 cancels the
 * job of a coroutine context, and every code from 23 up records a growth action name and asks
 * GrowthManager for fresh state. An instance may be invoked more than once, and each call reads
 * the target's current state.
 */
package app.interest;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import app.bcp.ActionHandler;
import app.campus.GrowthManager;
import app.campus.GroupPagerDialog;
import app.campus.LivePhotoPlayer;
import app.campus.ToastManager;
import app.ui3.FollowerAdapter;
import app.ui3.FullscreenDialog;

import com.lordetor.qlb.pages.Onboarding.InterestSelectionActivity;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;
import com.lordetor.qlb.pages.User.LikesReceivedDetailViewController;
import com.lordetor.qlb.pages.User.LikesReceivedViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;
import com.lordetor.qlb.pages.User.Setting.EditQianmingViewController;
import com.lordetor.qlb.pages.User.Setting.EnterpriseWeChatContactViewController;
import com.lordetor.qlb.pages.User.Setting.PhoneInfoViewController;
import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;
import com.lordetor.qlb.pages.User.Setting.ThirdPartyPlatformViewController;
import com.lordetor.qlb.pages.User.Setting.UserGrowthActivity;
import com.lordetor.qlb.pages.User.Setting.WalletLedgerListActivity;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.Xuanke.CourseListViewController;
import com.lordetor.qlb.pages.reg.SchoolSelectionViewController;
import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import invite.ui.CampusInviteController;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several screen, dialog and editor callbacks, picked by action.
public final class ViewActionRunner implements kotlin.jvm.functions.Function0 {
    /**
     * Codes 0 to 22 each have their own case, and any other value, negative ones included, takes
     * the default branch, which expects a String target.
     */
    public final int action;
    /**
     * Kept for the runner's whole lifetime, so a runner that outlives its screen keeps that screen
     * reachable.
     */
    public final Object target;

    public ViewActionRunner(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * The target is cast to the type its action expects, so a mismatched action and target pair
     * throws ClassCastException here. Action 0 returns a Boolean and every other action returns
     * the shared kotlin.Unit.INSTANCE value.
     */
    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.target;
        // Stays true unless the activity is finishing or destroyed.
        boolean alive = true;
        switch (this.action) {
            case 0:
                int interestDefault = InterestSelectionActivity.DEFAULT_INT;
                InterestSelectionActivity activity = (InterestSelectionActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.isFinishing() || activity.isDestroyed()) {
                    alive = false;
                }
                // Callers get false once the activity is closing, and true otherwise.
                return Boolean.valueOf(alive);
            case 1:
                int collectedDefault = CollectedTopicsViewController.DEFAULT_INT;
                CollectedTopicsViewController collectedTopics = (CollectedTopicsViewController) obj;
                Intrinsics.checkNotNullParameter(collectedTopics, "this$0");
                collectedTopics.finish();
                return unit;
            case 2:
                LikesReceivedDetailViewController likesDetail = (LikesReceivedDetailViewController) obj;
                Intrinsics.checkNotNullParameter(likesDetail, "this$0");
                // Going through the dispatcher lets any registered back callbacks handle the press
                // before the default back behavior.
                likesDetail.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 3:
                LikesReceivedViewController likesReceived = (LikesReceivedViewController) obj;
                Intrinsics.checkNotNullParameter(likesReceived, "this$0");
                likesReceived.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 4:
                FullscreenDialog dialog = (FullscreenDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return unit;
            case 5:
                FollowerAdapter adapter = (FollowerAdapter) obj;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Context context = adapter.controller;
                // Acts as a null check: a null controller throws NullPointerException here, before
                // startActivity.
                context.getClass();
                context.startActivity(new Intent(context, WeChatRewardBindViewController.class));
                return unit;
            case 6:
                CampusInviteController inviteController = (CampusInviteController) obj;
                Intrinsics.checkNotNullParameter(inviteController, "this$0");
                // Finishes the activity the invite controller holds, not the controller.
                inviteController.activity.finish();
                return unit;
            case 7:
                int deleteCode = DeleteAccountViewController.DEFAULT_CODE;
                DeleteAccountViewController deleteAccount = (DeleteAccountViewController) obj;
                Intrinsics.checkNotNullParameter(deleteAccount, "this$0");
                // Cases 7, 8, 9, 12 and 13 use the activity's own back handling instead of calling
                // finish directly.
                deleteAccount.onBackPressed();
                return unit;
            case 8:
                int nickNameCode = EditNickNameViewController.DEFAULT_CODE;
                EditNickNameViewController editNickName = (EditNickNameViewController) obj;
                Intrinsics.checkNotNullParameter(editNickName, "this$0");
                editNickName.onBackPressed();
                return unit;
            case 9:
                EditQianmingViewController editQianming = (EditQianmingViewController) obj;
                Intrinsics.checkNotNullParameter(editQianming, "this$0");
                editQianming.onBackPressed();
                return unit;
            case 10:
                EnterpriseWeChatContactViewController weChatContact = (EnterpriseWeChatContactViewController) obj;
                Intrinsics.checkNotNullParameter(weChatContact, "this$0");
                weChatContact.finish();
                return unit;
            case 11:
                PhoneInfoViewController phoneInfo = (PhoneInfoViewController) obj;
                Intrinsics.checkNotNullParameter(phoneInfo, "this$0");
                phoneInfo.finish();
                return unit;
            case 12:
                PrivacySettingsViewController privacySettings = (PrivacySettingsViewController) obj;
                Intrinsics.checkNotNullParameter(privacySettings, "this$0");
                privacySettings.onBackPressed();
                return unit;
            case 13:
                int thirdPartyValue = ThirdPartyPlatformViewController.DEFAULT_VALUE;
                ThirdPartyPlatformViewController thirdPartyPlatform = (ThirdPartyPlatformViewController) obj;
                Intrinsics.checkNotNullParameter(thirdPartyPlatform, "this$0");
                thirdPartyPlatform.onBackPressed();
                return unit;
            case 14:
                int growthNoRow = UserGrowthActivity.NO_ROW;
                UserGrowthActivity userGrowth = (UserGrowthActivity) obj;
                Intrinsics.checkNotNullParameter(userGrowth, "this$0");
                userGrowth.finish();
                return unit;
            case 15:
                ((WalletLedgerListActivity) obj).finish();
                return unit;
            case 16:
                int courseListValue = CourseListViewController.DEFAULT_VALUE;
                CourseListViewController courseList = (CourseListViewController) obj;
                Intrinsics.checkNotNullParameter(courseList, "this$0");
                courseList.finish();
                return unit;
            case 17:
                SchoolSelectionViewController schoolSelection = (SchoolSelectionViewController) obj;
                Intrinsics.checkNotNullParameter(schoolSelection, "this$0");
                // Result code 0 is Activity.RESULT_CANCELED, so the screen that started this one
                // sees a cancel.
                schoolSelection.setResult(0);
                schoolSelection.finish();
                return unit;
            case 18:
                RichEditorView editorView = (RichEditorView) obj;
                Intrinsics.checkNotNullParameter(editorView, "this$0");
                // The flag and the toolbar toggle on every call, even when no text is selected and
                // the text is left unchanged.
                editorView.boldActive = !editorView.boldActive;
                editorView.toolbar.setActive(editorView.boldActive);
                EditText editText = editorView.editText;
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // Spans are changed on a copy of the current text, which is then written back in
                // one step.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editText.getText());
                // Style 1 is Typeface.BOLD.
                StyleSpan styleSpan = new StyleSpan(1);
                // Only a non-empty selection gets bold added or removed
                if (selectionStart != selectionEnd) {
                    if (editorView.boldActive) {
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the
                        // selection does not become bold.
                        spannableStringBuilder.setSpan(styleSpan, selectionStart, selectionEnd, 33);
                    } else {
                        // Collects every StyleSpan that overlaps the selection; removing one drops
                        // its whole range, including any part outside the selection.
                        StyleSpan[] spanArr = spannableStringBuilder.getSpans(selectionStart, selectionEnd, StyleSpan.class);
                        Intrinsics.checkNotNull(spanArr);
                        for (StyleSpan styleSpan2 : spanArr) {
                            // Only plain bold is removed; italic and bold-italic spans have other
                            // style values and stay.
                            if (styleSpan2.getStyle() == 1) {
                                spannableStringBuilder.removeSpan(styleSpan2);
                            }
                        }
                    }
                    // setText moves the cursor, so the next line puts the original selection back.
                    editText.setText(spannableStringBuilder);
                    editText.setSelection(selectionStart, selectionEnd);
                }
                return unit;
            case 19:
                // The handler is removed from the shared listener list; if it is not there the
                // list is left unchanged.
                ToastManager.listeners.remove((ActionHandler) obj);
                return unit;
            case 20:
                LivePhotoPlayer player = (LivePhotoPlayer) obj;
                Intrinsics.checkNotNullParameter(player, "this$0");
                player.onViewStateChanged();
                return unit;
            case 21:
                // Cancels the Job held in this context with no cause; the target must be a
                // CoroutineContext.
                kotlinx.coroutines.JobKt.cancel((CoroutineContext) obj, null);
                return unit;
            case 22:
                GroupPagerDialog groupPagerDialog = (GroupPagerDialog) obj;
                Intrinsics.checkNotNullParameter(groupPagerDialog, "this$0");
                groupPagerDialog.dismiss();
                return unit;
            default:
                // The default branch expects a String name, and any other target type throws
                // ClassCastException.
                String name = (String) obj;
                GrowthManager growthManager = GrowthManager.INSTANCE;
                ArrayList<String> arrayList = GrowthManager.pendingActions;
                // A name already pending is not added twice; for example running this twice with
                // the same name leaves one entry.
                if (!arrayList.contains(name)) {
                    arrayList.add(name);
                }
                // The growth state is fetched on every call, even when the name was already
                // pending.
                GrowthManager.fetchGrowthState$default(growthManager, true, 2);
                return unit;
        }
    }
}
