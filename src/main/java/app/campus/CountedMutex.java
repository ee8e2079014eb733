package app.campus;

import kotlinx.coroutines.sync.c_2;
import kotlinx.coroutines.sync.h_2;
import kotlinx.coroutines.sync.i_2;

/**
 * Pairs a coroutine mutex with a counter that starts at zero. The class itself never locks around
 * count.
 */
public final class CountedMutex {
   public final c_2 mutex;
   public int count;

   public CountedMutex() {
      h_2 mutex = i_2.a();
      this.mutex = mutex;
      this.count = 0;
   }
}
