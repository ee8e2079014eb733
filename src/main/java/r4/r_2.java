package r4;

/** A four-argument callback with no result, under its R8 name; its one method is d. LanvivikListener implements it. */
public interface r_2 {
    void d(Object first, Object second, Object third, Object fourth);
}
