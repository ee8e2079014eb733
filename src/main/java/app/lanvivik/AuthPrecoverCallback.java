/*
 * Handles the outcome of an auth choice on the guest share screen. Kind 0 takes the chosen route
 * string, builds a launch Intent through Navigator, starts it without animation and closes the
 * guest screen. Any other kind only stores the string as smsLoginPhone. When the guest entered via
 * a share and was in detail mode, a positive topic cuid and any non-blank scroll message id are
 * attached to the Intent as extras.
 */
package app.lanvivik;

import android.content.Intent;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class AuthPrecoverCallback implements Function1 {
    public final int kind;
    public final TopicShareGuestViewController controller;

    public AuthPrecoverCallback(TopicShareGuestViewController topicShareGuestViewController, int i) {
        this.kind = i;
        this.controller = topicShareGuestViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
                Intrinsics.checkNotNullParameter(str, "via");
                Intrinsics.checkNotNullParameter("auth-precover via=".concat(str), "message");
                // Only the exact string "register" skips the launch overlay; every other value,
                // including a differently cased one, shows it first.
                if (!str.equals("register")) {
                    AppUtils.showLaunchOverlay(topicShareGuestViewController, topicShareGuestViewController.getContentRoot());
                }
                Intent createLaunchIntent = Navigator.createLaunchIntent(topicShareGuestViewController, str);
                if (topicShareGuestViewController.enteredViaShare && topicShareGuestViewController.inDetailMode) {
                    int i = topicShareGuestViewController.topicCuid;
                    // A cuid of 0 or below attaches nothing, and the message id is then skipped
                    // even if one is set.
                    if (i > 0) {
                        createLaunchIntent.putExtra("share_topic_cuid", i);
                        // Trimming lets a whitespace-only id count as empty; e.g. "  " trims to
                        // "", becomes null, and no share_message_id extra is added.
                        str = StringUtils.trim(topicShareGuestViewController.scrollMessageId).toString();
                        if (str.length() <= 0) {
                            str = null;
                        }
                        if (str != null) {
                            createLaunchIntent.putExtra("share_message_id", str);
                        }
                    }
                }
                topicShareGuestViewController.startActivity(createLaunchIntent);
                // Zero enter and exit animations make the switch instant, and finish() removes the
                // guest screen so back navigation does not return to it.
                topicShareGuestViewController.overridePendingTransition(0, 0);
                topicShareGuestViewController.finish();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
                // The cast is unchecked; a null value is stored as-is.
                topicShareGuestViewController.smsLoginPhone = (String) obj;
                return Unit.INSTANCE;
        }
    }
}
