/*
 * Routes a click to one of two callbacks on an ActionItemViewHolder, chosen by the kind fixed at
 * construction. Kind 0 passes the user and the holder's current adapter position to onActionClick.
 * Every other kind, including 1 and 2, passes only the user to onItemClick.
 */
package app.ui3;

import android.view.View;

public final class FollowClickAction implements View.OnClickListener {

   public final int kind;

   public final ActionItemViewHolder owner;

   public final FollowerUser user;

   public FollowClickAction(ActionItemViewHolder owner, FollowerUser user,
         int kind) {
      this.kind = kind;
      this.owner = owner;
      this.user = user;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0:
            ActionItemViewHolder owner = this.owner;
            FollowerUser user = this.user;

            int position = owner.getBindingAdapterPosition();
            // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is
            // not bound to an item, so such a click is dropped without calling onActionClick.
            if (position != -1) {
               Integer boxedPosition = position;
               owner.onActionClick.invoke(user, boxedPosition);
            }
            return;
         case 1:
            owner = this.owner;
            user = this.user;

            owner.onItemClick.invoke(user);
            return;
         case 2:
            owner = this.owner;
            user = this.user;

            owner.onItemClick.invoke(user);
            return;
         default:
            owner = this.owner;
            user = this.user;

            owner.onItemClick.invoke(user);
            return;
      }
   }
}
