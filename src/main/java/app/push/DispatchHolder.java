package app.push;

import app.lanvivik.LanvivikMessageAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

/**
 * The message adapter's reply-action holder (type 6): primary is the adapter, secondary the
 * callback told a message's collect count. The push-SDK and library internals the optimiser had
 * merged into this class are DispatchHolderInternals.
 */
public final class DispatchHolder {
   // Selects which role this holder plays; the meaning of primary and secondary depends on it.
   public final int type;
   public Object primary;
   public Object secondary;

   public DispatchHolder(Object primary, int type, Object secondary) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * An id with no stored result is reported with count 0. If no callback is set, nothing happens.
    */
   public void reportMessageCount(int value, String messageId) {
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      Integer stored = (Integer)((LanvivikMessageAdapter)this.primary).msgCollectResults.get(messageId);
      int count;
      if (stored != null) {
         count = stored;
      } else {
         count = 0;
      }

      Function3 callback = (Function3)this.secondary;
      if (callback != null) {
         callback.invoke(messageId, count, value);
      }

   }
}
