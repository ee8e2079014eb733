/*
 * Callback that receives the Result of one user-search request. It posts a mode-0
 * SearchOrAnchorTask to the overlay, so the result is applied on the UI thread. The task gets the
 * request's generation, keyword, user id and page, which it uses to drop the result if the search
 * has since changed.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;

public final class SearchResultContinuation implements Function1 {
    public final LanvivikSearchOverlayView overlay;
    public final int requestId;
    public final String keyword;
    public final String anchorOrText;
    public final int page;

    public SearchResultContinuation(LanvivikSearchOverlayView overlay, int requestId, String keyword, String anchorOrText, int page) {
        this.overlay = overlay;
        this.requestId = requestId;
        this.keyword = keyword;
        this.anchorOrText = anchorOrText;
        this.page = page;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a `kotlin.Result`. Anything else fails this cast.
        Result result = (Result) value;
        int pageLimit = LanvivikSearchOverlayView.PAGE_LIMIT;
        LanvivikSearchOverlayView overlayView = this.overlay;
        Intrinsics.checkNotNullParameter(overlayView, "this$0");
        String keyword = this.keyword;
        Intrinsics.checkNotNullParameter(keyword, "$keyword");
        String anchorOrText = this.anchorOrText;
        int page = this.page;
        int requestId = this.requestId;
        // `post` queues the work on the overlay's UI thread. The callback itself may run on any
        // thread.
        overlayView.post(new SearchOrAnchorTask(overlayView, requestId, keyword, anchorOrText, result, page));
        return Unit.INSTANCE;
    }
}
