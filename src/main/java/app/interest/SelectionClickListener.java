/*
 * One click listener type serves three buttons of InterestSelectionFragment, and the action code
 * picks the branch: 0 closes the preview, 1 reloads the catalog, and any other value saves the
 * chosen interests. The save path checks the fragment's saving, loading and finished flags, sets
 * saving, clears the status label, refreshes the views, and collects the selected ids in catalog
 * order. It then checks that the stored login still matches fragment.accountId before posting the
 * ids, the catalog version and the state's revision through ApiClient. MessageActionTask receives
 * the response, and a login mismatch instead invokes the ReportUploadErrorCoroutine continuation
 * at once with a value built from an IllegalStateException.
 */
package app.interest;



import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.bcp.ReportUploadErrorCoroutine;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.message.MessageActionTask;


import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Values other than 0 and 1 all take the save branch.
     */
    public final int action;
    public final InterestSelectionFragment fragment;

    public SelectionClickListener(InterestSelectionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InterestSelectionFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // While a save is in flight this click does nothing, so the preview stays open.
                if (!fragment.saving) {
                    fragment.dismissPreview();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadCatalog(null);
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The click is ignored while saving, loading or finished; since saving is set
                // below, a second tap cannot start a second request.
                if (!fragment.saving && !fragment.loading && !fragment.finished) {
                    InterestSelectionState state = fragment.state;
                    // Without a state there is no catalog version or revision to send, so the
                    // click does nothing.
                    if (state == null) {
                        return;
                    }
                    String accountId = fragment.accountId;
                    if (accountId == null) {
                        // Reached only if accountId was never set; it throws with the property
                        // name accountID.
                        Intrinsics.throwUninitializedPropertyAccessException("accountID");
                        throw null;
                    }
                    // A blank account closes the preview without sending anything, and saving is
                    // never set in this case.
                    if (StringsKt.isBlank(accountId)) {
                        fragment.dismissPreview();
                        return;
                    }
                    // Set before any further work so that re-entry hits the guard above.
                    fragment.saving = true;
                    TextView textView = fragment.statusLabel;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLabel");
                        throw null;
                    }
                    textView.setText("");
                    fragment.updateViews();
                    Iterable<CatalogItem> items = (Iterable<CatalogItem>) fragment.items;
                    // The capacity is the item count when items is a collection, otherwise 10.
                    ArrayList itemIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (CatalogItem item : items) {
                        itemIds.add(item.id);
                    }
                    // Keeps catalog order for the chosen ids
                    ArrayList selectedIds = new ArrayList();
                    // Ids that are selected but not in the catalog are dropped; for example
                    // catalog ids a, b, c with selected {c, a} give [a, c].
                    for (Object obj : itemIds) {
                        if (fragment.selectedIds.contains((String) obj)) {
                            selectedIds.add(obj);
                        }
                    }
                    Dialog dialog = fragment.getDialog();
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    String userId = fragment.accountId;
                    if (userId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("accountID");
                        throw null;
                    }
                    // Created before the login check so that both the early failure and the
                    // request callback report through the same continuation.
                    ReportUploadErrorCoroutine continuationTask = new ReportUploadErrorCoroutine(fragment, 29, dialog);
                    String token = AppUtils.getToken(context);
                    // The request goes out only when the account id is not blank, equals the user
                    // id stored in the context, and a non-blank token exists.
                    if (StringsKt.isBlank(userId) || !Intrinsics.areEqual(AppUtils.getUserId(context), userId) || token == null || StringsKt.isBlank(token)) {
                        continuationTask.invoke(d4.ResultShim.box(com.bumptech.glide.c_2.n(new IllegalStateException("登录状态已变化，请重新登录"))));
                        return;
                    }
                    okhttp3.OkHttpClient client = ApiClient.client;
                    // The body carries the ordered ids, a fixed client_contract, the version of
                    // the state's catalog and the state's revision; MessageActionTask gets the
                    // same context, credentials, continuation, state and ids.
                    ApiClient.post("https://api.example/app/saveuserinterests", MapsKt.mapOf(new kotlin.Pair("user_id", userId), new kotlin.Pair("token", token), new kotlin.Pair("interest_ids", selectedIds), new kotlin.Pair("client_contract", "catalog_v2"), new kotlin.Pair("catalog_version", state.catalog.version), new kotlin.Pair("selection_revision", state.revision)), context, new MessageActionTask(context, userId, token, continuationTask, state, selectedIds));
                    return;
                }
                return;
        }
    }
}
