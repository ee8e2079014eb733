/*
 * Exposes System.currentTimeMillis as one shared zero-argument Kotlin function reference, so code
 * that takes a Function0 can read the wall clock through instance and be handed a different clock
 * instead.
 */
package app.campus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisRef extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
   public static final CurrentTimeMillisRef instance = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J");

   public CurrentTimeMillisRef(int arity, Class owner, String name, String signature) {
      super(arity, owner, name, signature, 0);
   }

   @Override
   public final Object invoke() {
      return System.currentTimeMillis();
   }
}
