/*
 * Holds one process-wide background pool, built at class load, and the main-thread executor from
 * ExecutorConfig.DEFAULT, which Tasks uses for running and awaiting work.
 */
package app.tasks;

import app.push.task.ExecutorConfig;
import app.push.task.MainThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool singleton for executing background tasks.
 */
public final class TaskExecutor {

  public static final TaskExecutor instance = new TaskExecutor();

  public final ThreadPoolExecutor executor;
  public final MainThreadExecutor mainExecutor;

  public TaskExecutor() {
    ExecutorConfig config = ExecutorConfig.DEFAULT;
    // The queue is unbounded, so ThreadPoolExecutor never starts more than CORE_POOL_SIZE threads
    // and extra work waits in the queue instead.
    ThreadPoolExecutor pool = new ThreadPoolExecutor(
        ExecutorConfig.CORE_POOL_SIZE,
        ExecutorConfig.MAX_POOL_SIZE,
        1L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<>()
    );
    // Core threads also stop after 1 second idle, so an idle pool holds no threads.
    pool.allowCoreThreadTimeOut(true);
    executor = pool;
    mainExecutor = ExecutorConfig.DEFAULT.mainExecutor;
  }
}
