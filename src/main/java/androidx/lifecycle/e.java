/*
 * Forwards every DefaultLifecycleObserver callback to a one-letter method, passing on the same
 * LifecycleOwner. An implementer then overrides only the letters for the lifecycle events it
 * needs.
 */
package androidx.lifecycle;

/**
 * DefaultLifecycleObserver under the optimiser's names: a = onCreate, b = onDestroy,
 * c = onPause, d = onResume, e = onStart, f = onStop.
 */
public interface e extends DefaultLifecycleObserver {
    /**
     * Each letter method is empty by default, so an event whose letter is not overridden does
     * nothing.
     */
    default void a(LifecycleOwner owner) {
    }

    default void b(LifecycleOwner owner) {
    }

    default void c(LifecycleOwner owner) {
    }

    default void d(LifecycleOwner owner) {
    }

    default void e(LifecycleOwner owner) {
    }

    default void f(LifecycleOwner owner) {
    }

    @Override
    default void onCreate(LifecycleOwner owner) {
        a(owner);
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
        b(owner);
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        c(owner);
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        d(owner);
    }

    @Override
    default void onStart(LifecycleOwner owner) {
        e(owner);
    }

    @Override
    default void onStop(LifecycleOwner owner) {
        f(owner);
    }
}
