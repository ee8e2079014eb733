package app.settings;

import app.push.SharedCompanion;

public enum ReviewState {
   EMPTY,
   UNDER_REVIEW,
   IMAGE;

   /**
    * Companion built with variant 27 of the shared class.
    */
   public static final SharedCompanion SPEC = new SharedCompanion(27);
}
