/*
 * Returns true for every touch it receives, marking each event handled so the enabled view it is
 * set on skips its own onTouchEvent.
 */
package app.comment.ui;

import android.view.MotionEvent;
import android.view.View;

import com.lordetor.qlb.pages.CommentBottomAction.ForNavigateView;

public final class ConsumeTouchListener implements android.view.View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
