/*
 * Value holder for a platform channel's version, info and optional extra text, with field-by-field
 * equality, a hash and a readable toString.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PlatformChannelInfo {
   public final String version;
   public final String info;
   public final String extra;

   public PlatformChannelInfo(String version, String info, String extra) {
      this.version = version;
      this.info = info;
      this.extra = extra;
   }

   /**
    * Each field is compared null-safely, so two null extras match.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlatformChannelInfo)) {
         return false;
      } else {
         PlatformChannelInfo that = (PlatformChannelInfo)other;
         if (!Intrinsics.areEqual(this.version, that.version)) {
            return false;
         } else if (!Intrinsics.areEqual(this.info, that.info)) {
            return false;
         } else if (!Intrinsics.areEqual(this.extra, that.extra)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * version must be non-null here since its hashCode is called directly, while equals also
    * accepts null. A null extra adds 0, so such objects hash by version and info alone.
    */
   @Override
   public int hashCode() {
      int combined = HashUtils.combineHash(this.version.hashCode() * 31, 31, this.info);
      String currentExtra = this.extra;
      int extraHash;
      if (currentExtra == null) {
         extraHash = 0;
      } else {
         extraHash = currentExtra.hashCode();
      }

      return combined + extraHash;
   }

   @Override
   public String toString() {
      return androidx.activity.result.d_2.p(new StringBuilder("PlatformChannelInfo(version=").append(this.version)
              .append(", info=").append(this.info).append(", extra="), this.extra, ")");
   }
}
