/*
 * Bundles many unrelated one-argument callbacks into one Function1: a constructor stores three
 * untyped objects and a caseIndex, and invoke casts those objects to whatever types the chosen
 * branch expects. Most branches receive a kotlin.Result from an asynchronous request. They either
 * forward it with their stored objects to a Runnable run on the UI thread, or read a JSON response
 * themselves and report through a stored callback. Several branches change static state held in
 * other classes, such as Navigator.isNavigating, RedPacketDialogs.presenting,
 * AppWebSocket.lastJoinedProcess and the sets in CampusActivityStore. The caller must pair
 * caseIndex with objects of the matching types, because invoke casts without checking and a
 * mismatch fails with ClassCastException.
 */
package app.bcp;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationRepository;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationState;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;
import com.lordetor.qlb.pages.User.Setting.SelectGradeViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import app.campus.AppWebSocket;
import app.campus.BcptalkSession;
import app.campus.CampusActivityStore;
import app.campus.ClaimItem;
import app.campus.ClaimStatus;
import app.campus.InviteActivityInfo;
import app.campus.Navigator;
import app.campus.PendingItem;
import app.campus.PlatformChannelInfo;
import app.campus.PlatformVersionInfo;
import app.campus.PopupData;
import app.campus.RedPacketDialogs;
import app.campus.TimingTrace;
import app.campus.AppUtils;
import app.campus.VersionChecker;
import app.campus.VersionUpdateManager;
import com.lordetor.qlb.pages.Models.Comment;
import app.drawable.IconDrawable;
import app.emoji.BackgroundTask;
import app.emoji.MultiClickListener;
import app.interest.CatalogItem;
import app.interest.InterestSelectionCatalog;
import app.interest.InterestSelectionFragment;
import app.interest.InterestSelectionState;
import app.message.MessageActionTask;
import app.lanvivik.DispatchRunnable;
import app.lanvivik.LanvivikActionCallback2;
import app.lanvivik.LanvivikActionCallback3;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikLoader2;
import app.school.CallbackHandler;
import app.settings.CallbackDispatcher;
import app.settings.PrivacyUpdateRunnable;
import app.settings.TaskRunnable;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Single-argument callback whose behaviour is selected by {@link #caseIndex}. */
public final class VideoDiskCache implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch of invoke: 0 to 23 have their own branches and every other value reaches
     * default. The field is final, so an instance performs one fixed behaviour for its whole life.
     */
    public final int caseIndex;
    /**
     * Third stored object. Depending on the branch it holds a second Comment, a callback, a map, a
     * list, a view, a status text or a version string, and some branches accept null here.
     */
    public final Object aux;
    /**
     * First stored object, usually the controller, activity, context or reference holder the
     * branch acts on; some branches put a trace, a handler, a process name or a user key here
     * instead.
     */
    public final Object owner;
    /**
     * Second stored object, typically the data the result is combined with, such as a session, a
     * comment, a request key, a dialog, a view or a user key.
     */
    public final Object payload;

    /**
     * General constructor. Its argument order (owner, payload, aux, caseIndex) differs from the
     * field order, and nothing checks that the objects suit caseIndex until invoke casts them.
     */
    public VideoDiskCache(Object owner, Object payload, Object aux, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.payload = payload;
        this.aux = aux;
    }

    /**
     * Runs the branch fixed by caseIndex on input and returns kotlin.Unit.INSTANCE. The type of
     * input depends on the branch: usually a kotlin.Result, but a LanvivikItem, a Function1, a
     * List, an Integer, a ClaimStatus or a String in others. Exceptions from casts, null checks,
     * late-initialised views or the stored callbacks reach the caller; only branch 23 catches
     * Exception, and only around its parsing and dispatch.
     */
    @Override
    public final Object invoke(Object input) {
        // Any index outside 0 to 23 falls to the default branch, which expects a Context owner and
        // an kotlin.jvm.functions.Function2 aux.
        switch (this.caseIndex) {
            // Does no work with the result itself. The session, the controller, the result and the
            // pending map go to an ItemInsertAdapter run on the controller's UI thread, so any
            // view changes happen there rather than on the thread delivering the result.
            case 0: {
                kotlin.Result result = (kotlin.Result) input;
                int defaultState = BcptalkController.DEFAULT_STATE;
                BcptalkController bcptalkController = (BcptalkController) this.owner;
                // Fails at once with an exception if owner is null, instead of failing later
                // inside the Runnable on the UI thread.
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                BcptalkSession session = (BcptalkSession) this.payload;
                LinkedHashMap pending = (LinkedHashMap) this.aux;
                bcptalkController.runOnUiThread(new ItemInsertAdapter(session, bcptalkController, result, pending, 0));
                return kotlin.Unit.INSTANCE;
            }
            // Branches 1 to 4 and 6 share one shape for different comment screens: the result and
            // two Comments are forwarded to ItemInsertAdapter on the UI thread, with a selector
            // that differs per screen (1, 2, 3, 4 and, for branch 6, 5).
            case 1: {
                kotlin.Result result = (kotlin.Result) input;
                int zero = CourseDetailPViewController.zero;
                CourseDetailPViewController courseDetailPViewController = (CourseDetailPViewController) this.owner;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Comment comment = (Comment) this.payload;
                Comment otherComment = (Comment) this.aux;
                courseDetailPViewController.runOnUiThread(new ItemInsertAdapter(result, courseDetailPViewController, comment, otherComment, 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.Result result = (kotlin.Result) input;
                int zero = CourseDetailTViewController.zero;
                CourseDetailTViewController courseDetailTViewController = (CourseDetailTViewController) this.owner;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Comment comment = (Comment) this.payload;
                Comment otherComment = (Comment) this.aux;
                courseDetailTViewController.runOnUiThread(new ItemInsertAdapter(result, courseDetailTViewController, comment, otherComment, 2));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                kotlin.Result result = (kotlin.Result) input;
                int noFlag = DongtaiDetailPViewController.NO_FLAG;
                DongtaiDetailPViewController dongtaiDetailPViewController = (DongtaiDetailPViewController) this.owner;
                Intrinsics.checkNotNullParameter(dongtaiDetailPViewController, "this$0");
                Comment comment = (Comment) this.payload;
                Comment otherComment = (Comment) this.aux;
                dongtaiDetailPViewController.runOnUiThread(new ItemInsertAdapter(result, dongtaiDetailPViewController, comment, otherComment, 3));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                kotlin.Result result = (kotlin.Result) input;
                int noFlag = DongtaiDetailTViewController.NO_FLAG;
                DongtaiDetailTViewController dongtaiDetailTViewController = (DongtaiDetailTViewController) this.owner;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                Comment comment = (Comment) this.payload;
                Comment otherComment = (Comment) this.aux;
                dongtaiDetailTViewController.runOnUiThread(new ItemInsertAdapter(result, dongtaiDetailTViewController, comment, otherComment, 4));
                return kotlin.Unit.INSTANCE;
            }
            // Resolves the campus verification status. A success whose code check passes is turned
            // into a CampusVerificationStatus, persisted when verified and reported through
            // onStatus. Any other code, and any failed request, falls back to the cached status,
            // then to onMissing, and last to the status com.bumptech.glide.d_2.Z builds from NONE.
            case 5: {
                kotlin.Result result = (kotlin.Result) input;
                Context context = (Context) this.owner;
                Intrinsics.checkNotNullParameter(context, "$context");
                kotlin.jvm.functions.Function1 onStatus = (kotlin.jvm.functions.Function1) this.payload;
                Object value = d4.ResultShim.unbox(result);
                boolean failed = value instanceof kotlin.Result.Failure;
                CampusVerificationState noneState = CampusVerificationState.NONE;
                kotlin.jvm.functions.Function0 onMissing = (kotlin.jvm.functions.Function0) this.aux;
                if (!failed) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    // Only q(0, "code") returning exactly 1 counts as an answer here; any other
                    // value takes the same fallback chain as a failed request.
                    if (response.q(0, "code") == 1) {
                        CampusVerificationStatus campusVerificationStatus = CampusVerificationRepository.fromResponse(response);
                        // Mode 0 is Context.MODE_PRIVATE. The response and its timestamp are
                        // written together or removed together, so this branch never leaves one of
                        // the two keys without the other.
                        SharedPreferences.Editor edit = context.getSharedPreferences("campus_verification_demo", 0).edit();
                        CampusVerificationState verifiedState = CampusVerificationState.VERIFIED;
                        if (campusVerificationStatus.state == verifiedState) {
                            edit.putString("CampusVerificationConfirmedVerifiedResponse", response.toString()).putLong("CampusVerificationConfirmedVerifiedAt", System.currentTimeMillis());
                        } else {
                            // A state other than VERIFIED clears any earlier verified snapshot, so
                            // a stale verified response does not outlive a later non-verified
                            // answer.
                            edit.remove("CampusVerificationConfirmedVerifiedResponse").remove("CampusVerificationConfirmedVerifiedAt");
                        }
                        // SharedPreferences.apply updates the in-memory values at once and writes
                        // to disk in the background, and a failed disk write is not reported back
                        // to this code.
                        edit.apply();
                        onStatus.invoke(campusVerificationStatus);
                    } else {
                        // Fallback order: a cached status wins over onMissing, and the NONE status
                        // is used only when there is neither a cached status nor an onMissing
                        // callback. The same chain is repeated below for failed requests, so both
                        // copies need the same edits.
                        CampusVerificationStatus cachedStatus = CampusVerificationRepository.readCached(context);
                        if (cachedStatus != null) {
                            onStatus.invoke(cachedStatus);
                        } else if (onMissing != null) {
                            onMissing.invoke();
                        } else {
                            onStatus.invoke(com.bumptech.glide.d_2.Z(noneState));
                        }
                    }
                }
                // Runs when ResultShim.exceptionOrNull reports an error for the value and repeats
                // the fallback chain used above for an unexpected code.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    CampusVerificationStatus cachedStatus = CampusVerificationRepository.readCached(context);
                    if (cachedStatus != null) {
                        onStatus.invoke(cachedStatus);
                    } else if (onMissing != null) {
                        onMissing.invoke();
                    } else {
                        onStatus.invoke(com.bumptech.glide.d_2.Z(noneState));
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                kotlin.Result result = (kotlin.Result) input;
                int maxPages = HuatiDetailTViewController.maxPages;
                HuatiDetailTViewController huatiDetailTViewController = (HuatiDetailTViewController) this.owner;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                Comment comment = (Comment) this.payload;
                Comment otherComment = (Comment) this.aux;
                huatiDetailTViewController.runOnUiThread(new ItemInsertAdapter(result, huatiDetailTViewController, comment, otherComment, 5));
                return kotlin.Unit.INSTANCE;
            }
            // Unlike most branches, input is the LanvivikItem being acted on. View.post queues the
            // work on the RecyclerView's UI thread so it runs after this call returns; the dialog,
            // the task and the item go to a BackgroundTask with selector 23.
            case 7: {
                LanvivikItem lanvivikItem = (LanvivikItem) input;
                RecyclerView recyclerView = (RecyclerView) this.owner;
                BottomSheetDialog bottomDialog = (BottomSheetDialog) this.payload;
                MessageActionTask messageActionTask = (MessageActionTask) this.aux;
                Intrinsics.checkNotNullParameter(lanvivikItem, "message");
                recyclerView.post(new BackgroundTask(bottomDialog, messageActionTask, lanvivikItem, 23));
                return kotlin.Unit.INSTANCE;
            }
            // Completes one topic request. The response is applied only when
            // inFlightTopicRequests.remove returns non-null, so a response whose key had already
            // been removed changes nothing.
            case 8: {
                kotlin.Result result = (kotlin.Result) input;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController lanvivikViewController = (LanvivikViewController) this.owner;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Object requestKey = this.payload;
                List topicIds = (List) this.aux;
                if (lanvivikViewController.inFlightTopicRequests.remove(requestKey) != null) {
                    Object value = d4.ResultShim.unbox(result);
                    app.json.JsonObject response = (app.json.JsonObject) (!(value instanceof kotlin.Result.Failure) ? value : null);
                    // remaining starts with every requested id and loses each id the server
                    // reports with status "hit" or "built"; whatever is left is dropped from
                    // pendingTopicIds. Example: topicIds [3, 5, 7] with item 5 "hit" and item 7 of
                    // another status leaves remaining {3, 7}, so 3 and 7 leave pendingTopicIds
                    // while 5 stays. A failed request or a code other than 1 keeps all three in
                    // remaining.
                    Set remaining = CollectionsKt.toMutableSet((Iterable) topicIds);
                    if (response != null && response.q(0, "code") == 1) {
                        app.json.JsonObject data = response.s("data");
                        if (data != null) {
                            app.json.JsonArray items = data.r("items");
                            if (items != null) {
                                int size = items.a.size();
                                for (int i = 0; i < size; i++) {
                                    app.json.JsonObject item = items.n(i);
                                    if (item != null && SetsKt.setOf(new String[]{"hit", "built"}).contains(item.w("status", ""))) {
                                        // The id from q is an int, and Set.remove boxes it to
                                        // Integer, so only Integer elements of topicIds can be
                                        // matched and removed here.
                                        remaining.remove(item.q(0, "topic_id"));
                                    }
                                }
                            }
                        }
                    }
                    lanvivikViewController.pendingTopicIds.removeAll(remaining);
                    topicIds.toString();
                    remaining.toString();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Stores the reply context on the controller: input is the appendReply function, and
            // owner, payload and aux are the controller, the session token and the root item. Only
            // root.id is kept, not the item, and each call overwrites the previous token, id and
            // callback.
            case 9: {
                kotlin.jvm.functions.Function1 appendReply = (kotlin.jvm.functions.Function1) input;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController lanvivikViewController = (LanvivikViewController) this.owner;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Object sessionToken = this.payload;
                // All four values are null-checked before any field is written, so a null leaves
                // the controller's earlier reply state untouched.
                Intrinsics.checkNotNullParameter(sessionToken, "$sessionToken");
                LanvivikItem root = (LanvivikItem) this.aux;
                Intrinsics.checkNotNullParameter(root, "$root");
                Intrinsics.checkNotNullParameter(appendReply, "appendReply");
                lanvivikViewController.replySessionToken = sessionToken;
                lanvivikViewController.replyRootId = root.id;
                lanvivikViewController.appendReply = appendReply;
                return kotlin.Unit.INSTANCE;
            }
            // Handles the recommendation fetch. In this branch owner is the TimingTrace and
            // payload is the controller, the layout set by the four-argument constructor that
            // takes a start time.
            case 10: {
                TimingTrace timingTrace = (TimingTrace) this.owner;
                LanvivikViewController lanvivikViewController = (LanvivikViewController) this.payload;
                kotlin.jvm.functions.Function1 resultCallback = (kotlin.jvm.functions.Function1) this.aux;
                kotlin.Result result = (kotlin.Result) input;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Navigator navigator = Navigator.defaultInstance;
                // The event records only whether the request succeeded, before any parsing, so it
                // is sent even if the later handling throws.
                navigator.trackEvent("recommend2_response_returned", !(d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure) ? "success" : "failure");
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    response.s("registration_timing");
                    synchronized (navigator) {
                    }
                    response.s("recommend2_wrapper_timing_ms");
                    synchronized (navigator) {
                    }
                    SystemClock.elapsedRealtime();
                    response.toString().length();
                    Intrinsics.checkNotNullParameter("pullmsg netRsp bytes=" + response.toString().length(), "message");
                    // On success the response, trace and resultCallback are handed to
                    // LanvivikLoader2; nothing is reported to the UI here.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lanvivikViewController), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanvivikLoader2(lanvivikViewController, response, timingTrace, resultCallback, null));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                // On failure the trace, the error and resultCallback go to an ItemInsertAdapter on
                // the UI thread with selector 7, so a failure reaches the screen through that
                // Runnable rather than through LanvivikLoader2.
                if (error != null) {
                    SystemClock.elapsedRealtime();
                    error.getMessage();
                    lanvivikViewController.runOnUiThread(new ItemInsertAdapter(lanvivikViewController, timingTrace, error, resultCallback, 7));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Forwards the result together with the text and the item it concerns to the UI
            // thread; the selector passed is 8, not this branch's index.
            case 11: {
                kotlin.Result result = (kotlin.Result) input;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController lanvivikViewController = (LanvivikViewController) this.owner;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                String text = (String) this.payload;
                LanvivikItem lanvivikItem = (LanvivikItem) this.aux;
                lanvivikViewController.runOnUiThread(new ItemInsertAdapter(result, lanvivikViewController, text, lanvivikItem, 8));
                return kotlin.Unit.INSTANCE;
            }
            // Fills the interest selection dialog from a loaded InterestSelectionState, or shows
            // the load error in its status label.
            case 12: {
                kotlin.Result result = (kotlin.Result) input;
                InterestSelectionFragment fragment = (InterestSelectionFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The result is used only while the fragment is attached, its dialog is the same
                // instance stored in payload, and selection has not finished. A result that
                // arrives for an earlier dialog or after completion is dropped without touching
                // loading or any view.
                if (fragment.isAdded() && fragment.getDialog() != null && fragment.getDialog() == ((Dialog) this.payload) && !fragment.finished) {
                    // loading is cleared before the result is inspected, so it ends up false after
                    // both success and failure.
                    fragment.loading = false;
                    Object value = d4.ResultShim.unbox(result);
                    loaded:
                    {
                        if (!(value instanceof kotlin.Result.Failure)) {
                            InterestSelectionState state = (InterestSelectionState) value;
                            fragment.state = state;
                            // A disabled catalog skips selection at once; none of the fields or
                            // views below are built, but refreshUi still runs at the end.
                            if (!state.catalog.enabled) {
                                fragment.skipSelection();
                            } else {
                                Iterable selected = (Iterable) state.selectedIds;
                                // A LinkedHashSet drops duplicate ids while keeping the server's
                                // order.
                                LinkedHashSet selectedSet = new LinkedHashSet();
                                CollectionsKt.toCollection(selected, selectedSet);
                                fragment.selectedIds = selectedSet;
                                InterestSelectionCatalog catalog = state.catalog;
                                ArrayList catalogItems = catalog.items;
                                ArrayList visibleItems = new ArrayList();
                                Iterator it = catalogItems.iterator();
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    CatalogItem catalogItem = (CatalogItem) next;
                                    // Visible items are the active ones plus inactive ones the
                                    // user still has selected; an inactive item that is not
                                    // selected is hidden.
                                    if (!catalogItem.active && !fragment.selectedIds.contains(catalogItem.id)) {
                                        continue;
                                    }
                                    visibleItems.add(next);
                                }
                                // selected ids that are no longer in the catalog
                                ArrayList retiredIds = new ArrayList();
                                // Each selected id is checked against the whole catalog, active or
                                // not. Only ids missing from it entirely become placeholders,
                                // titled with the catalog's "retired_item" text, drawn with the
                                // "archivebox" icon and marked inactive. Example: catalog a
                                // (active), b (inactive), c (inactive) with selection [b, z] gives
                                // visible [a, b], retired [z] and items [a, b, z]. This loop walks
                                // selectedIds rather than the set, so a repeated missing id yields
                                // a placeholder for each repeat.
                                retired:
                                for (Object next : selected) {
                                    String selectedId = (String) next;
                                    if (!catalogItems.isEmpty()) {
                                        Iterator it2 = catalogItems.iterator();
                                        while (it2.hasNext()) {
                                            if (Intrinsics.areEqual(((CatalogItem) it2.next()).id, selectedId)) {
                                                continue retired;
                                            }
                                        }
                                    }
                                    retiredIds.add(next);
                                }
                                ArrayList retiredItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(retiredIds, 10));
                                for (String retiredId : (ArrayList<String>) retiredIds) {
                                    String retiredTitle = catalog.text(0, "retired_item");
                                    retiredItems.add(new CatalogItem(retiredId, retiredTitle, "archivebox", false));
                                }
                                fragment.items = CollectionsKt.plus(visibleItems, retiredItems);
                                Bundle bundle = fragment.savedState;
                                restore:
                                {
                                    // A saved draft replaces the server selection only if it was
                                    // saved for the same catalogId and revision, its list is
                                    // present, and it holds no duplicate ids, which the equal
                                    // sizes of set and list confirm.
                                    if (bundle != null) {
                                        ArrayList<String> stringArrayList = bundle.getStringArrayList("selected");
                                        if (Intrinsics.areEqual(bundle.getString("draft_catalog"), catalog.catalogId)
                                                && Intrinsics.areEqual(bundle.getString("draft_revision"), state.revision)
                                                && stringArrayList != null
                                                && CollectionsKt.toSet(stringArrayList).size() == stringArrayList.size()) {
                                            // restore the draft only if every id is still offered
                                            if (!stringArrayList.isEmpty()) {
                                                // Every draft id must match an item in
                                                // fragment.items, retired placeholders included. One
                                                // unknown id, or an empty items list, abandons the
                                                // whole draft and keeps the server selection, while
                                                // an empty draft list skips this check and restores
                                                // an empty selection.
                                                draftIds:
                                                for (String draftId : stringArrayList) {
                                                    Iterable items = (Iterable) fragment.items;
                                                    if (items instanceof Collection && ((Collection) items).isEmpty()) {
                                                        break restore;
                                                    }
                                                    for (CatalogItem item : (Iterable<CatalogItem>) items) {
                                                        if (Intrinsics.areEqual(item.id, draftId)) {
                                                            continue draftIds;
                                                        }
                                                    }
                                                    break restore;
                                                }
                                            }
                                            LinkedHashSet restoredSet = new LinkedHashSet();
                                            CollectionsKt.toCollection(stringArrayList, restoredSet);
                                            fragment.selectedIds = restoredSet;
                                        }
                                    }
                                }
                                // savedState is cleared whether or not the draft was used, so a
                                // draft is only considered on the first load after it was saved.
                                fragment.savedState = null;
                                TextView textView = fragment.titleView;
                                if (textView == null) {
                                    // These views are late-initialised; if they were not created
                                    // yet, this throws UninitializedPropertyAccessException naming
                                    // the property.
                                    Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
                                    throw null;
                                }
                                textView.setText(catalog.text(0, "title"));
                                TextView textView2 = fragment.skipButton;
                                if (textView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("skipButton");
                                    throw null;
                                }
                                textView2.setText(catalog.text(0, "skip"));
                                TextView textView3 = fragment.statusLabel;
                                if (textView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("statusLabel");
                                    throw null;
                                }
                                String statusText = (String) this.aux;
                                // aux carries the status text chosen when this callback was built;
                                // a null shows an empty label.
                                textView3.setText(statusText == null ? "" : statusText);
                                ViewGroup viewGroup = fragment.chipContainer;
                                if (viewGroup == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                // The chip grid is rebuilt from scratch on every load and
                                // chipViews is cleared with it, so the map only describes chips
                                // from this build.
                                viewGroup.removeAllViews();
                                LinkedHashMap chipViews = fragment.chipViews;
                                chipViews.clear();
                                // Items are laid out two per row. Example: five items give rows of
                                // 2, 2 and 1; the last row gets a spacer, and every row after the
                                // first gets a 10 dp top margin.
                                Iterator rows = CollectionsKt.chunked((Iterable) fragment.items, 2).iterator();
                                int rowIndex = 0;
                                while (rows.hasNext()) {
                                    Object rowObject = rows.next();
                                    int nextRowIndex = rowIndex + 1;
                                    // These negative-index checks only trip if the counter
                                    // overflows past Int.MAX_VALUE, so they do not affect lists of
                                    // normal size.
                                    if (rowIndex < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    List row = (List) rowObject;
                                    ViewGroup rowLayout = new LinearLayout(fragment.requireContext());
                                    int column = 0;
                                    for (Object cell : row) {
                                        int nextColumn = column + 1;
                                        if (column < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        CatalogItem catalogItem = (CatalogItem) cell;
                                        LinearLayout linearLayout = new LinearLayout(fragment.requireContext());
                                        // Gravity 16 is Gravity.CENTER_VERTICAL. Each chip is at
                                        // least 56 dp tall, with padding of 12, 12, 10 and 12 dp
                                        // for left, top, right and bottom.
                                        linearLayout.setGravity(16);
                                        linearLayout.setMinimumHeight(fragment.dp(56));
                                        linearLayout.setPadding(fragment.dp(12), fragment.dp(12), fragment.dp(10), fragment.dp(12));
                                        linearLayout.setClickable(true);
                                        linearLayout.setFocusable(true);
                                        linearLayout.setContentDescription(catalogItem.title);
                                        // Tapping a chip is handled by a MultiClickListener built
                                        // with the fragment, selector 25 and this item.
                                        linearLayout.setOnClickListener(new MultiClickListener(fragment, 25, catalogItem));
                                        ImageView imageView = new ImageView(fragment.requireContext());
                                        imageView.setImageDrawable(new IconDrawable(com.bumptech.glide.c_2.h(catalogItem.iconName), fragment.secondaryColor()));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fragment.dp(19), fragment.dp(19));
                                        layoutParams.setMarginEnd(fragment.dp(9));
                                        linearLayout.addView(imageView, layoutParams);
                                        TextView titleView = fragment.createLabel(catalogItem.title, 14.0f, fragment.primaryColor());
                                        // Width 0 with weight 1 lets the title fill the space left
                                        // between the 19 dp icon and the 14 dp check column; -2 is
                                        // WRAP_CONTENT.
                                        linearLayout.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                                        TextView checkView = fragment.createLabel("✓", 14.0f, fragment.accentColor);
                                        // The check mark starts INVISIBLE (4), not GONE, so it
                                        // keeps its width and titles stay aligned whether or not
                                        // the item is selected; gravity 17 centres it.
                                        checkView.setVisibility(4);
                                        checkView.setGravity(17);
                                        linearLayout.addView(checkView, new LinearLayout.LayoutParams(fragment.dp(14), fragment.dp(20)));
                                        // chipViews maps an item id to its chip, icon and title;
                                        // the check-mark view is not part of the Triple. A later
                                        // item with the same id replaces the earlier entry.
                                        chipViews.put(catalogItem.id, new kotlin.Triple(linearLayout, imageView, titleView));
                                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1.0f);
                                        // Only the first column gets an end margin, which makes
                                        // the 10 dp gap between the two chips of a row.
                                        if (column == 0) {
                                            layoutParams2.setMarginEnd(fragment.dp(10));
                                        }
                                        rowLayout.addView(linearLayout, layoutParams2);
                                        column = nextColumn;
                                    }
                                    // A lone chip in the last row is followed by an empty View of
                                    // equal weight, so it keeps half the row's width instead of
                                    // stretching across it.
                                    if (row.size() == 1) {
                                        rowLayout.addView(new View(fragment.requireContext()), new LinearLayout.LayoutParams(0, 1, 1.0f));
                                    }
                                    ViewGroup viewGroup3 = fragment.chipContainer;
                                    if (viewGroup3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                        throw null;
                                    }
                                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                                    if (rowIndex > 0) {
                                        layoutParams3.topMargin = fragment.dp(10);
                                    }
                                    viewGroup3.addView(rowLayout, layoutParams3);
                                    rowIndex = nextRowIndex;
                                }
                                // show the retired hint only when some item is not active
                                Iterable allItems = (Iterable) fragment.items;
                                // An empty items list skips the scan. Otherwise the scan stops at
                                // the first inactive item, and running out of items breaks out of
                                // loaded without adding a hint.
                                if (!(allItems instanceof Collection) || !((Collection) allItems).isEmpty()) {
                                    Iterator itemIterator = allItems.iterator();
                                    do {
                                        if (!itemIterator.hasNext()) {
                                            break loaded;
                                        }
                                    } while (((CatalogItem) itemIterator.next()).active);
                                    ViewGroup viewGroup4 = fragment.chipContainer;
                                    if (viewGroup4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                        throw null;
                                    }
                                    InterestSelectionState currentState = fragment.state;
                                    // The hint text comes from fragment.state, set at the start of
                                    // this branch; a missing text shows an empty label placed 16
                                    // dp below the grid.
                                    String hint = currentState != null ? currentState.catalog.text(0, "retired_hint") : null;
                                    TextView hintView = fragment.createLabel(hint == null ? "" : hint, 14.0f, fragment.secondaryColor());
                                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                                    layoutParams4.topMargin = fragment.dp(16);
                                    viewGroup4.addView(hintView, layoutParams4);
                                }
                            }
                        }
                    }
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    // On failure the error's message is shown in statusLabel, or the fallback text
                    // meaning that interest options failed to load and should be retried when the
                    // message is null. Chips from an earlier load stay as they were.
                    if (error != null) {
                        TextView textView4 = fragment.statusLabel;
                        if (textView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusLabel");
                            throw null;
                        }
                        String message = error.getMessage();
                        textView4.setText(message == null ? "兴趣选项加载失败，请重试" : message);
                    }
                    // refreshUi runs after both success and failure, but only when the guard at
                    // the top of this branch let the result through.
                    fragment.refreshUi();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Forwards the chosen grade value and label with the result to the UI thread, with
            // selector 13.
            case 13: {
                kotlin.Result result = (kotlin.Result) input;
                int defaultIndex = SelectGradeViewController.DEFAULT_INDEX;
                SelectGradeViewController selectGradeViewController = (SelectGradeViewController) this.owner;
                Intrinsics.checkNotNullParameter(selectGradeViewController, "this$0");
                String gradeValue = (String) this.payload;
                String gradeLabel = (String) this.aux;
                selectGradeViewController.runOnUiThread(new ItemInsertAdapter(gradeValue, gradeLabel, result, selectGradeViewController, 13));
                return kotlin.Unit.INSTANCE;
            }
            // Decides whether a campaign popup follows navigation and passes the outcome to the UI
            // thread.
            case 14: {
                Activity activity = (Activity) this.owner;
                LanvivikActionCallback3 lanvivikActionCallback3 = (LanvivikActionCallback3) this.payload;
                String source = (String) this.aux;
                kotlin.Result result = (kotlin.Result) input;
                // isNavigating is reset before the result is read, so it is cleared even when the
                // request failed or no popup follows.
                Navigator.isNavigating = false;
                Object value = d4.ResultShim.unbox(result);
                app.json.JsonObject response = (app.json.JsonObject) (!(value instanceof kotlin.Result.Failure) ? value : null);
                PopupData popupData = null;
                if (response != null) {
                    // A response is used only when q(1, "code") and q(0, "alert") both return 0;
                    // otherwise it is treated like a failed request.
                    if (response.q(1, "code") != 0 || response.q(0, "alert") != 0) {
                        response = null;
                    }
                    if (response != null) {
                        app.json.JsonObject popup = response.s("popup");
                        if (popup != null) {
                            int campaignId = popup.q(0, "campaign_id");
                            // A popup needs a positive campaign_id, so zero or a negative value
                            // means no popup. A blank confirm label becomes "确认" (Confirm); the
                            // other texts may stay empty.
                            if (campaignId > 0) {
                                String slug = popup.w("slug", "");
                                Intrinsics.checkNotNullExpressionValue(slug, "optString(...)");
                                String title = popup.w("title", "");
                                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                                String body = popup.w("body", "");
                                Intrinsics.checkNotNullExpressionValue(body, "optString(...)");
                                String confirmLabel = popup.w("confirm_label", "");
                                if (StringsKt.isBlank(confirmLabel)) {
                                    confirmLabel = "确认";
                                }
                                String ackKey = popup.w("ack_key", "");
                                Intrinsics.checkNotNullExpressionValue(ackKey, "optString(...)");
                                popupData = new PopupData(campaignId, slug, title, body, confirmLabel, ackKey);
                            }
                        }
                    }
                }
                // With no popup data the callback is handed to a DispatchRunnable with selector
                // 11; otherwise an ItemInsertAdapter with selector 15 receives the activity, the
                // callback, the source and the popup data.
                if (popupData == null) {
                    activity.runOnUiThread(new DispatchRunnable(11, lanvivikActionCallback3));
                } else {
                    activity.runOnUiThread(new ItemInsertAdapter(activity, lanvivikActionCallback3, source, popupData, 15));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Finishes a join for one process, identified by the process string and the
            // preferences key it was stored under.
            case 15: {
                kotlin.Result result = (kotlin.Result) input;
                String process = (String) this.owner;
                Intrinsics.checkNotNullParameter(process, "$process");
                String key = (String) this.payload;
                Intrinsics.checkNotNullParameter(key, "$key");
                kotlin.jvm.functions.Function0 onComplete = (kotlin.jvm.functions.Function0) this.aux;
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                // lastJoinedProcess is cleared only if it still names this process, so a join
                // started meanwhile for a different process is not wiped.
                if (Intrinsics.areEqual(AppWebSocket.lastJoinedProcess, process)) {
                    AppWebSocket.lastJoinedProcess = null;
                }
                Object value = d4.ResultShim.unbox(result);
                app.json.JsonObject response = (app.json.JsonObject) (!(value instanceof kotlin.Result.Failure) ? value : null);
                // The stored key is removed only when q(0, "bcp_restart_checked") returns 1 and
                // the preference still holds this process; a failed request or any other value
                // leaves it in place.
                if (response != null && response.q(0, "bcp_restart_checked") == 1) {
                    AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
                    if (Intrinsics.areEqual(AppWebSocket.getPrefs().getString(key, null), process)) {
                        AppWebSocket.getPrefs().edit().remove(key).apply();
                    }
                }
                // onComplete runs in every case, failure included, after the state above is
                // updated.
                onComplete.invoke();
                return kotlin.Unit.INSTANCE;
            }
            // Picks the first invite activity whose alert has not been shown yet and hands it to
            // the UI thread.
            case 16: {
                Activity activity = (Activity) this.owner;
                String userKey = (String) this.payload;
                LanvivikActionCallback2 lanvivikActionCallback2 = (LanvivikActionCallback2) this.aux;
                List activities = (List) input;
                Intrinsics.checkNotNullParameter(activities, "activities");
                // presenting is cleared before the scan, so it is false even when no activity
                // qualifies.
                RedPacketDialogs.presenting = false;
                Iterator iterator = ((Iterable) activities).iterator();
                Object found;
                InviteActivityInfo candidate;
                Set shownKeys;
                // first activity whose alert was neither shown nor stored as shown
                do {
                    // An empty list, or one where every alert key is in shownKeys or stored as
                    // true in "campus_invite_activity_alerts", leaves found as null, and null is
                    // passed on. Example: with activities A and B and A's key already in
                    // shownKeys, B is chosen unless its key is stored as shown.
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    candidate = (InviteActivityInfo) found;
                    shownKeys = RedPacketDialogs.shownKeys;
                    RedPacketDialogs instance = RedPacketDialogs.INSTANCE;
                } while (shownKeys.contains(RedPacketDialogs.alertKey(candidate, userKey))
                        || activity.getSharedPreferences("campus_invite_activity_alerts", 0).getBoolean(RedPacketDialogs.alertKey(candidate, userKey), false));
                InviteActivityInfo activityToShow = (InviteActivityInfo) found;
                // This ItemInsertAdapter constructor takes no selector; it receives the activity
                // to show first, which may be null.
                activity.runOnUiThread(new ItemInsertAdapter(activityToShow, activity, userKey, lanvivikActionCallback2));
                return kotlin.Unit.INSTANCE;
            }
            // Records the long-pressed position in the shared IntRef and shows up to two optional
            // views; 0 is View.VISIBLE, and a null view is skipped.
            case 17: {
                int position = (Integer) input;
                kotlin.jvm.internal.Ref.IntRef longPressedPosition = (kotlin.jvm.internal.Ref.IntRef) this.owner;
                Intrinsics.checkNotNullParameter(longPressedPosition, "$longPressedPosition");
                longPressedPosition.element = position;
                View view = (View) this.payload;
                if (view != null) {
                    view.setVisibility(0);
                }
                View view2 = (View) this.aux;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Forwards the claim status, the user key and the callback to the UI thread with
            // selector 17.
            case 18: {
                ClaimStatus claimStatus = (ClaimStatus) input;
                LanvivikActionCallback3 lanvivikActionCallback3 = (LanvivikActionCallback3) this.aux;
                Activity activity = (Activity) this.owner;
                String userKey = (String) this.payload;
                activity.runOnUiThread(new ItemInsertAdapter(userKey, activity, claimStatus, lanvivikActionCallback3, 17));
                return kotlin.Unit.INSTANCE;
            }
            // Posts the activity, the pending item and resultCallback to the UI thread as a
            // TaskRunnable with selector 8.
            case 19: {
                String response = (String) input;
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.owner;
                Intrinsics.checkNotNullParameter(appCompatActivity, "$activity");
                PendingItem pendingItem = (PendingItem) this.payload;
                Intrinsics.checkNotNullParameter(pendingItem, "$pending");
                kotlin.jvm.functions.Function1 resultCallback = (kotlin.jvm.functions.Function1) this.aux;
                appCompatActivity.runOnUiThread(new TaskRunnable(appCompatActivity, pendingItem, resultCallback, 8));
                return kotlin.Unit.INSTANCE;
            }
            // Builds a ClaimStatus from the claim-list response and reports it through
            // resultCallback; the callback gets null when q(1, "code") is not 0 or the request
            // failed.
            case 20: {
                kotlin.Result result = (kotlin.Result) input;
                Context context = (Context) this.owner;
                kotlin.jvm.functions.Function1 resultCallback = (kotlin.jvm.functions.Function1) this.aux;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    if (response.q(1, "code") == 0) {
                        app.json.JsonArray items = response.r("items");
                        if (items == null) {
                            items = new app.json.JsonArray();
                        }
                        kotlin.collections.builders.ListBuilder builder = M4.l_2.o();
                        int size = items.a.size();
                        for (int i = 0; i < size; i++) {
                            app.json.JsonObject item = items.n(i);
                            // A null from items.n(i) is skipped. An item is kept only with
                            // statement_id above 0 and amount_yuan not at or below 0.0, a test a
                            // NaN amount passes. Example: (4, 1.5) is kept, while (0, 2.0) and (5,
                            // 0.0) are dropped.
                            if (item != null) {
                                int statementId = item.q(0, "statement_id");
                                double amountYuan = item.p("amount_yuan", 0.0);
                                if (statementId > 0 && !(amountYuan <= 0.0)) {
                                    String amountDisplayText = item.w("amount_display_text", "");
                                    Intrinsics.checkNotNullExpressionValue(amountDisplayText, "optString(...)");
                                    int claimDeadlineAt = item.q(0, "claim_deadline_at");
                                    int daysRemaining = item.q(0, "days_remaining");
                                    String periodText = item.w("period_text", "");
                                    Intrinsics.checkNotNullExpressionValue(periodText, "optString(...)");
                                    String claimActionLabel = item.w("claim_action_label", "");
                                    Intrinsics.checkNotNullExpressionValue(claimActionLabel, "optString(...)");
                                    String sectionTitle = item.w("section_title", "");
                                    Intrinsics.checkNotNullExpressionValue(sectionTitle, "optString(...)");
                                    String hintText = item.w("hint_text", "");
                                    Intrinsics.checkNotNullExpressionValue(hintText, "optString(...)");
                                    builder.add(new ClaimItem(statementId, amountYuan, amountDisplayText, claimDeadlineAt, daysRemaining, periodText, claimActionLabel, sectionTitle, hintText));
                                }
                            }
                        }
                        kotlin.collections.builders.ListBuilder claimList = M4.l_2.j(builder);
                        boolean hasClaimable = response.q(0, "has_claimable") == 1;
                        boolean showAlert = response.q(0, "show_alert") == 1;
                        boolean wechatBound = response.q(0, "wechat_bound") == 1;
                        int windowDays = response.q(0, "window_days");
                        String alertTitle = response.w("alert_title", "");
                        Intrinsics.checkNotNullExpressionValue(alertTitle, "optString(...)");
                        String alertBody = response.w("alert_body", "");
                        Intrinsics.checkNotNullExpressionValue(alertBody, "optString(...)");
                        String claimActionLabel = response.w("claim_action_label", "");
                        Intrinsics.checkNotNullExpressionValue(claimActionLabel, "optString(...)");
                        String laterActionLabel = response.w("later_action_label", "");
                        Intrinsics.checkNotNullExpressionValue(laterActionLabel, "optString(...)");
                        String bindActionLabel = response.w("bind_action_label", "");
                        Intrinsics.checkNotNullExpressionValue(bindActionLabel, "optString(...)");
                        ClaimStatus claimStatus = new ClaimStatus(hasClaimable, showAlert, wechatBound, windowDays, alertTitle, alertBody, claimActionLabel, laterActionLabel, bindActionLabel, claimList);
                        MutableLiveData claimableState = VersionChecker.claimableState;
                        // The badge needs both has_claimable and at least one kept item. Example:
                        // has_claimable 1 with every item filtered out gives false.
                        boolean showBadge = hasClaimable && !claimList.isEmpty();
                        Handler mainHandler = VersionChecker.mainHandler;
                        String userKey = (String) this.payload;
                        // The badge update is posted to VersionChecker.mainHandler with false as
                        // its third argument (the default branch passes true), while
                        // resultCallback is called directly on the current thread, so the callback
                        // can run before the posted update.
                        mainHandler.post(new PrivacyUpdateRunnable(context, userKey, false, showBadge, 1));
                        resultCallback.invoke(claimStatus);
                    } else {
                        resultCallback.invoke(null);
                    }
                }
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    resultCallback.invoke(null);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Reconciles the notice keys of one chunk that was sent to the server for one user.
            case 21: {
                kotlin.Result result = (kotlin.Result) input;
                String userKey = (String) this.owner;
                WeChatRewardBindViewController weChatRewardBindViewController = (WeChatRewardBindViewController) this.payload;
                List chunk = (List) this.aux;
                Intrinsics.checkNotNullParameter(chunk, "$chunk");
                // The result is applied only while the signed-in user is still userKey and the
                // store is still syncing for that same user. Otherwise the response is ignored and
                // the keys in flight (shownNotices) are left as they are.
                if (userKey.equals(AppUtils.getUserId(weChatRewardBindViewController)) && Intrinsics.areEqual(CampusActivityStore.profileUserKey, userKey)) {
                    // The chunk's keys leave shownNotices as soon as the user check passes, before
                    // the response is read, so a failed request also releases them.
                    CampusActivityStore.shownNotices.removeAll(CollectionsKt.toSet((Iterable) chunk));
                    Object value = d4.ResultShim.unbox(result);
                    app.json.JsonObject response = (app.json.JsonObject) (!(value instanceof kotlin.Result.Failure) ? value : null);
                    // Only keys in seen_keys that were also in this chunk are added to
                    // readNotices, and the listeners run only when seen_keys is present. Example:
                    // chunk [k1, k2] with seen_keys [k2, k9] adds k2 only.
                    if (response != null && response.q(1, "code") == 0) {
                        app.json.JsonArray seenKeys = response.r("seen_keys");
                        if (seenKeys != null) {
                            Set storedSeenKeys = CampusActivityStore.readNotices;
                            kotlin.ranges.IntProgression indices = M4.d_2.l0(0, seenKeys.a.size());
                            ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator iterator = indices.iterator();
                            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                                keys.add(seenKeys.o(((kotlin.collections.IntIterator) iterator).nextInt()));
                            }
                            ArrayList chunkKeys = new ArrayList();
                            for (Object key : keys) {
                                if (chunk.contains((String) key)) {
                                    chunkKeys.add(key);
                                }
                            }
                            storedSeenKeys.addAll(chunkKeys);
                            // The listeners are copied with toList before being called, so a
                            // listener that adds to or removes from pendingCallbacks does not
                            // disturb this loop.
                            for (kotlin.jvm.functions.Function0 listener : (List<kotlin.jvm.functions.Function0>) CollectionsKt.toList(CampusActivityStore.pendingCallbacks)) {
                                listener.invoke();
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Works like branch 17 but stores the long-pressed URL in the ObjectRef; url must be
            // non-null.
            case 22: {
                String url = (String) input;
                kotlin.jvm.internal.Ref.ObjectRef longPressedUrl = (kotlin.jvm.internal.Ref.ObjectRef) this.owner;
                Intrinsics.checkNotNullParameter(longPressedUrl, "$longPressedUrl");
                Intrinsics.checkNotNullParameter(url, "url");
                longPressedUrl.element = url;
                View view3 = (View) this.payload;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                View view4 = (View) this.aux;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Checks for a newer platform version. An update is reported through
            // callbackDispatcher, and every other outcome through callbackHandler.deliver.
            case 23: {
                kotlin.Result result = (kotlin.Result) input;
                CallbackHandler callbackHandler = (CallbackHandler) this.owner;
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.payload;
                String currentVersion = (String) this.aux;
                Object value = d4.ResultShim.unbox(result);
                handled:
                {
                    if (!(value instanceof kotlin.Result.Failure)) {
                        app.json.JsonObject response = (app.json.JsonObject) value;
                        try {
                            PlatformVersionInfo versionInfo = VersionUpdateManager.parseVersionInfo(response);
                            LinkedHashMap channels = versionInfo.channels;
                            noUpdate:
                            {
                                // versionInfo goes to the dispatcher as soon as isNewerVersion
                                // reports any channel as newer than currentVersion. An empty
                                // channel map, or no newer channel, ends with an exception whose
                                // text says the current version is already the latest.
                                if (!channels.isEmpty()) {
                                    Iterator iterator = channels.entrySet().iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break noUpdate;
                                        }
                                    } while (!VersionUpdateManager.isNewerVersion(currentVersion, ((PlatformChannelInfo) ((Map.Entry) iterator.next()).getValue()).version));
                                    // The dispatcher call sits inside the try, so an Exception it
                                    // throws is caught below, logged as a parse failure of the
                                    // platform version response and delivered to callbackHandler.
                                    callbackDispatcher.invoke(versionInfo);
                                    break handled;
                                }
                            }
                            callbackHandler.deliver(new Exception("当前版本已是最新"));
                        } catch (Exception e) {
                            Log.e("VersionUpdate", "androidplatformversion 解析失败", e);
                            callbackHandler.deliver(e);
                        }
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                // A failed request is logged as a failed version-check network request, then again
                // as a network connection error for IOException or as an unknown error type
                // otherwise, and the error itself is delivered.
                if (error != null) {
                    Log.e("VersionUpdate", "版本检查网络请求失败", error);
                    if (error instanceof IOException) {
                        Log.e("VersionUpdate", "网络连接错误");
                    } else {
                        Log.e("VersionUpdate", "未知错误类型");
                    }
                    callbackHandler.deliver(error);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Builds the pending transfer list and reports it with the pending count through
            // onPending; a failed request reports 0 and an empty list.
            default: {
                kotlin.Result result = (kotlin.Result) input;
                Context context = (Context) this.owner;
                Intrinsics.checkNotNullParameter(context, "$context");
                kotlin.jvm.functions.Function2 onPending = (kotlin.jvm.functions.Function2) this.aux;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    int pendingCount = response.q(0, "pending_count");
                    app.json.JsonArray items = response.r("items");
                    if (items == null) {
                        items = new app.json.JsonArray();
                    }
                    kotlin.collections.builders.ListBuilder builder = M4.l_2.o();
                    int size = items.a.size();
                    for (int i = 0; i < size; i++) {
                        app.json.JsonObject item = items.n(i);
                        if (item != null) {
                            // A missing confirm object is replaced by an empty one, so the confirm
                            // fields fall back to their defaults rather than failing.
                            app.json.JsonObject confirm = item.s("confirm");
                            if (confirm == null) {
                                confirm = new app.json.JsonObject();
                            }
                            // Unlike branch 20, no item is filtered out here; every non-null entry
                            // becomes a PendingItem.
                            int id = item.q(0, "id");
                            String outBillNo = item.w("out_bill_no", "");
                            Intrinsics.checkNotNullExpressionValue(outBillNo, "optString(...)");
                            double amountYuan = item.p("amount_yuan", 0.0);
                            String transferRemark = item.w("transfer_remark", "");
                            Intrinsics.checkNotNullExpressionValue(transferRemark, "optString(...)");
                            String amountDisplayText = item.w("amount_display_text", "");
                            Intrinsics.checkNotNullExpressionValue(amountDisplayText, "optString(...)");
                            String remarkDisplayText = item.w("remark_display_text", "");
                            Intrinsics.checkNotNullExpressionValue(remarkDisplayText, "optString(...)");
                            String wxState = item.w("wx_state", "");
                            Intrinsics.checkNotNullExpressionValue(wxState, "optString(...)");
                            String claimActionLabel = item.w("claim_action_label", "");
                            Intrinsics.checkNotNullExpressionValue(claimActionLabel, "optString(...)");
                            String confirmActionLabel = item.w("confirm_action_label", "");
                            Intrinsics.checkNotNullExpressionValue(confirmActionLabel, "optString(...)");
                            boolean canClaim = item.q(0, "can_claim") == 1;
                            boolean claimPaused = item.q(0, "claim_paused") == 1;
                            boolean canConfirm = item.q(0, "can_confirm") == 1;
                            String mchId = confirm.w("mch_id", "");
                            Intrinsics.checkNotNullExpressionValue(mchId, "optString(...)");
                            String appId = confirm.w("app_id", "YOUR_WECHAT_APP_ID");
                            Intrinsics.checkNotNullExpressionValue(appId, "optString(...)");
                            String packageInfo = confirm.w("package_info", "");
                            Intrinsics.checkNotNullExpressionValue(packageInfo, "optString(...)");
                            int confirmDeadlineAt = item.q(0, "confirm_deadline_at");
                            int confirmRemainingSeconds = item.q(0, "confirm_remaining_seconds");
                            String confirmDeadlineText = item.w("confirm_deadline_text", "");
                            Intrinsics.checkNotNullExpressionValue(confirmDeadlineText, "optString(...)");
                            builder.add(new PendingItem(id, outBillNo, amountYuan, transferRemark, amountDisplayText, remarkDisplayText, wxState, claimActionLabel, confirmActionLabel, canClaim, claimPaused, canConfirm, mchId, appId, packageInfo, confirmDeadlineAt, confirmRemainingSeconds, confirmDeadlineText));
                        }
                    }
                    kotlin.collections.builders.ListBuilder pendingList = M4.l_2.j(builder);
                    // The badge update needs q(0, "code") to return 0, but onPending below is
                    // called for any code once the request succeeded.
                    if (response.q(0, "code") == 0) {
                        MutableLiveData claimableState = VersionChecker.claimableState;
                        boolean needsAction;
                        // true when any item can be claimed or confirmed or waits for the user
                        if (pendingList == null || !pendingList.isEmpty()) {
                            // Example: items (canClaim false, canConfirm false, wxState "OTHER")
                            // and (false, false, "WAIT_USER_CONFIRM") stop at the second with
                            // needsAction true; an empty list gives false.
                            ListIterator iterator = pendingList.listIterator(0);
                            while (true) {
                                java.util.ListIterator itemIterator = (java.util.ListIterator) iterator;
                                if (itemIterator.hasNext()) {
                                    PendingItem pendingItem = (PendingItem) itemIterator.next();
                                    if (!pendingItem.canClaim && !pendingItem.canConfirm) {
                                        String state = pendingItem.wxState;
                                        if (!Intrinsics.areEqual(state, "PENDING_USER_CLAIM")
                                                && !Intrinsics.areEqual(state, "WAIT_USER_CONFIRM")) {
                                            continue;
                                        }
                                    }
                                    needsAction = true;
                                    break;
                                }
                                needsAction = false;
                                break;
                            }
                        } else {
                            needsAction = false;
                        }
                        Handler mainHandler = VersionChecker.mainHandler;
                        String userKey = (String) this.payload;
                        // Passes true as the third argument, where branch 20 passes false,
                        // together with needsAction.
                        mainHandler.post(new PrivacyUpdateRunnable(context, userKey, true, needsAction, 1));
                    }
                    // pendingCount is taken from the response as is and is not compared with the
                    // size of the list.
                    onPending.invoke(pendingCount, pendingList);
                }
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    onPending.invoke(0, kotlin.collections.EmptyList.INSTANCE);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds branch 10: owner holds the trace, payload the controller and aux the result callback,
     * the order in which that branch reads them.
     */
    public VideoDiskCache(long startedAt, TimingTrace timingTrace, LanvivikViewController lanvivikViewController, kotlin.jvm.functions.Function1 resultCallback) {
        this.caseIndex = 10;
        this.owner = timingTrace;
        this.payload = lanvivikViewController;
        this.aux = resultCallback;
    }

    /**
     * Builds branch 16 with the activity, the user key and the callback in owner, payload and aux.
     */
    public VideoDiskCache(Activity activity, String userKey, LanvivikActionCallback2 lanvivikActionCallback2) {
        this.caseIndex = 16;
        this.owner = activity;
        this.payload = userKey;
        this.aux = lanvivikActionCallback2;
    }

    /**
     * Builds branch 23 with the handler, the dispatcher and the current version string in owner,
     * payload and aux.
     */
    public VideoDiskCache(VersionUpdateManager versionUpdateManager, CallbackHandler callbackHandler, CallbackDispatcher callbackDispatcher, String currentVersion) {
        this.caseIndex = 23;
        this.owner = callbackHandler;
        this.payload = callbackDispatcher;
        this.aux = currentVersion;
    }
}
