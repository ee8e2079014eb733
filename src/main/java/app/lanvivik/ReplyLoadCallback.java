/*
 * Handles the completion of one page of replies to a root LanvivikItem. It clears the shared
 * loading flag and hides the progress bar. On success it parses the page, appends the replies to
 * the target list through the adapter, and updates the shared reply total, the header decoration,
 * the optional onLoaded callback and the hasMore flag. The Ref cells are shared with the code that
 * built this callback, so the next load reads what is written here. On failure only the loading
 * flag and the progress bar change, and the total and hasMore keep their earlier values.
 */
package app.lanvivik;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.builders.ListBuilder;
import app.data.AppUtils2;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import java.util.ArrayList;
import java.util.List;

public final class ReplyLoadCallback implements Function1 {
    public final Ref.BooleanRef $hasMore;
    public final Ref.BooleanRef $loading;
    public final Function1 $onLoaded;
    public final ReplyItemDecoration $replyDecoration;
    public final Ref.IntRef $replyTotal;
    public final LanvivikItem $root;
    public final RecyclerView $rv;
    public final ArrayList $targetList;
    public final ProgressBar $tipProgressRef;
    public final LanvivikMessageAdapter this$0;

    public ReplyLoadCallback(Ref.BooleanRef function2Ref, ProgressBar progressBar, LanvivikItem lanvivikItem, Ref.IntRef intRef, ArrayList arrayList, ReplyItemDecoration replyItemDecoration, RecyclerView recyclerView, Function1 resultCallback, Ref.BooleanRef function2Ref2, LanvivikMessageAdapter lanvivikMessageAdapter) {
        this.$loading = function2Ref;
        this.$tipProgressRef = progressBar;
        this.$root = lanvivikItem;
        this.$replyTotal = intRef;
        this.$targetList = arrayList;
        this.$replyDecoration = replyItemDecoration;
        this.$rv = recyclerView;
        this.$onLoaded = resultCallback;
        this.$hasMore = function2Ref2;
        this.this$0 = lanvivikMessageAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        int total;
        // This is cleared before the result is checked, so a failed request still lets a new load
        // start.
        this.$loading.element = false;
        // 8 is View.GONE.
        this.$tipProgressRef.setVisibility(8);
        Object a = d4.ResultShim.unbox(result);
        if (!(a instanceof Failure)) {
            // Later reads go to a JsonObject rebuilt from the response's string form, not to the
            // response object itself.
            JsonObject copy = new JsonObject(((JsonObject) a).toString());
            // When reply_total is absent, the root item's own replyCount is the fallback, and a
            // negative value is clamped to 0.
            total = copy.optInt(this.$root.replyCount, "reply_total");
            if (total < 0) {
                total = 0;
            }
            JsonArray optJsonArray = copy.optJsonArray("list");
            if (optJsonArray == null) {
                ReplyItemDecoration replyItemDecoration = this.$replyDecoration;
                RecyclerView recyclerView = this.$rv;
                // The shown total is never below the loaded count. For example, a server total of
                // 3 with 6 list entries gives max(3, 6 - 1) = 5.
                int max = Math.max(total, this.$targetList.size() - 1);
                this.$replyTotal.element = max;
                replyItemDecoration.setReplyCount(recyclerView, max);
                Function1 function1 = this.$onLoaded;
                if (function1 != null) {
                    function1.invoke(Integer.valueOf(this.$replyTotal.element));
                }
                // A response with no list ends paging.
                this.$hasMore.element = false;
            } else {
                ArrayList emptyBuffer = new ArrayList();
                ArrayList items = optJsonArray.items;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    JsonObject jsonObject2 = optJsonArray.optJsonObject(i);
                    // Entries that are not JSON objects are skipped, so emptyBuffer can be shorter
                    // than items.
                    if (jsonObject2 != null) {
                        LanvivikItem parseMessage = MessageHelpersKt.parseMessage(jsonObject2).toModel(this.$root.dialogId, this.$root.itemId);
                        // Only a value of exactly 1 counts as true; a missing field reads as 0,
                        // which is false.
                        Boolean valueOf = Boolean.valueOf(jsonObject2.optInt(0, "viewer_liked") == 1);
                        Boolean valueOf2 = Boolean.valueOf(jsonObject2.optInt(0, "viewer_collected") == 1);
                        emptyBuffer.add(new Triple(parseMessage, valueOf, valueOf2));
                    }
                }
                ArrayList emptyIfZeroSize = emptyBuffer;
                ArrayList arrayList2 = this.$targetList;
                LanvivikItem lanvivikItem = this.$root;
                LanvivikMessageAdapter lanvivikMessageAdapter = this.this$0;
                MessageHelpersKt.appendMessages(arrayList2, lanvivikItem, lanvivikMessageAdapter, emptyIfZeroSize);
                ReplyItemDecoration replyItemDecoration2 = this.$replyDecoration;
                RecyclerView recyclerView2 = this.$rv;
                int max2 = Math.max(total, this.$targetList.size() - 1);
                this.$replyTotal.element = max2;
                replyItemDecoration2.setReplyCount(recyclerView2, max2);
                Function1 function12 = this.$onLoaded;
                if (function12 != null) {
                    function12.invoke(Integer.valueOf(this.$replyTotal.element));
                }
                Ref.BooleanRef function2Ref = this.$hasMore;
                // More pages are expected only if has_more_next is 1 and this page had at least
                // one raw entry. An empty page stops paging even when the flag is set.
                function2Ref.element = copy.optInt(0, "has_more_next") == 1 && items.size() > 0;
            }
        }
        return Unit.INSTANCE;
    }
}
