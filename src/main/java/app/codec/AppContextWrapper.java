/*
 * Wraps a Context without overriding anything, adding public fields and a static instance slot
 * that nothing in this class assigns.
 */
package app.codec;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;

import app.comments.CommentPanel;

public final class AppContextWrapper extends ContextWrapper {
    public static AppContextWrapper instance;
    public CommentPanel apiClient;
    public boolean initialized;
    public ScrollListener callback;
    public int retryCount;
    public ArrayList pendingItems;

    public AppContextWrapper(Context context) {
        super(context);
    }
}
