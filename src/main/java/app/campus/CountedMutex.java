/*
 * Pairs a coroutine mutex, created unlocked, with a plain mutable counter that callers read and
 * update directly.
 */
package app.campus;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class CountedMutex {
   public final Mutex mutex;
   public int count;

   public CountedMutex() {
      Mutex mutex = MutexKt.Mutex(false);
      this.mutex = mutex;
      this.count = 0;
   }
}
