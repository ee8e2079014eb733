/*
 * Provides helpers for running work off the main thread and blocking on it. callInBackground runs
 * a Callable on the shared pool through PushTaskRunner and returns the TaskImpl of a new
 * TaskCompletionSource. await blocks a non-main thread until such a task completes, then returns
 * its result or throws ExecutionException wrapping its exception.
 */
package app.tasks;

import android.os.Looper;

import com.lordetor.qlb.pages.Bcp.TopicStateStore;
import app.push.task.LatchNotifier;
import app.push.task.MainThreadExecutor;
import app.push.task.PushTaskRunner;
import app.push.task.TaskImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class Tasks {
  public static Object await(Task task) {
    try {
      // Blocking the main looper thread is refused outright.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        throw new IllegalStateException("await must not be called on the UI thread");
      }
      TaskImpl taskImpl = (TaskImpl) task;
      boolean isComplete;
      // Reading completed under the task's lock lets an already finished task return at once,
      // without listeners.
      synchronized (taskImpl.lock) {
        isComplete = taskImpl.completed;
      }
      if (isComplete) {
        if (task.isSuccessful()) {
          return task.getResult();
        }
        throw new ExecutionException(task.getException());
      }
      // Two LatchNotifier listeners on the main executor share this store's latch, and await
      // returns once that latch reaches zero.
      TopicStateStore store = new TopicStateStore(1);
      TaskImpl taskImpl2 = (TaskImpl) task;
      TaskExecutor wrapper = TaskExecutor.instance;
      MainThreadExecutor mainExecutor = wrapper.mainExecutor;
      taskImpl2.addListener(new LatchNotifier(mainExecutor, store, 1));
      MainThreadExecutor executor2 = wrapper.mainExecutor;
      taskImpl2.addListener(new LatchNotifier(executor2, store, 0));
      ((CountDownLatch) store.latch).await();
      if (task.isSuccessful()) {
        return task.getResult();
      }
      throw new ExecutionException(task.getException());
    } catch (Throwable thrown) {
      // Every throwable, including ExecutionException and InterruptedException, propagates
      // unchanged and unchecked.
      throw sneakyThrow(thrown);
    }
  }

  public static TaskImpl callInBackground(Callable callable) {
    ThreadPoolExecutor executor = TaskExecutor.instance.executor;
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
    try {
      PushTaskRunner runner = new PushTaskRunner(3, taskCompletionSource, callable, false);
      executor.execute(runner);
    } catch (Exception e) {
      taskCompletionSource.setException(e);
    }
    return ((TaskCompletionSource) taskCompletionSource).task;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as is and this method never
    // returns normally.
    throw (T) thrown;
  }
}
