/*
 * Carries a tab kind and a controller as a kotlin Function0, and opens the chosen bottom-bar tab
 * through Navigator when invoked. Every route passes the controller and the source tag "index".
 */
package app.index.view;

import com.lordetor.qlb.pages.index.IndexViewController;

import app.campus.Navigator;
import app.lanvivik.DispatchLambda;

import kotlin.jvm.internal.Intrinsics;

public final class IndexNavigationAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final IndexViewController controller;

    public IndexNavigationAction(IndexViewController indexViewController, int i) {
        this.kind = i;
        this.controller = indexViewController;
    }

    @Override
    public final Object invoke() {
        // Bottom bar tabs: kind 0 topics (Lanvivik), 1 live discussion (Bcp), 2 messages, any other
        // value the profile.
        switch (this.kind) {
            case 0:
                int i2 = IndexViewController.defaultValue;
                // The controller is checked here, not in the constructor, so a null controller
                // fails only when the action is invoked.
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Only the topics route also takes a DispatchLambda, built with argument 25.
                Navigator.openLanvivikTab(this.controller, "index", new DispatchLambda(25));
                break;
            case 1:
                int i3 = IndexViewController.defaultValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Navigator.openBcpTab(this.controller, "index");
                break;
            case 2:
                int i4 = IndexViewController.defaultValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Navigator.openMessageTab(this.controller, "index");
                break;
            // Any kind other than 0, 1 or 2, negative numbers included, falls through to the
            // profile tab.
            default:
                int i5 = IndexViewController.defaultValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Navigator.openProfileTab(this.controller, "index");
                break;
        }
        // The same kotlin.Unit.INSTANCE value is returned for every kind.
        return kotlin.Unit.INSTANCE;
    }
}
