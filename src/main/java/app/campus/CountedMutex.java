package app.campus;

import kotlinx.coroutines.sync.Mutex;


/**
 * Pairs a coroutine mutex with a counter that starts at zero. The class itself never locks around
 * count.
 */
public final class CountedMutex {
   public final kotlinx.coroutines.sync.Mutex mutex;
   public int count;

   public CountedMutex() {
      kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
      this.mutex = mutex;
      this.count = 0;
   }
}
