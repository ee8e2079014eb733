/*
 * Handles the Result of the request tracked by the screen's loginInFlight flag. It clears that
 * flag even when the screen has closed, and it measures the time since startTime on the
 * elapsed-realtime clock. Only while the screen is neither finishing nor destroyed does it post a
 * BackgroundTask to the UI thread, carrying that duration, the pending action and the result.
 */
package app.lanvivik;

import android.os.SystemClock;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import kotlin.Unit;
import kotlin.Result;
import app.emoji.BackgroundTask;
import kotlin.jvm.functions.Function1;
public final class TopicShareCallback implements Function1 {
    public final TopicShareGuestViewController controller;
    public final long startTime;
    public final TopicShareGuestAction result;

    public TopicShareCallback(TopicShareGuestViewController topicShareGuestViewController, long j, TopicShareGuestAction topicShareGuestAction) {
        this.controller = topicShareGuestViewController;
        this.startTime = j;
        this.result = topicShareGuestAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Result outcome = (Result) obj;
        int marker = TopicShareGuestViewController.stableMarker;
        TopicShareGuestViewController controller = this.controller;
        controller.loginInFlight = false;
        // startTime must come from SystemClock.elapsedRealtime for this difference to be a
        // duration: a start of 10000 and a current value of 10350 gives 350 ms.
        long jElapsedRealtime = SystemClock.elapsedRealtime() - this.startTime;
        if (!controller.isFinishing() && !controller.isDestroyed()) {
            controller.runOnUiThread(new BackgroundTask(controller, jElapsedRealtime, this.result, outcome));
        }
        return Unit.INSTANCE;
    }
}
