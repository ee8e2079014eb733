package app.task;

/** A thread that runs its task at priority 9, one step more favourable than background (Glide's default executor threads). */
public final class PriorityThread extends Thread {
    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(9);
        super.run();
    }
}
