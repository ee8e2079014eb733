/*
 * Callback that receives a Task when code is notified of its completion.
 */
package app.tasks;

public interface OnCompleteListener {
  void onComplete(Task task);
}
