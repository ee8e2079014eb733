/*
 * Runs one controller action chosen by actionId and always returns Unit, so it can serve as a
 * no-argument Kotlin callback. Ids 0, 1 and 3 open the login sheet, 2 scrolls the list to the top,
 * 4 forwards to handleBottomAction and 5 builds an error view with a retry button. Id 6 leaves the
 * page, 7 clears loginDialog and replays the pending action, 8 only refreshes state, and any other
 * id sets up the views and starts loading. All of this work goes through the
 * TopicShareGuestViewController held in owner, which also serves as the Activity context.
 */
package app.lanvivik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TopicShareGuestAction implements Function0 {

    public final int actionId;

    public final TopicShareGuestViewController owner;

    public TopicShareGuestAction(TopicShareGuestViewController controller, int actionId)
    {
        this.actionId = actionId;
        this.owner = controller;
    }

    @Override
    public final Object invoke()
    {
        // Read before the switch and used by ids 1 and 3, which make the identical call in MANUAL
        // mode. Id 0 passes CAMPUS instead.
        TopicLoadMode manual = TopicLoadMode.MANUAL;
        LoginMode login = LoginMode.LOGIN;
        TopicShareGuestViewController owner = this.owner;
        switch (this.actionId) {
            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showLoginBottomSheet(TopicLoadMode.CAMPUS, login);
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showLoginBottomSheet(manual, login);
                return Unit.INSTANCE;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RecyclerView recyclerView = owner.recyclerView;
                // Skipped while the list field is still null, so id 2 does nothing before the
                // views exist.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showLoginBottomSheet(manual, login);
                return Unit.INSTANCE;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.handleBottomAction();
                return Unit.INSTANCE;
            }
            case 5: {
                // Replaces the page with a "load failed" message and a retry button.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ViewGroup errorContainer = owner.errorContainer;
                // Every read of a view field in this branch is checked again. If the field is
                // still null, the call throws UninitializedPropertyAccessException naming that
                // field rather than a NullPointerException.
                if (errorContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                    throw null;
                }
                // Clearing first keeps repeated failures from stacking a second message and button
                // under the first.
                errorContainer.removeAllViews();
                View errorView = owner.errorContainer;
                if (errorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                    throw null;
                }
                // Shows the error area, removes the pager from the layout and keeps the action bar
                // visible.
                errorView.setVisibility(0);
                View pagerView = owner.pagerView;
                if (pagerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerView");
                    throw null;
                }
                pagerView.setVisibility(8);
                View actionBar = owner.actionBar;
                if (actionBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                    throw null;
                }
                actionBar.setVisibility(0);
                ViewGroup messageParent = owner.errorContainer;
                if (messageParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                    throw null;
                }
                TextView messageView = new TextView(owner);
                messageView.setText("\u52a0\u8f7d\u5931\u8d25");
                messageView.setTextColor(Color.parseColor("#64748B"));
                messageView.setGravity(17);
                // Sizes come from the owner's scaledSp and scaledPx helpers, so the text, corner
                // radius, button height and top margin all follow the same scaling.
                messageView.setTextSize(2, owner.scaledSp(28.0F));
                messageParent.addView(messageView);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#1EB5E8"));
                drawable.setCornerRadius(owner.scaledPx(20.0F));
                ViewGroup buttonParent = owner.errorContainer;
                if (buttonParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                    throw null;
                }
                TextView retryView = new TextView(owner);
                retryView.setText("\u91cd\u8bd5");
                retryView.setGravity(17);
                retryView.setTextColor(-1);
                retryView.setBackground(drawable);
                // The button fills the container's width at a height of scaledPx(80).
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, owner.scaledPx(80.0F));
                params.topMargin = owner.scaledPx(32.0F);
                retryView.setLayoutParams(params);
                // retry loads the shared topic again
                retryView.setOnClickListener(v -> owner.loadTopic());
                buttonParent.addView(retryView);
                return Unit.INSTANCE;
            }
            case 6: {
                // Leaves the page: back to WeChat when opened from it, otherwise closes the app.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Any open login dialog is dismissed before the Activity goes away.
                Dialog loginDialog = owner.loginDialog;
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                if (owner.fromWeChat) {
                    Intent launchIntentForPackage = owner.getPackageManager()
                            .getLaunchIntentForPackage("com.tencent.mm");
                    // If no launch intent exists for that package, the task is sent to the back
                    // instead. finish() runs in both cases.
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.addFlags(268435456);
                        owner.startActivity(launchIntentForPackage);
                    } else {
                        owner.moveTaskToBack(true);
                    }
                    owner.finish();
                } else {
                    // finishAffinity closes this task's activities, and then the process ends
                    // itself. Nothing after killProcess can be relied on to run.
                    owner.finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // loginDialog is set to null before the pending action runs, so any code reached
                // from runAction sees no dialog. refreshState runs last, whether or not a pending
                // action existed.
                owner.loginDialog = null;
                TopicShareGuestAction pendingAction = owner.pendingAction;
                if (pendingAction != null) {
                    owner.runAction(pendingAction);
                }
                owner.refreshState();
                return Unit.INSTANCE;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.refreshState();
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Nothing is done once the Activity is finishing or destroyed, so a late callback
                // cannot set up views or start a load on a closed screen.
                if (!owner.isFinishing() && !owner.isDestroyed()) {
                    owner.setupViews();
                    View rootLayout = owner.rootLayout;
                    if (rootLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    // TopicShareGuestTask is posted to the root layout, so it runs on a later pass of the UI
                    // thread after this branch returns.
                    rootLayout.post(new TopicShareGuestTask(owner, 0));
                    // loadTopic starts right away, before the posted task gets its turn.
                    owner.loadTopic();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
