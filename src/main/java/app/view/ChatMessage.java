package app.view;

import android.view.View;

import app.codec.DataHolder;

/**
 * Start of a window insets animation under a view (ApiResultCallback kind 1 runs it right before
 * starting the animator). Stand-in: insets animation callbacks are dispatched by androidx.core
 * itself (ViewCompat.setWindowInsetsAnimationCallback), so nothing is left to notify here.
 */
public final class ChatMessage {
    private ChatMessage() {
    }

    public static void notifyStart(View view, DataHolder bounds) {
    }
}
