package app.bcp;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.data.AppUtils2;
import app.ui3.ApplyLikesResponseRunnable;
import app.ui3.ReceivedLikeGroup;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.User.LikesReceivedViewController;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * Receives a load result for one of two hosts.
 * <ul>
 *   <li>{@code 0}: hands the result to the {@link Bcp0Controller}.</li>
 *   <li>any other kind: filters a page of received likes for the
 *       {@link com.lordetor.qlb.pages.User.LikesReceivedViewController} and applies it on the UI thread.</li>
 * </ul>
 */
public final class BcpResultCallback implements kotlin.jvm.functions.Function1 {

    @SuppressWarnings("ClassCanBeRecord")
    public final AppCompatActivity host;
    public final int page;
    public final boolean fromFeed;
    public final int kind;

    /**
     * Note the order (page, fromFeed) here against (fromFeed, page) below. Which constructor runs
     * sets kind, and so which cast is used on host.
     */
    public BcpResultCallback(Bcp0Controller host, int page, boolean fromFeed) {
        this.host = host;
        this.page = page;
        this.fromFeed = fromFeed;
        this.kind = 0;
    }

    public BcpResultCallback(LikesReceivedViewController host, boolean fromFeed, int page) {
        this.host = host;
        this.fromFeed = fromFeed;
        this.page = page;
        this.kind = 1;
    }

    @Override
    public Object invoke(Object raw) {
        // raw must be a kotlin.Result, or the cast throws.
        kotlin.Result result = (kotlin.Result) raw;
        switch (kind) {
            case 0:
                Bcp0Controller controller0 = (Bcp0Controller) host;
                // A join answer: page is the task id and fromFeed whether the talk has started.
                return ((kotlin.jvm.functions.Function1) new bcp.JoinResultCallback(controller0, page, fromFeed)).invoke(result);
            default:
                LikesReceivedViewController controller = (LikesReceivedViewController) host;
                // loading is cleared before the payload is checked, so it resets on every outcome.
                controller.loading = false;
                if (!(d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject data = (app.json.JsonObject) d4.ResultShim.unbox(result);
                    app.json.JsonArray array = data.r("list");
                    // A missing "list" is treated as empty, so an empty page is still applied.
                    if (array == null) {
                        array = new app.json.JsonArray();
                    }
                    List items = new ArrayList();
                    for (int i = 0; i < array.a.size(); i++) {
                        items.add(AppUtils2.parseContentItem(array.i(i)));
                    }
                    // Drop entries without attachment, topic title or text other than the image placeholder.
                    ArrayList filteredGroups = new ArrayList();
                    for (Object item : items) {
                        // The parser must return ReceivedLikeGroup instances, or this cast throws.
                        ReceivedLikeGroup user = (ReceivedLikeGroup) item;
                        // An entry is kept when it has an attachment or a non-blank topic title.
                        // Otherwise its preview must be non-empty and not "[图片]".
                        if (user.resolveImageUrl() == null && StringsKt.trim(user.topicTitle).toString().length() <= 0) {
                            String preview = StringsKt.trim(user.contentPreview).toString();
                            if (preview.length() <= 0 || preview.equals("[图片]")) {
                                continue;
                            }
                        }
                        filteredGroups.add(item);
                    }
                    // View state is changed only through runOnUiThread, since Android views may be
                    // touched only on the UI thread.
                    controller.runOnUiThread(new ApplyLikesResponseRunnable(fromFeed, controller, filteredGroups, data, page));
                }
                // This check is separate from the branch above and can run whether or not a page
                // was applied.
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
                    controller.runOnUiThread(() -> AppUtils.showToast(controller, "加载失败", 700L, MessageType.INFO));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
