/*
 * Thread factory whose thread style depends on kind. Kind 0 returns a PriorityThread. Kind 1
 * returns a plain thread named "BuglyThread-" plus the next number from ak.d(). Any other kind
 * wraps the runnable in TaskRunnableInternals with code 23, on a thread named
 * "glide-active-resources".
 */
package app.task;

import com.tencent.bugly.proguard.ak;

import app.task2.TaskRunnableInternals;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new PriorityThread(runnable);
            case 1:
                Thread thread = new Thread(runnable);
                thread.setName("BuglyThread-" + ak.d().getAndIncrement());
                return thread;
            default:
                return new Thread(new TaskRunnableInternals(23, runnable), "glide-active-resources");
        }
    }
}
