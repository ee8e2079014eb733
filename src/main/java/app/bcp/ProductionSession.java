/*
 * Immutable value holding one session's id, title, start time and user status, with equality,
 * hashing and a readable string built from all four fields.
 */
package app.bcp;

import java.util.Objects;

public final class ProductionSession {
   public final int sessionId;
   public final String title;
   public final long scheduledStartAt;
   public final String userStatus;

   public ProductionSession(int sessionId, String title, long scheduledStartAt, String userStatus) {
      this.sessionId = sessionId;
      this.title = title;
      this.scheduledStartAt = scheduledStartAt;
      this.userStatus = userStatus;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProductionSession)) {
         return false;
      } else {
         ProductionSession session = (ProductionSession)other;
         // Fields are compared in declaration order; title and userStatus go through
         // Objects.equals, so two null titles count as equal.
         if (this.sessionId != session.sessionId) {
            return false;
         } else if (!Objects.equals(title, session.title)) {
            return false;
         } else if (this.scheduledStartAt != session.scheduledStartAt) {
            return false;
         } else if (!Objects.equals(userStatus, session.userStatus)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the four field hashes with multiplier 31, e.g. sessionId 1 gives (1 * 31 + title
      // hash) * 31 + the start time hash, then * 31 + status hash; Long.hashCode mixes the upper
      // and lower 32 bits of scheduledStartAt.
      int result = (Integer.hashCode(sessionId) * 31 + title.hashCode()) * 31 + Long.hashCode(scheduledStartAt);
      return result * 31 + userStatus.hashCode();
   }

   @Override
   public final String toString() {
      // Produces e.g. ProductionSession(sessionId=7, title=Intro, scheduledStartAt=0,
      // userStatus=null), since StringBuilder writes null fields as the word null.
      StringBuilder builder = new StringBuilder();
      builder.append("ProductionSession(sessionId=");
      builder.append(sessionId);
      builder.append(", title=");
      builder.append(title);
      builder.append(", scheduledStartAt=");
      builder.append(scheduledStartAt);
      builder.append(", userStatus=");
      builder.append(userStatus);
      builder.append(")");
      return builder.toString();
   }
}
