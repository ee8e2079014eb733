/*
 * Wraps the controller's recordLaunch as a one-argument Kotlin function that reports an
 * invitation-card launch for a channel. The activity id and viewer id are captured at
 * construction. invoke sends a request only when both are present and the viewer is the signed-in
 * user; otherwise it does nothing. It returns Unit in every case, so callers get no result.
 */
package invite.ui;

import okhttp3.OkHttpClient;
import app.collections.MapUtils;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.campus.ApiClient;
import app.campus.AppUtils;

import app.analytics.SwitchFunction;

import kotlin.Pair;
import kotlin.Unit;

public final class InvitationLaunchFunction extends FunctionReferenceImpl implements Function1 {
    public final Integer $activityId;
    public final String $viewerId;
    public final CampusInviteController this$0;

    public InvitationLaunchFunction(Integer num, String viewerId, CampusInviteController fragment) {
        // Arity 1 matches invoke's single channel argument; the name and signature strings
        // identify the referenced function.
        super(1, CampusInviteController.class, "recordLaunch",
                "invitationCard$recordLaunch(Ljava/lang/Integer;Ljava/lang/String;Lcom/lordetor/qlb/pages/User/Invite/CampusEntryContent;Ljava/lang/String;)V", 0);
        this.$activityId = num;
        this.$viewerId = viewerId;
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        String channel = (String) value;
        Integer num = this.$activityId;
        if (num != null) {
            String str = this.$viewerId;
            if (str != null) {
                CampusInviteController fragment = this.this$0;
                // Only the user's own card is recorded: a viewer id that differs from the current
                // user id is skipped silently.
                if (str.equals(AppUtils.getUserId(fragment.activity))) {
                    OkHttpClient client = ApiClient.client;
                    // The request carries three keys; channel is the value invoke was called with.
                    Map map = MapUtils.mapOf(new Pair("viewer_id", str), new Pair("activity_id", num), new Pair("channel", channel));
                    SwitchFunction callback = new SwitchFunction(20);
                    ApiClient.requestDefaults("https://invite-api.example/app/invitecardlaunch", map, null, fragment.activity, null, callback, 20);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
