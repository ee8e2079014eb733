/*
 * Reacts to the outcome of a collect or like request started from the post detail page. The
 * callback receives a kotlin Result and takes any failure throwable out of it. On failure it logs
 * the error and schedules a LikeCollectTask on the controller's UI thread. It passes along the
 * same IntRef state and count objects that DongtaiDetailClickListener already changed before it
 * sent the request.
 */
package app.dongtai.detail;

import android.util.Log;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.Result.Failure;
import kotlin.Result;

public final class DongtaiActionResultCallback implements Function1 {

    // 0 handles the collect request, any other value the like request.
    public final int action;

    public final DongtaiDetailPViewController controller;

    /**
     * Shared with the click handler that created this callback; holds the flag it stored after the
     * toggle, 1 or 0.
     */
    public final Ref.IntRef state;

    /**
     * Shared in the same way; holds the counter already moved by one in the direction of the
     * toggle.
     */
    public final Ref.IntRef count;

    public DongtaiActionResultCallback(DongtaiDetailPViewController controller, Ref.IntRef state, Ref.IntRef count, int action) {
        this.action = action;
        this.controller = controller;
        this.state = state;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj) {
        Ref.IntRef count = this.count;
        Ref.IntRef state = this.state;
        DongtaiDetailPViewController controller = this.controller;
        Result result = (Result) obj;
        switch (this.action) {
            case 0:
                Object collectValue = d4.ResultShim.unbox(result);
                if (!(collectValue instanceof Failure)) {
                    Objects.toString(collectValue);
                }
                Throwable collectError = d4.ResultShim.exceptionOrNull(collectValue);
                if (collectError != null) {
                    Log.e("DongtaiDetail", "收藏失败: " + collectError);
                    // A collect failure passes code 1 to LikeCollectTask, the reverse of this
                    // class's own action numbering. runOnUiThread posts the task to the main
                    // thread.
                    controller.runOnUiThread(new LikeCollectTask(controller, state, count, 1));
                }
                return Unit.INSTANCE;
            default:
                Object likeValue = d4.ResultShim.unbox(result);
                if (!(likeValue instanceof Failure)) {
                    Objects.toString(likeValue);
                }
                Throwable likeError = d4.ResultShim.exceptionOrNull(likeValue);
                if (likeError != null) {
                    Log.e("DongtaiDetail", "点赞失败: " + likeError);
                    // A like failure passes code 0. A successful result does nothing more, because
                    // the views were set before the request.
                    controller.runOnUiThread(new LikeCollectTask(controller, state, count, 0));
                }
                return Unit.INSTANCE;
        }
    }
}
