/*
 * Turns text submitted from a LanvivikViewController prompt into a server request. Kind 0 sends a
 * reminder and needs non-blank text; every other kind sends a complaint. Both build a three-entry
 * map from the stored target id, the submitted text and the controller's activeCuid. They hand it
 * to ApiClient.requestDefaults with a LanvivikCallback2 bound to the controller, then return Unit.
 */
package app.lanvivik;

import app.campus.ApiClient;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function1;
import app.collections.MapUtils;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

/**
 * Only kind 0 takes the reminder path; any other int, not just 1, goes to the complaint branch.
 */
public final class ActionSubmitCallback implements Function1 {
    public final int kind;
    public final String targetId;
    public final LanvivikViewController controller;

    public ActionSubmitCallback(String str, LanvivikViewController lanvivikViewController, int i) {
        this.kind = i;
        this.targetId = str;
        this.controller = lanvivikViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.targetId;
        int i = this.kind;
        // The cast is unchecked, so a non-String argument throws ClassCastException while a null
        // passes through to the branch checks.
        String str2 = (String) obj;
        LanvivikViewController lanvivikViewController;
        Pair[] pair2Arr;
        switch (i) {
            case 0:
                lanvivikViewController = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Null or blank text drops the request silently, and Unit is still returned; e.g.
                // "   " is set to null by the blank check, so nothing is sent.
                if (str2 != null) {
                    if (StringUtils.isBlank(str2)) {
                        str2 = null;
                    }
                    if (str2 != null) {
                        pair2Arr = new Pair[3];
                        pair2Arr[0] = new Pair("id", str);
                        // activeCuid is read at submit time rather than at construction, so the
                        // request carries whichever topic is active when the text arrives.
                        Integer activeCuid = lanvivikViewController.activeCuid;
                        pair2Arr[1] = new Pair("topic_id", activeCuid);
                        pair2Arr[2] = new Pair("content", str2);
                        ApiClient.requestDefaults("https://service.example/lanvivik/guanlireminder", MapUtils.mapOf(pair2Arr), null, lanvivikViewController, null, new LanvivikCallback2(11, lanvivikViewController), 20);
                    }
                }
                return Unit.INSTANCE;
            default:
                pair2Arr = new Pair[3];
                lanvivikViewController = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Unlike kind 0, this path fails the null check on null text and sends blank text
                // unchanged.
                Intrinsics.checkNotNullParameter(str2, "reportContent");
                pair2Arr[0] = new Pair("id", str);
                pair2Arr[1] = new Pair("complain_content", str2);
                Integer activeCuid = lanvivikViewController.activeCuid;
                pair2Arr[2] = new Pair("topic_id", activeCuid);
                // Shares the request shape with the reminder. Only the endpoint, the content key
                // and the LanvivikCallback2 kind differ.
                ApiClient.requestDefaults("https://service.example/lanvivik/complainnighttalkajax", MapsKt.mapOf(pair2Arr), null, lanvivikViewController, null, new LanvivikCallback2(8, lanvivikViewController), 20);
                return Unit.INSTANCE;
        }
    }
}
