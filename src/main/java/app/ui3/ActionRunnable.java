/*
 * Packages one of two list refreshes on a LanviVikTabView as a Kotlin no-argument function: the
 * int code picks the list, and invoking it runs refreshStaggeredLayout on that list and returns
 * Unit.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;
import app.lanvivik.MessageHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Function0 {
    public final int action;
    public final LanviVikTabView host;

    public ActionRunnable(LanviVikTabView lanviVikTabView, int i) {
        this.action = i;
        this.host = lanviVikTabView;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        LanviVikTabView lanviVikTabView = this.host;
        // Code 0 refreshes topicsList; every other value, not only 1, falls to the default branch
        // and refreshes collectedTopicsList.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(lanviVikTabView, "this$0");
                MessageHelpersKt.refreshStaggeredLayout(lanviVikTabView.topicsList);
                return kotlin.Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(lanviVikTabView, "this$0");
                MessageHelpersKt.refreshStaggeredLayout(lanviVikTabView.collectedTopicsList);
                return kotlin.Unit.INSTANCE;
        }
    }
}
