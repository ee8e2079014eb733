/*
 * Pairs an owner with a revision as a value; two tickets are equal only when both match, and
 * hashCode follows the same two fields.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class Ticket {
   public final String owner;
   public final long revision;

   public Ticket(String owner, long revision) {
      this.owner = owner;
      this.revision = revision;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Ticket)) {
         return false;
      } else {
         Ticket other = (Ticket)o;
         if (!Intrinsics.areEqual(this.owner, other.owner)) {
            return false;
         } else {
            return this.revision == other.revision;
         }
      }
   }

   @Override
   public final int hashCode() {
      // owner must be non-null here; for example an owner hash h and revision 5 give 31h + 5.
      return this.owner.hashCode() * 31 + Long.hashCode(this.revision);
   }

   @Override
   public final String toString() {
      return "Ticket(owner=" + this.owner + ", revision=" + this.revision + ")";
   }
}
