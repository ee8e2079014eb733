package app.widget;

/** Receives the position changes of a list, to be passed on to its adapter. */
public interface ListChangeCallback {
    void insertAt(int index, Object item, int message);

    void removeRange(int start, int message);

    void moveItem(int fromPosition, int toPosition);

    void updateRange(int positionStart, int message);
}
