/*
 * Immutable value for one listed user: id, name, avatar URL and follow status, with value
 * equality. equals matches only another FollowerUser whose four fields all match, comparing the
 * strings null-safely and the status by identity. hashCode mixes the same four fields, so equal
 * values hash alike. toString prints the fields in declaration order.
 */
package app.ui3;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FollowerUser {

   public final int userId;

   public final String username;

   public final String avatarUrl;

   public final FollowStatus followStatus;

   public FollowerUser(int userId, String username, String avatarUrl, FollowStatus followStatus) {
      this.userId = userId;
      this.username = username;
      this.avatarUrl = avatarUrl;
      this.followStatus = followStatus;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof FollowerUser) {
         FollowerUser that = (FollowerUser)other;
         return this.userId != that.userId ? false : (!Intrinsics.areEqual(this.username, that.username) ? false : (!Intrinsics.areEqual(this.avatarUrl, that.avatarUrl) ? false : this.followStatus == that.followStatus));
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int result = HashUtils.addHash(Integer.hashCode(this.userId) * 31, 31, this.username);
      String avatarUrl = this.avatarUrl;
      int avatarHash = 0;
      // A null avatar URL contributes 0 to the hash.
      if (avatarUrl != null) {
         avatarHash = avatarUrl.hashCode();
      }

      // An enum's hashCode is identity-based, so this value can differ between runs and should not
      // be stored.
      return (result + avatarHash) * 31 + this.followStatus.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FollowerUser(userId=");
      builder.append(this.userId);
      builder.append(", username=");
      builder.append(this.username);
      builder.append(", avatarUrl=");
      builder.append(this.avatarUrl);
      builder.append(", followStatus=");
      builder.append(this.followStatus);
      builder.append(")");
      return builder.toString();
   }
}
