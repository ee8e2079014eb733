/*
 * Starts one request for more replies under a root comment, guarded by two shared boolean holders:
 * loadState marks a request in flight and canLoad says whether more can be fetched. When allowed,
 * it sets loadState, shows the progress bar and builds params with cuid, root_id, a limit of 15
 * and the ids already listed, adds push-token params, and sends the request. ReplyLoadCallback
 * receives the same holders, page list, views and next function to handle the response.
 */
package app.lanvivik;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.ApiClient;
import app.campus.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PullCommentsFetch implements Function0 {
    public final AppCompatActivity activity;
    public final int cuid;
    /**
     * Ref holders are shared objects, so a change made by the callback is seen by every closure
     * holding the same reference.
     */
    public final Ref.BooleanRef canLoad;
    public final ReplyItemDecoration adapter;
    public final kotlin.jvm.internal.Ref.IntRef listState;
    public final Ref.BooleanRef loadState;
    public final LanvivikMessageAdapter helper;
    public final ArrayList pages;
    public final ProgressBar progressBar;
    public final LanvivikItem root;

    public PullCommentsFetch(Ref.BooleanRef loadState, Ref.BooleanRef canLoad, ProgressBar progressBar, int cuid, LanvivikItem root, ArrayList pages, AppCompatActivity activity, kotlin.jvm.internal.Ref.IntRef listState, ReplyItemDecoration adapter, RecyclerView recyclerView, Function1 next, LanvivikMessageAdapter helper) {
        this.loadState = loadState;
        this.canLoad = canLoad;
        this.progressBar = progressBar;
        this.cuid = cuid;
        this.root = root;
        this.pages = pages;
        this.activity = activity;
        this.listState = listState;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.next = next;
        this.helper = helper;
    }

    public final RecyclerView recyclerView;
    public final Function1 next;

    @Override
    public final Object invoke() {
        Ref.BooleanRef loadState = this.loadState;
        Ref.BooleanRef canLoad = this.canLoad;
        ProgressBar progressBar = this.progressBar;
        LanvivikItem root = this.root;
        Intrinsics.checkNotNullParameter(root, "$root");
        ArrayList pages = this.pages;
        AppCompatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        kotlin.jvm.internal.Ref.IntRef listState = this.listState;
        ReplyItemDecoration adapter = this.adapter;
        RecyclerView recyclerView = this.recyclerView;
        LanvivikMessageAdapter helper = this.helper;
        // Does nothing while a load is running or when no more can load; loadState is set before
        // the request so repeated calls during it are ignored.
        if (!loadState.element && canLoad.element) {
            loadState.element = true;
            // 0 is View.VISIBLE.
            progressBar.setVisibility(0);
            Pair[] pairs = new Pair[3];
            pairs[0] = new Pair("cuid", Integer.valueOf(this.cuid));
            pairs[1] = new Pair("root_id", root.id);
            pairs[2] = new Pair("limit", 15);
            LinkedHashMap params = MapsKt.linkedMapOf(pairs);
            // The first entry of pages is skipped, and only the ids of the rest are considered for
            // have_ids.
            Iterable items = (Iterable) CollectionsKt.drop(pages, 1);
            ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (LanvivikItem it : (Iterable<LanvivikItem>) items) {
                ids.add(it.id);
            }
            // Only ids that are non-empty are sent as already loaded.
            ArrayList nonEmptyIds = new ArrayList();
            for (Object id : ids) {
                if (((String) id).length() > 0) {
                    nonEmptyIds.add(id);
                }
            }
            // have_ids is added only when an id remains, joined by commas with no limit. Example:
            // ids "x", "" and "y" give "x,y".
            if (!nonEmptyIds.isEmpty()) {
                params.put("have_ids", CollectionsKt.joinToString(nonEmptyIds, ",", "", "", -1, "...", null));
            }
            AppUtils.addPushTokenParams(activity, params);
            okhttp3.OkHttpClient httpClient = ApiClient.client;
            // The callback gets the same holders, so it can see and change the in-flight and
            // can-load flags.
            ApiClient.requestDefaults("https://app.example/lanvivik/pullcomments3", params, null, activity, null, new ReplyLoadCallback(loadState, progressBar, root, listState, pages, adapter, recyclerView, this.next, canLoad, helper), 20);
        }
        return Unit.INSTANCE;
    }
}
