/*
 * Owns one TaskImpl and writes its outcome fields under the task's lock with a shared
 * check-and-set. Whichever of setResult or setException runs first decides the outcome, and later
 * calls are ignored without error.
 */
package app.tasks;

import app.push.task.TaskImpl;

/**
 * Completes its task at most once, waking waiters and notifying listeners.
 */
public final class TaskCompletionSource {
  public final TaskImpl task = new TaskImpl();

  public void setResult(Object result) {
    synchronized (task.lock) {
      if (!task.completed) {
        task.completed = true;
        task.result = result;
        task.lock.notifyAll();
        task.notifyListeners();
      }
    }
  }

  public void setException(Exception exception) {
    synchronized (task.lock) {
      if (!task.completed) {
        task.completed = true;
        task.exception = exception;
        task.lock.notifyAll();
        task.notifyListeners();
      }
    }
  }
}
