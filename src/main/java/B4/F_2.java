package B4;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The R8 name of kotlinx.coroutines' {@code Dispatchers}: a is Default, b is IO. */
public final class F_2 {
    private F_2() {
    }

    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
