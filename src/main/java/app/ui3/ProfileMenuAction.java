package app.ui3;

import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.UserGrowthActivity;

import app.campus.AppUtils;

/**
 * The profile header's actions, by kind: 0 header images ready, 1 and 2 the profile reloaded after
 * a follow change, 3 the top-right button (Settings on one's own profile, else the report/block
 * menu), 4 edit the cover, 5 cover appearance changed, 6 level and experience, 7 Settings, 8
 * following, 9 followers, 10 likes received.
 */
public final class ProfileMenuAction implements kotlin.jvm.functions.Function0 {
    public final FollowerHeaderHolder holder;
    public final int kind;

    public ProfileMenuAction(FollowerHeaderHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    public void execute() {
        invoke();
    }

    @Override
    public Object invoke() {
        ProfileViewController controller = holder.controller;
        switch (kind) {
            case 0:
                controller.scheduleReveal();
                break;
            case 1:
            case 2:
                FollowerHeaderHolder.resetFollowButton(holder);
                holder.adapter.notifyItemChanged(0);
                break;
            case 3:
                if (controller.isOwnProfile()) {
                    openSettings(controller);
                } else if (controller.profileBottomActionView != null) {
                    controller.profileBottomActionView.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                controller.verifyLauncher.launch(new Intent(controller, ProfileCoverEditor.class));
                break;
            case 5:
                // The screen's background (CoverDrawable 1, set on bind) paints the header's cover.
                controller.rootLayout.invalidate();
                break;
            case 6:
                if (controller.profileCard != null) {
                    controller.startActivity(new Intent(controller, UserGrowthActivity.class)
                            .putExtra("owner", AppUtils.getUserId(controller)).putExtra("progress", controller.profileCard));
                }
                break;
            case 7:
                openSettings(controller);
                break;
            case 8:
                new ProfileActionSupplier(controller, 11).invoke();
                break;
            case 9:
                new ProfileActionSupplier(controller, 12).invoke();
                break;
            default:
                new ProfileActionSupplier(controller, 13).invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    private static void openSettings(ProfileViewController controller) {
        // Settings hands a cover picked in 背景 back as its result (verifyLauncher uploads it).
        controller.verifyLauncher.launch(new Intent(controller, SettingsViewController.class));
    }
}
