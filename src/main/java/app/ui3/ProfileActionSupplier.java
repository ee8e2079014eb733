/*
 * Runs one of eighteen numbered profile-screen actions, or a default one, chosen by the kind fixed
 * at construction; each acts on the same controller and returns Unit, so it fits a no-argument
 * Kotlin function. The actions cover header refreshes, navigation to other tabs or screens, block
 * and report flows, a server check, and closing the publish modal. Several hand work to sibling
 * classes: kind 1 and the default post ProfileUiRunnable work to the UI thread, kind 10 passes its
 * reply to ProfileResultFunction, and kinds 8 and 9 wire dialogs and views to ActionClickListener,
 * ProfileActionHandler and ViewClickHandler. If a required view field is still null, the case
 * throws instead of skipping.
 */
package app.ui3;

import app.bcp.ActionClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller;
import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.LikesReceivedViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import app.lanvivik.DispatchLambda;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.Navigator;
import app.campus.MessageType;

import app.comment.ui.ReportView;
import app.text.match.StringUtils;
import app.bcp.ViewClickHandler;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import androidx.constraintlayout.widget.ConstraintLayout;
/* Actions of the profile screen; kind selects which one runs. */
public final class ProfileActionSupplier implements Function0 {
    /**
     * Chooses the branch in invoke; any value outside 0 to 17 runs the default branch.
     */
    public final int kind;
    public final ProfileViewController controller;

    public ProfileActionSupplier(ProfileViewController controller, int kind) { this.kind = kind; this.controller = controller; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
            Unit unit = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Header buttons are redrawn only while the screen is resumed and its adapter exists;
            // otherwise the call is dropped, not deferred.
            if (controller.resumed && controller.profileAdapter != null) {
                controller.updateHeaderButtons();
            }
            return unit;
        }
        case 1: {
            Unit unit2 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Posts ProfileUiRunnable kind 1, which refreshes the header and the whole list unless
            // the activity is finishing or destroyed.
            controller.runOnUiThread(new ProfileUiRunnable(controller, 1));
            return unit2;
        }
        case 2: {
            Unit unit3 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Unlike kind 0, this redraws with no resumed or adapter check.
            controller.updateHeaderButtons();
            return unit3;
        }
        case 3: {
            Unit unit4 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Kinds 3 to 5 each open another tab and pass the string profile; kind 3 also hands
            // over a DispatchLambda built with 25.
            Navigator.openLanvivikTab(controller, "profile", new DispatchLambda(25));
            return unit4;
        }
        case 4: {
            Unit unit5 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Navigator.openBcpTab(controller, "profile");
            return unit5;
        }
        case 5: {
            Unit unit6 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Navigator.openMessageTab(controller, "profile");
            return unit6;
        }
        case 6: {
            Unit unit7 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Opens the bind screen only on the user's own profile, and only when the cached flag
            // is exactly TRUE; a null or false flag does nothing.
            if (controller.isOwnProfile()) {
                String str = CampusActivityStore.cachedUserKey;
                if (Intrinsics.areEqual(CampusActivityStore.getCachedProfileFlag(controller), Boolean.TRUE)) {
                    controller.startActivity(new Intent(controller, WeChatRewardBindViewController.class));
                }
            }
            return unit7;
        }
        case 7: {
            Unit unit8 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // The voucher screen likewise opens only for the user's own profile.
            if (controller.isOwnProfile()) {
                controller.startActivity(new Intent(controller, VoucherActivity.class));
            }
            return unit8;
        }
        case 8: {
        Unit unit9 = Unit.INSTANCE;
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Block flow: the bottom action view and the view with that resource id are hidden before
        // the user id is checked.
        View view = controller.profileBottomActionView;
        if (view != null) {
            view.setVisibility(8);
            View findViewById = controller.findViewById(2131296376);
            if (findViewById != null) {
                findViewById.setVisibility(8);
            }
            Object obj = controller.profileData.get("user_id");
            String text;
            // Turns user_id into text. An Integer becomes its decimal string, a String is used as
            // is, any other non-null value goes through toString and is trimmed, and null gives
            // null. For example, a Long 42 becomes "42", while the String " 42" stays " 42".
            String userId = obj instanceof Integer ? String.valueOf(((Number) obj).intValue()) : obj instanceof String ? (String) obj : (obj == null || (text = obj.toString()) == null) ? null : StringUtils.trim(text).toString();
            if (userId == null) {
                userId = "";
            }
            // An empty id shows an info toast instead of the dialog. Otherwise the positive button
            // hands the id to ActionClickListener kind 2, and the negative button only closes the
            // dialog.
            if (userId.length() == 0) {
                AppUtils.showToast(controller, "无法获取该用户", 700L, MessageType.INFO);
            } else {
                new AlertDialog.Builder(controller).setTitle("拉黑此人").setMessage("你确定拉黑此人吗？双方将无法互相关注。对方也无法引用你的消息。").setNegativeButton("取消", null).setPositiveButton("确定", new ActionClickListener(controller, 2, userId)).show();
            }
            return unit9;
        }
        // Reached only when profileBottomActionView is null; the throw names the unset property.
        Intrinsics.throwUninitializedPropertyAccessException("profileBottomActionView");
        throw null;
    }
        case 9: {
            Unit unit10 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Report flow: the bottom actions are hidden, the resource view is made visible, and a
            // ReportView is then added as the root layout's last child.
            View view_5 = controller.profileBottomActionView;
            if (view_5 != null) {
                view_5.setVisibility(8);
                View findViewById2 = controller.findViewById(2131296376);
                if (findViewById2 != null) {
                    findViewById2.setVisibility(0);
                }
                ReportView reportView = new ReportView(controller);
                // A width and height of -1 are match-parent, so the report view fills the root
                // layout.
                reportView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                // ProfileActionHandler kind 0 receives both the report view and the resource view
                // for when a report is submitted.
                reportView.setOnSubmit(new ProfileActionHandler(controller, reportView, findViewById2, 0));
                ViewGroup viewGroup = controller.rootLayout;
                if (viewGroup != null) {
                    viewGroup.addView(reportView);
                    if (findViewById2 != null) {
                        // Tapping the resource view goes to ViewClickHandler kind 9 with the same
                        // two views; if the lookup returned null, no click handler is set.
                        findViewById2.setOnClickListener(new ViewClickHandler(controller, reportView, findViewById2, 9));
                    }
                    return unit10;
                }
                // If rootLayout is null, the report view has already been built and given its
                // submit callback, but it is never shown before this throws.
                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("profileBottomActionView");
            throw null;
        }
        case 10: {
            Unit unit11 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            OkHttpClient httpClient = ApiClient.client;
            // Queries the server with an empty parameter map. The reply goes to
            // ProfileResultFunction kind 6, its default branch, which reads the alert field.
            ApiClient.requestDefaults("https://backend.example/app1/checkchangeavatar", kotlin.collections.MapsKt.emptyMap(), null, controller, null, new ProfileResultFunction(controller, 6), 20);
            return unit11;
        }
        case 11: {
            Unit unit12 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intent intent = new Intent(controller, FollowersViewController.class);
            // A missing user_id yields an empty uid extra rather than no extra; unlike in the
            // block flow, other types are not trimmed.
            Object value = controller.profileData.get("user_id");
            String u = "";
            if (value != null) {
                String text = value.toString();
                if (text != null) {
                    u = text;
                }
            }
            intent.putExtra("uid", u);
            controller.startActivity(intent);
            return unit12;
        }
        case 12: {
            Unit unit13 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intent intent2 = new Intent(controller, FollowersViewController.class);
            Object value = controller.profileData.get("user_id");
            String u2 = "";
            if (value != null) {
                String text = value.toString();
                if (text != null) {
                    u2 = text;
                }
            }
            intent2.putExtra("uid", u2);
            // Same as kind 11, but asks the followers screen to start on segment 1.
            intent2.putExtra("initial_segment", 1);
            controller.startActivity(intent2);
            return unit13;
        }
        case 13: {
            Unit unit14 = Unit.INSTANCE;
            Context context = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(context, "this$0");
            context.startActivity(new Intent(context, LikesReceivedViewController.class));
            return unit14;
        }
        case 14: {
            Unit unit15 = Unit.INSTANCE;
            ComponentActivity componentActivity = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(componentActivity, "this$0");
            // Behaves as if the system back button were pressed.
            componentActivity.onBackPressed();
            return unit15;
        }
        case 15: {
            Unit unit16 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intent intent3 = new Intent(controller, DongtaippublishViewController.class);
            // The activity is started before publishModal is checked, so a null modal still
            // launches the screen and then throws.
            intent3.setFlags(335544320);
            controller.startActivity(intent3);
            View view_6 = controller.publishModal;
            if (view_6 != null) {
                view_6.setVisibility(8);
                return unit16;
            }
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            throw null;
        }
        case 16: {
            Unit unit17 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // A DongtaiTPublishViewcontroller instance is created only to get its class for the
            // intent.
            Intent intent4 = new Intent(controller, new DongtaiTPublishViewcontroller().getClass());
            controller.startActivity(intent4);
            View view_7 = controller.publishModal;
            if (view_7 != null) {
                view_7.setVisibility(8);
                return unit17;
            }
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            throw null;
        }
        case 17: {
            Unit unit18 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Only closes the publish modal, as kinds 15 and 16 also do after launching their
            // screens.
            View view_8 = controller.publishModal;
            if (view_8 != null) {
                view_8.setVisibility(8);
                return unit18;
            }
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            throw null;
        }
        default: {
            Unit unit19 = Unit.INSTANCE;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Posts ProfileUiRunnable kind 2, which releases the load gate, refreshes the list
            // and, for the user's own profile, loads the reward banner.
            controller.runOnUiThread(new ProfileUiRunnable(controller, 2));
            return unit19;
        }
    }
    }
}
