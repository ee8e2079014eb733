/*
 * Shared executors: one background thread that runs submitted tasks one at a time in submission
 * order, and a handler that posts work to the main thread.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadUtils {
  public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
