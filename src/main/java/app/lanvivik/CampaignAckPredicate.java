/*
 * Tests or handles one value in a way chosen by mode. Mode 0 checks an Integer against value, and
 * mode 1 checks a LanvivikTopicListItem's cuid against value. Any other mode takes a kotlin.Result
 * that should hold a JsonObject and logs a warning when the result failed. The constructor takes
 * value first and mode second, so TopicNavigationState.rememberRecent builds its equality test
 * with new CampaignAckPredicate(cuid, 0).
 */
package app.lanvivik;

import android.util.Log;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.Unit;
import app.json.JsonObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// 按 mode 区分：两种按 id 匹配的判断，以及活动回执结果的日志回调。
public final class CampaignAckPredicate implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final int value;

    public CampaignAckPredicate(int i3, int i6) {
        this.mode = i6;
        this.value = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        int i3 = this.value;
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(((Integer) obj).intValue() == i3);
            case 1:
                LanvivikTopicListItem lanvivikTopicListItem = (LanvivikTopicListItem) obj;
                int marker = LanvivikViewController.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(lanvivikTopicListItem, "it");
                return Boolean.valueOf(lanvivikTopicListItem.cuid == i3);
            default:
                kotlin.Result result = (kotlin.Result) obj;
                Object obj2 = d4.ResultShim.unbox(result);
                JsonObject jsonObject = (JsonObject) (obj2 instanceof kotlin.Result.Failure ? null : obj2);
                // A failure is turned into a null body here, so three cases all reach the warning:
                // a failed Result, a null body, and a body whose code is not 0.
                if (jsonObject == null || jsonObject.getInt(1, "code") != 0) {
                    Throwable exceptionOrNull = d4.ResultShim.exceptionOrNull(obj2);
                    Log.w("AppPopupAlertManager", "Ack failed for campaign=" + i3, exceptionOrNull);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
