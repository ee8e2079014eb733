/*
 * Supplies a Kotlin Function1 that compares a candidate LanvivikItem's itemId with the itemId of a
 * message fixed at construction.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate over LanvivikItem that returns a boxed Boolean. Casting any other element type throws
 * ClassCastException.
 */
public final class NewMessageMatcher implements kotlin.jvm.functions.Function1 {
    /**
     * Picks a case of the switch in invoke. Any value outside 0 to 4 reaches the default case,
     * which runs the same check.
     */
    public final int switchIndex;
    /**
     * The message every candidate is compared against. A null here fails the parameter check on
     * the first invoke, not in the constructor.
     */
    public final LanvivikItem newMessage;

    public NewMessageMatcher(int index, LanvivikItem message) {
        this.switchIndex = index;
        this.newMessage = message;
    }

    // every variant matches an item whose id equals the new message's id
    @Override
    public final Object invoke(Object e) {
        LanvivikItem newMessage = this.newMessage;
        LanvivikItem item = (LanvivikItem) e;
        switch (this.switchIndex) {
            case 0: {
                // Reading this static field loads and initializes LanvivikViewController if that
                // has not happened yet. The value itself is discarded.
                int n = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(newMessage, "$newMessage");
                Intrinsics.checkNotNullParameter(item, "it");
                // areEqual counts two null ids as a match. The boolean is autoboxed into the
                // returned Boolean.
                return Intrinsics.areEqual(item.itemId, newMessage.itemId);
            }
            case 1: {
                int n = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(newMessage, "$newMessage");
                Intrinsics.checkNotNullParameter(item, "it");
                return Intrinsics.areEqual(item.itemId, newMessage.itemId);
            }
            case 2: {
                int n = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(newMessage, "$newMessage");
                Intrinsics.checkNotNullParameter(item, "it");
                return Intrinsics.areEqual(item.itemId, newMessage.itemId);
            }
            case 3: {
                int n = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(newMessage, "$newMessage");
                Intrinsics.checkNotNullParameter(item, "it");
                return Intrinsics.areEqual(item.itemId, newMessage.itemId);
            }
            case 4: {
                int n = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(newMessage, "$newMessage");
                Intrinsics.checkNotNullParameter(item, "it");
                return Intrinsics.areEqual(item.itemId, newMessage.itemId);
            }
            default: {
                int n = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(newMessage, "$newMessage");
                Intrinsics.checkNotNullParameter(item, "it");
                return Intrinsics.areEqual(item.itemId, newMessage.itemId);
            }
        }
    }
}
