package app.campus;

import kotlin.jvm.functions.Function0;
import app.util.h_2;

/**
 * A zero-arity reference to System.currentTimeMillis, shared through instance. a() returns the
 * boxed millisecond time.
 */
public final class CurrentTimeMillisRef extends h_2 implements a_2 {
   public static final CurrentTimeMillisRef instance = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J");

   public CurrentTimeMillisRef(int arity, Class owner, String name, String signature) {
      super(arity, owner, name, signature);
   }

   @Override
   public final Object a() {
      return System.currentTimeMillis();
   }
}
