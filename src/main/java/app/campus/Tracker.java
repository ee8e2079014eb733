package app.campus;

import java.util.ArrayList;

public final class Tracker {
    /**
     * One shared instance. Both methods lock on it.
     */
    public static final Tracker INSTANCE = new Tracker();

    static {
        new ArrayList<>();
    }

    public final synchronized void addName(String name) {
        s4.j_2.e(name, "name");
    }

    public final synchronized void removeName(String name) {
        s4.j_2.e(name, "name");
    }
}
