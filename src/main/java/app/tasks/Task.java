/*
 * Read-only view of an asynchronous outcome: success flag, result value or exception.
 */
package app.tasks;

public abstract class Task {
  public abstract boolean isSuccessful();

  public abstract Object getResult();

  public abstract Exception getException();
}
