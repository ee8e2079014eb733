package s;

/** Outlined logging: the message after its prefix, as an error under the tag. */
public final class f_2 {
    private f_2() {
    }

    public static void d(String prefix, String message, String tag) {
        android.util.Log.e(tag, prefix + message);
    }
}
