/*
 * Receives a tab-load result and wraps it in a ResultLoader, together with the scroll, index,
 * highlight and duration settings captured when this callback was created. The ResultLoader then
 * runs later on the tab view.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

/** Posts the loaded tab result back onto the tab view. */
public final class TabSwitchCallback implements kotlin.jvm.functions.Function1 {
    public final LanviVikTabView owner;
    public final boolean scrollToTop;
    public final int index;
    public final ListTab tab;
    public final boolean highlight;
    public final int duration;

    public TabSwitchCallback(final LanviVikTabView owner, final boolean scrollToTop, final int index, final ListTab tab, final boolean highlight, final int duration) {
        this.owner = owner;
        this.scrollToTop = scrollToTop;
        this.index = index;
        this.tab = tab;
        this.highlight = highlight;
        this.duration = duration;
    }

    @Override
    public final Object invoke(final Object input) {
        final kotlin.Result result = (kotlin.Result) input;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.tab, "$tab");
        // View.post queues the ResultLoader on the view's UI-thread message queue. The result is
        // therefore applied after this callback returns, whichever thread invoked it.
        this.owner.post(new ResultLoader(this.scrollToTop, this.owner, this.index, this.tab, result, this.highlight, this.duration));
        return kotlin.Unit.INSTANCE;
    }
}
