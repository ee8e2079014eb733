/*
 * Kotlin two-argument callback that takes a FeedPlatformSpec and a JSON result and hands them to a
 * DeferredAction on the controller's UI thread. It also passes along the titles, index, mode and
 * selected id captured at construction, and it returns Unit.
 */
package app.lanvivik;

import app.message.DeferredAction;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TitleUpdateTask implements Function2 {
    public final LanvivikViewController controller;
    public final String currentShortTitle;
    public final String currentTitle;
    public final int index;
    public final int mode;
    public final Integer selectedId;

    public TitleUpdateTask(LanvivikViewController controller, String currentTitle, String currentShortTitle, int index, int mode, Integer selectedId) {
        this.controller = controller;
        this.currentTitle = currentTitle;
        this.currentShortTitle = currentShortTitle;
        this.index = index;
        this.mode = mode;
        this.selectedId = selectedId;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        FeedPlatformSpec spec = (FeedPlatformSpec) arg1;
        app.json.JsonObject output = (app.json.JsonObject) arg2;
        LanvivikViewController this$0 = this.controller;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String currentTitle = this.currentTitle;
        Intrinsics.checkNotNullParameter(currentTitle, "$currentTitle");
        String $currentShortTitle = this.currentShortTitle;
        Intrinsics.checkNotNullParameter($currentShortTitle, "$currentShortTitle");
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so invoke may be called from any thread; selectedId is passed through
        // unchecked and may be null.
        this$0.runOnUiThread(new DeferredAction(spec, this$0, currentTitle, $currentShortTitle, output, this.index, this.mode, this.selectedId));
        return Unit.INSTANCE;
    }
}
