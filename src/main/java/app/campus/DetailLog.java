package app.campus;

/** Level of the detailed scroll/anchor logging; 0 logs nothing extra. */
public final class DetailLog {
    public static int level = 0;

    private DetailLog() {
    }
}
