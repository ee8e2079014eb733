/*
 * Runnable with two unrelated jobs, picked by constructor. Mode 0 applies one page of user-search
 * results to the search overlay on the UI thread. It drops them unless the overlay is still
 * searching users with the same generation, keyword and signed-in user as when the request
 * started. Mode 1 retries binding the anchor's adapter while the owner's pending position and
 * offset still match and no scroll has run. The generic fields carry different types in each mode
 * and are cast back in `run`.
 */
package app.lanvivik;

import android.content.Context;

import app.campus.AppUtils;
import kotlin.Result.Failure;
import kotlin.Result;
import app.json.JsonArray;
import app.json.JsonObject;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;

public final class SearchOrAnchorTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int requestId;
    /**
     * Holds the search keyword in mode 0 and the AnchorScroller owner in mode 1.
     */
    public final Object keywordOrOwner;
    /**
     * Holds the user id captured with the request in mode 0, and the anchor view holder in mode 1.
     */
    public final Object anchorOrText;
    public final Object payload;
    public final int page;

    /**
     * Mode 0 stores the request's Result as the payload and the page that was requested.
     */
    public SearchOrAnchorTask(LanvivikSearchOverlayView overlay, int requestId, String keyword, String anchorOrText, Result result, int page) {
        this.mode = 0;
        this.target = overlay;
        this.requestId = requestId;
        this.keywordOrOwner = keyword;
        this.anchorOrText = anchorOrText;
        this.payload = result;
        this.page = page;
    }

    /**
     * In mode 1, `requestId` carries the anchor position and `page` carries its offset. They are
     * compared with the owner's pending pair.
     */
    public SearchOrAnchorTask(boolean[] scrolled, AnchorScroller owner, int requestId, int page, ReplyViewHolder2 anchor, TopicData topicData) {
        this.mode = 1;
        this.target = scrolled;
        this.keywordOrOwner = owner;
        this.requestId = requestId;
        this.page = page;
        this.anchorOrText = anchor;
        this.payload = topicData;
    }

    @Override
    public final void run() {
        int page = this.page;
        Object payload = this.payload;
        Object anchorOrText = this.anchorOrText;
        Object keywordOrOwner = this.keywordOrOwner;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                int pageLimit = LanvivikSearchOverlayView.PAGE_LIMIT;
                LanvivikSearchOverlayView overlayView = (LanvivikSearchOverlayView) target;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                String keyword = (String) keywordOrOwner;
                Intrinsics.checkNotNullParameter(keyword, "$keyword");
                // Any of the three changing means a newer search has replaced this one, so its
                // results must not reach the list.
                if (!overlayView.searchingUsers || this.requestId != overlayView.searchGeneration || !keyword.equals(overlayView.getSearchKeyword())) {
                    return;
                }
                Context context = overlayView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                String userId = AppUtils.getUserId(context);
                // A result fetched for a different signed-in user is dropped too.
                if (!Intrinsics.areEqual((String) anchorOrText, userId)) {
                    return;
                }
                // The loading flag is cleared before the outcome is checked, so both success and
                // failure allow another page request.
                overlayView.loadingMore = false;
                Result result = (Result) payload;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    JsonObject jsonObject = (JsonObject) value;
                    // An `alert` of 0 means success. A missing `alert` defaults to 1 and is
                    // treated as an error, as is a missing `list`.
                    if (jsonObject.optInt(1, "alert") == 0 && jsonObject.opt("list") != null) {
                        JsonArray array = jsonObject.getJSONArray("list");
                        int length = array.values.size();
                        for (int j = 0; j < length; j++) {
                            // Results are appended, not replaced, so each page extends the users
                            // already shown. `userPage` then records the last page loaded.
                            overlayView.users.add(array.get(j));
                        }
                        overlayView.userPage = page;
                        overlayView.renderUsers(null, jsonObject.optBoolean("has_more", false));
                    } else {
                        // Uses the server's `msg` when present, or a generic retry message.
                        overlayView.renderUsers(jsonObject.optString("msg", "搜索失败，请重试"), false);
                    }
                }
                // A failed Result skips the JSON branch above and is rendered here with the
                // generic message.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    overlayView.renderUsers("搜索失败，请重试", false);
                    return;
                }
                return;
            default:
                boolean[] scrolled = (boolean[]) target;
                Intrinsics.checkNotNullParameter(scrolled, "$scrollExecuted");
                AnchorScroller owner = (AnchorScroller) keywordOrOwner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ReplyViewHolder2 anchor = (ReplyViewHolder2) anchorOrText;
                TopicData topicData = (TopicData) payload;
                Intrinsics.checkNotNullParameter(topicData, "$topicData");
                int from = this.requestId;
                // Both checks are needed. A finished scroll or a newer pending anchor makes this
                // retry stale.
                if (!scrolled[0] && owner.matchesPending(from, page)) {
                    owner.bindAdapter(from, topicData, anchor, "cover-anchor".concat("-adapter-stale-retry"), false);
                    return;
                }
                return;
        }
    }
}
