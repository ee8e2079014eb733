/*
 * Clears the dialog references held by different owners when a dialog is dismissed, with kind
 * choosing the owner. The constructor takes target before kind, and onDismiss casts target and
 * extra to the types each kind expects. Kind 0 drops the interceptor's dialog and runs an optional
 * callback. Kinds 1 to 3 drop the owner's dialog only if it is still the dismissed one. Any other
 * kind resets the shared upgrade state in GrowthManager.
 */
package app.lanvivik;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.campus.GrowthManager;
import app.codec.RateLimitInterceptor;
import app.ui3.FullscreenDialog;
import app.ui3.ProfileHeaderView;

import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import kotlin.jvm.internal.Intrinsics;

public final class DismissHandler implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object target;
  public final Object extra;

  public DismissHandler(Object target, int kind, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    Object target = this.target;
    Object extra = this.extra;
    switch (this.kind) {
      case 0: {
        RateLimitInterceptor rateLimitInterceptor = (RateLimitInterceptor) target;
        Intrinsics.checkNotNullParameter(rateLimitInterceptor, "this$0");
        // The field is cleared before the callback runs, so the callback already sees it as null.
        rateLimitInterceptor.dialog = null;
        kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) extra;
        if (callback != null) {
          callback.invoke();
        }
        return;
      }
      case 1: {
        ProfileHeaderView profileHeaderView = (ProfileHeaderView) target;
        Intrinsics.checkNotNullParameter(profileHeaderView, "this$0");
        FullscreenDialog fullscreenDialog = (FullscreenDialog) extra;
        // Comparing by identity keeps a newer dialog from being forgotten if it was opened before
        // this one's dismiss arrived.
        if (profileHeaderView.fullscreenDialog == fullscreenDialog) {
          profileHeaderView.fullscreenDialog = null;
        }
        return;
      }
      case 2: {
        DeleteAccountViewController deleteAccountViewController = (DeleteAccountViewController) target;
        Intrinsics.checkNotNullParameter(deleteAccountViewController, "this$0");
        AlertDialog alertDialog = deleteAccountViewController.verifyDialog;
        AlertDialog alertDialog2 = (AlertDialog) extra;
        if (alertDialog == alertDialog2) {
          deleteAccountViewController.verifyDialog = null;
        }
        return;
      }
      case 3: {
        WeChatRewardBindViewController weChatRewardBindViewController = (WeChatRewardBindViewController) target;
        Intrinsics.checkNotNullParameter(weChatRewardBindViewController, "this$0");
        AlertDialog alertDialog3 = weChatRewardBindViewController.verifyDialog;
        AlertDialog alertDialog4 = (AlertDialog) extra;
        if (alertDialog3 == alertDialog4) {
          weChatRewardBindViewController.verifyDialog = null;
        }
        return;
      }
      default: {
        String account = (String) extra;
        Intrinsics.checkNotNullParameter(account, "$account");
        // Here target is the dismissed dialog itself, and state is reset only if it is still the
        // registered upgrade dialog.
        if (GrowthManager.upgradeDialog.get() == (AlertDialog) target) {
          GrowthManager.upgradeDialog.clear();
          GrowthManager.pendingUpgrade = null;
          GrowthManager.lastNoticeId = 0L;
          // A refresh is requested only when the account passed in at construction still matches
          // the current one.
          if (Intrinsics.areEqual(GrowthManager.account, account)) {
            GrowthManager.refresh(GrowthManager.INSTANCE, true, 2);
          }
        }
        return;
      }
    }
  }
}
