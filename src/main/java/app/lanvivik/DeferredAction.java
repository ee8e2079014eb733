/*
 * Packages one of four actions as a Kotlin Function0 so it can be run later. Each constructor
 * stores a kind with an untyped target, a flag and an argument. invoke switches on kind, casts
 * target and arg to the types that kind expects, runs the action and returns Unit. Kind 0 realigns
 * a LanvivikViewController's filter tab, kind 1 hands work to a CampusInviteController's UI
 * thread, and kind 2 acts on a LoginViewController. Any other kind runs a refresh callback and may
 * open the reward bind screen.
 */
package app.lanvivik;

import android.app.Activity;
import android.content.Intent;

import app.bcp.BcpTaskRunnable;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.login.LoginViewController;
import com.lordetor.qlb.utils.TopNavBar;

import invite.ui.CampusInviteController;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
  public final int kind;
  public final Object target;
  public final boolean flag;
  public final Object arg;

  /**
   * General constructor: the kind must match the target and argument types that invoke casts to,
   * or invoke throws a ClassCastException.
   */
  public DeferredAction(int kind, Object target, String reason, boolean fetchItems) {
    this.kind = kind;
    this.target = target;
    this.flag = fetchItems;
    this.arg = reason;
  }

  @Override
  public final Object invoke() {
    Object target = this.target;
    Object arg = this.arg;
    boolean flag = this.flag;
    switch (this.kind) {
      case 0:
        LanvivikViewController LanvivikViewController = (LanvivikViewController) target;
        Intrinsics.checkNotNullParameter(LanvivikViewController, "this$0");
        String str = (String) arg;
        Intrinsics.checkNotNullParameter(str, "$reason");
        // A true flag applies the pending filter and skips all tab realignment.
        if (flag) {
          LanvivikViewController.applyPendingFilter();
        } else if (!LanvivikViewController.isGuestPostPending && LanvivikViewController.isPagerReady() && LanvivikViewController.channel != TopicTab2.SEARCH) {
          if (LanvivikViewController.isParticipatedChannel()) {
            TopNavBar topNavBar = LanvivikViewController.topNavBar;
            if (topNavBar == null) {
              // topNavBar is a late-initialized property, so reaching this point before it is set
              // throws.
              Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
              throw null;
            }
            // The tab index is looked up by its label in the filter bar.
            LanvivikViewController.selectFilterTab(topNavBar.getFilterBar().indexOfTab("聊过的"));
          } else if (LanvivikViewController.isLatestTab()) {
            TopNavBar topNavBar = LanvivikViewController.topNavBar;
            if (topNavBar == null) {
              Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
              throw null;
            }
            topNavBar.getFilterBar().clearSelection();
          } else if (LanvivikViewController.isReplyToMeMode()) {
            TopNavBar topNavBar = LanvivikViewController.topNavBar;
            if (topNavBar == null) {
              Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
              throw null;
            }
            topNavBar.getFilterBar().clearSelection();
          } else {
            LanvivikViewController.refreshNavState();
          }
        } else {
          TopNavBar topNavBar = LanvivikViewController.topNavBar;
          if (topNavBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
            throw null;
          }
          LanvivikViewController.selectFilterTab(topNavBar.getFilterBar().indexOfTab("搜索"));
        }
        "reason=".concat(str);
        break;
      case 1:
        Intrinsics.checkNotNullParameter((CampusInviteController) target, "this$0");
        BcpTaskRunnable bcpTaskRunnable = new BcpTaskRunnable(2, (CampusInviteController) target, (String) arg, flag);
        ((CampusInviteController) target).activity.runOnUiThread(bcpTaskRunnable);
        break;
      case 2:
        LoginViewController loginViewController = (LoginViewController) target;
        Intrinsics.checkNotNullParameter(loginViewController, "this$0");
        String str3 = (String) arg;
        Intrinsics.checkNotNullParameter(str3, "$persistVersion");
        com.bumptech.glide.d_2.Q(loginViewController, str3);
        // The privacy gate runs only when the flag is set, and only after the preceding call.
        if (flag) {
          loginViewController.enforcePrivacyGate();
        }
        break;
      default:
        kotlin.jvm.functions.Function0 supplier = (kotlin.jvm.functions.Function0) target;
        Intrinsics.checkNotNullParameter(supplier, "$onRefresh");
        Activity activity = (Activity) arg;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // The refresh callback always runs first; the bind screen opens afterwards only when the
        // flag is false.
        supplier.invoke();
        if (!flag) {
          Intent intent = new Intent(activity, WeChatRewardBindViewController.class);
          activity.startActivity(intent);
        }
        break;
    }
    return kotlin.Unit.INSTANCE;
  }

  public DeferredAction(kotlin.jvm.functions.Function0 target, boolean canRefresh, Activity activity) {
    this.kind = 3;
    this.target = target;
    this.flag = canRefresh;
    this.arg = activity;
  }

  public DeferredAction(boolean refreshPager, LanvivikViewController target, String reason) {
    this.kind = 0;
    this.flag = refreshPager;
    this.target = target;
    this.arg = reason;
  }
}
