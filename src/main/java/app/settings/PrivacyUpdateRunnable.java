/*
 * Applies the outcome of privacy setting changes. Kind 0 runs on the privacy settings screen: it
 * reads the server response or failure, sets the personalized recommendation flag and toggle to
 * match, and shows a toast. Other kinds refresh flags cached in VersionChecker for the current
 * user. They then publish through statusLiveData whether any of those flags is active.
 */
package app.settings;

import android.content.Context;
import android.widget.Switch;

import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;

import java.io.Serializable;

import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.MessageType;
import app.campus.VersionChecker;
import app.json.JsonObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 applies a privacy switch result and account holds a kotlin.Result; other kinds update cached
 * flags and account holds a user id.
 */
public final class PrivacyUpdateRunnable implements Runnable {
   public final int kind;
   /**
    * For kind 0 this must be a PrivacySettingsViewController; other kinds accept any Context.
    */
   public final Context context;
   public final Serializable account;
   public final boolean personalized;
   public final boolean checked;

   public PrivacyUpdateRunnable(Context context, Serializable account, boolean personalized, boolean checked, int kind) {
      this.kind = kind;
      this.context = context;
      this.account = account;
      this.personalized = personalized;
      this.checked = checked;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            int defaultValue = PrivacySettingsViewController.DEFAULT_VALUE;
            PrivacySettingsViewController controller = (PrivacySettingsViewController) this.context;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // switchBusy is cleared before any branch and is set true only around each setChecked
            // call.
            controller.switchBusy = false;
            Object value = d4.ResultShim.unbox(this.account);
            boolean failed = value instanceof kotlin.Result.Failure;
            MessageType type = MessageType.INFO;
            boolean checked = this.checked;
            if (!failed) {
               JsonObject response = (JsonObject) value;
               int alert = response.optInt(1, "alert");
               int code = response.optInt(0, "code");
               // A response counts as rejected when alert is nonzero and code is not 1. The toggle
               // then goes back to checked and an info toast asks the user to retry.
               if (alert != 0 && code != 1) {
                  controller.personalizeEnabled = checked;
                  controller.switchBusy = true;
                  Switch toggle = controller.personalizeToggle;
                  if (toggle == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("toggle");
                     throw null;
                  }

                  toggle.setChecked(checked);
                  controller.switchBusy = false;
                  AppUtils.showToast(controller, "设置失败，请重试", 700L, type);
               } else {
                  boolean enabled;
                  // The state comes from "enabled". The "personalized_recommend" read, itself
                  // given 1 or 0 from personalized, is passed as its first argument.
                  if (response.optInt(response.optInt(this.personalized ? 1 : 0, "personalized_recommend"), "enabled") != 0) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  controller.personalizeEnabled = enabled;
                  controller.switchBusy = true;
                  Switch toggle = controller.personalizeToggle;
                  if (toggle == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("toggle");
                     throw null;
                  }

                  toggle.setChecked(enabled);
                  controller.switchBusy = false;
                  // The toast reads the field just set, so it names the state the toggle now
                  // shows.
                  AppUtils.showToast(controller, controller.personalizeEnabled ? "已开启个性化推荐" : "已关闭个性化推荐", 700L, type);
               }
            }

            // A failed result skips both branches above and lands here, restoring checked and
            // reporting a network error.
            if (d4.ResultShim.exceptionOrNull(value) != null) {
               controller.personalizeEnabled = checked;
               controller.switchBusy = true;
               Switch toggle = controller.personalizeToggle;
               if (toggle == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("toggle");
                  throw null;
               }

               toggle.setChecked(checked);
               controller.switchBusy = false;
               AppUtils.showToast(controller, "网络错误", 700L, type);
            }
            return;
         }
         default: {
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "$context");
            String userId = AppUtils.getUserId(context);
            // a different user resets the cached flags
            if (!Intrinsics.areEqual(VersionChecker.channel, userId)) {
               VersionChecker.channel = userId;
               VersionChecker.channelMatched = false;
               VersionChecker.forceUpdateShown = false;
               VersionChecker.dialogShowing = false;
            }

            // The flag is written only when account, cast to String, matches the current user. If
            // personalized is true, checked goes to channelMatched; otherwise it goes to
            // forceUpdateShown.
            if (userId != null && userId.equals((String) this.account)) {
               boolean personalized = this.personalized;
               boolean checked = this.checked;
               if (personalized) {
                  VersionChecker.channelMatched = checked;
               } else {
                  VersionChecker.forceUpdateShown = checked;
               }
            }

            String cachedUserKey = CampusActivityStore.cachedUserKey;
            Boolean active;
            // Example: a verified, logged-in user with only forceUpdateShown true gives true; a
            // null user id always gives false.
            if (CampusActivityStore.isVerified() && userId != null && (VersionChecker.channelMatched || VersionChecker.forceUpdateShown || VersionChecker.dialogShowing)) {
               active = true;
            } else {
               active = false;
            }

            // LiveData.setValue must run on the main thread.
            VersionChecker.statusLiveData.setValue(active);
            return;
         }
      }
   }
}
