package androidx.activity.result;

/**
 * ActivityResultCallback under the optimiser's name: implementers receive the result in b.
 */
@SuppressWarnings("rawtypes")
public interface b_2 extends ActivityResultCallback {
    void b(Object result);

    @Override
    default void onActivityResult(Object result) {
        b(result);
    }
}
