/*
 * Follow relationship states carried by FollowerUser and compared by identity in its equals.
 */
package app.ui3;

public enum FollowStatus {
   FOLLOWED,
   MUTUAL_FOLLOW,
   FOLLOWED_ME;

   private FollowStatus() {
   }
}
