/*
 * Zero-argument callback whose result depends on the kind given at construction. Most kinds return
 * Unit as a do-nothing action, and several return fixed values: false, true, an empty string, zero
 * or the colour string "#FFFFFF". Kind 3 creates a main-looper Handler, kind 16 reads the
 * monotonic clock in milliseconds, and any kind outside 0 to 18 refreshes GrowthManager.
 * TopicSubmitClickListener passes kind 0 as its dialog's cancel-button action.
 */
package app.bcp;

import android.os.Handler;
import android.os.Looper;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;

import app.campus.AppWebSocket;
import app.campus.DialogNoticeManager;
import app.campus.GrowthManager;
import app.campus.RedPacketDialogs;
import app.state.AppState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Fixed values and no-op callbacks, selected by kind.
 */
public final class DefaultValueProvider implements Function0 {
    public final int kind;

    public DefaultValueProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Each call evaluates its case again, so kind 3 yields a new Handler every time and kind
        // 16 a fresh timestamp.
        switch (kind) {
            case 0: {
                int prefsMode = YzbcptopicController.PREFS_MODE;
                return Unit.INSTANCE;
            }
            case 1: {
                String tag = CampusRegistrationHelper.TAG;
                // Primitive results are autoboxed: false becomes a Boolean and 0 an Integer, so
                // callers must cast to the wrapper type.
                return false;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3:
                Handler mainLooper = new Handler(Looper.getMainLooper());
                return mainLooper;
            case 4: {
                int flags = MessageReplyPeekViewController.FLAGS;
                return Unit.INSTANCE;
            }
            case 5: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                return Unit.INSTANCE;
            }
            case 6:
                return "#FFFFFF";
            case 7:
                return false;
            case 8:
                return "";

            case 9:
                return 0;
            case 10: {
                return false;
            }
            case 11: {
                return Unit.INSTANCE;
            }
            case 12: {
                return Unit.INSTANCE;
            }
            case 13: {
                AppWebSocket instance = AppWebSocket.instance;
                return Unit.INSTANCE;
            }
            case 14: {
                RedPacketDialogs instance3 = RedPacketDialogs.INSTANCE;
                return true;
            }
            case 15: {
                RedPacketDialogs instance4 = RedPacketDialogs.INSTANCE;
                return Unit.INSTANCE;
            }
            case 16:
                // Integer division by 1,000,000 turns nanoseconds into whole milliseconds, e.g.
                // 5,123,456,789 ns gives 5123 ms; the origin is arbitrary, so only differences
                // between two readings mean anything.
                return System.nanoTime() / 1000000;
            case 17:
                return Unit.INSTANCE;
            case 18: {
                AppState noticeState = DialogNoticeManager.noticeState;
                return Unit.INSTANCE;
            }
            default:
                // Fallback for every unlisted kind, negatives included: calls
                // GrowthManager.refresh on the shared instance with true and 2, then returns Unit.
                GrowthManager.refresh(GrowthManager.instance, true, 2);
                return Unit.INSTANCE;
        }
    }
}
