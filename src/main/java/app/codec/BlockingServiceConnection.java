/*
 * Turns the asynchronous bind callback into a blocking call: onServiceConnected puts the binder
 * into a one-slot queue, and takeBinder waits up to 30 seconds for it, returning null on timeout.
 */
package app.codec;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BlockingServiceConnection implements ServiceConnection {
  public boolean bound = false;
  public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue<>(1);

  /**
   * Single use: a second call throws IllegalStateException, even if the first one timed out.
   */
  public final IBinder takeBinder() throws InterruptedException {
    if (bound) {
      throw new IllegalStateException();
    }
    bound = true;
    return (IBinder) binderQueue.poll(30000L, TimeUnit.MILLISECONDS);
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    try {
      binderQueue.put(iBinder);
    } catch (InterruptedException unused) {
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {}
}
