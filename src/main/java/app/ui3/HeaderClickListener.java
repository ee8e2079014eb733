package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationViewController;

/**
 * Clicks in the profile header, by code: 1 cover, 2 invite, 3 school authentication, 4 settings,
 * 5 identity row (opens the verification with the on-site identity code), 6 avatar.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final ProfileHeaderView header;
    public final int code;

    public HeaderClickListener(ProfileHeaderView header, int code) {
        this.header = header;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        Context context = header.getContext();
        kotlin.jvm.functions.Function0 listener;
        switch (code) {
            case 1:
                // When the header is editable, a tap edits the cover; otherwise it previews the cover.
                if (!header.editable) {
                    ProfileHeaderView.showAvatarPreview(header, false, true, 1);
                    return;
                }
                listener = header.editCoverListener;
                break;
            case 2:
                listener = header.inviteFriendListener;
                break;
            case 3:
                context.startActivity(new Intent(context, CampusVerificationViewController.class));
                return;
            case 4:
                listener = header.settingsButtonListener;
                break;
            case 5:
                context.startActivity(new Intent(context, CampusVerificationViewController.class)
                        .putExtra("campus_verification_show_onsite_identity", true));
                return;
            default:
                listener = header.avatarTapListener;
                break;
        }
        if (listener != null) {
            listener.invoke();
        }
    }
}
