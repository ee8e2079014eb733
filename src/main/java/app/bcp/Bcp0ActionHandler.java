/*
 * Packs six small controller callbacks into one Function1, with the int kind fixed at construction
 * choosing the case on each invoke. Kind 0 maps a card map to its recheck time via
 * parseEpochSeconds. Kinds 1 to 4 hand a TextView to one of the controller's view setters and
 * return Unit. Every other kind is a predicate on an Integer id against the controller's join
 * list. Each case casts obj to the type it expects, so the caller must pass the type that matches
 * the kind.
 */
package app.bcp;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import java.util.Map;

public final class Bcp0ActionHandler implements Function1 {
    public final int kind;
    public final Bcp0Controller controller;

    public Bcp0ActionHandler(Bcp0Controller c, int i) {
        this.kind = i;
        this.controller = c;
    }

    @Override
    public final Object invoke(Object obj) {
        Bcp0Controller controller = this.controller;
        // The kind is read on each call, and any value above 4 lands in the default case, so a
        // handler built with kind 7 behaves the same as one built with kind 5: both run the
        // join-list test.
        switch (this.kind) {
            case 0:
                int i = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                // Only the "recommendation_recheck_at" entry is read, so a missing key passes null
                // to parseEpochSeconds.
                return Bcp0Controller.Companion.parseEpochSeconds(map.get("recommendation_recheck_at"));
            case 1:
                TextView textView = (TextView) obj;
                int i2 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(textView, "it");
                // Kinds 1 to 4 differ only in which controller setter receives the view.
                controller.setWriteTopicTitleView(textView);
                return Unit.INSTANCE;
            case 2:
                TextView textView2 = (TextView) obj;
                int i3 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(textView2, "it");
                controller.setWriteTopicLimitView(textView2);
                return Unit.INSTANCE;
            case 3:
                TextView textView3 = (TextView) obj;
                int i4 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(textView3, "it");
                controller.setPoolStatusView(textView3);
                return Unit.INSTANCE;
            case 4:
                TextView textView4 = (TextView) obj;
                int i5 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(textView4, "it");
                controller.setPoolDetailView(textView4);
                return Unit.INSTANCE;
            default:
                Integer num = (Integer) obj;
                // A null id throws here, before the join list is consulted.
                num.getClass();
                int i6 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // True when the join list has no entry for this id.
                return !controller.getJoinList().containsKey(num);
        }
    }
}
