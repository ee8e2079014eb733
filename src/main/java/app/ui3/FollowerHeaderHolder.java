/*
 * Holds the profile header view of a FollowerAdapter row, together with the adapter and controller
 * that the header's callbacks are built around. The constructor makes the header the adapter's
 * headerView, so the adapter points at the most recently created header.
 */
package app.ui3;

import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

public final class FollowerHeaderHolder extends RecyclerView.ViewHolder {

   public final ProfileHeaderView header;

   public final FollowerAdapter adapter;

   public final ProfileViewController controller;

   public FollowerHeaderHolder(ProfileHeaderView header, FollowerAdapter adapter, ProfileViewController profileViewController) {
      super(header);
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      Intrinsics.checkNotNullParameter(profileViewController, "profileViewController");
      this.header = header;
      this.adapter = adapter;
      this.controller = profileViewController;
      adapter.headerView = header;
   }

   // Clears the pending follow request and re-enables the follow button.
   public static final void resetFollowButton(FollowerHeaderHolder holder) {
      holder.controller.hasPendingLoad = false;
      // Goes through the adapter's headerView rather than this holder's own header. When that
      // field is unset, only the pending flag is cleared.
      ProfileHeaderView headerView = holder.adapter.headerView;
      if (headerView != null) {
         headerView.setGuanzhuButtonEnabled(true);
      }

   }
}
