package app.ui3;

import android.content.DialogInterface;
import app.bcp.BcpTalkActionCallback;
import app.campus.PostApi;
import com.lordetor.qlb.pages.User.FollowersViewController;

/**
 * Positive button of the "unfollow" dialog on the followers page: sends the unfollow request
 * (state 1) for the user; on success the callback drops the row at position.
 */
public final class BlockConfirmListener implements DialogInterface.OnClickListener {
    public final FollowersViewController controller;
    public final FollowerUser user;
    public final int position;

    public BlockConfirmListener(FollowersViewController controller, FollowerUser user, int position) {
        this.controller = controller;
        this.user = user;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PostApi.followUser(controller, user.userId, 1, new BcpTalkActionCallback(position, controller, 5));
    }
}
