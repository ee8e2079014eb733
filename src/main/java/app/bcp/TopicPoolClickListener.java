/*
 * Click handler for the topic-pool vote screen. Type 0 closes the activity. Any other type either
 * fetches a batch, when none is pending, or submits the votes for the pending batch. A submission
 * sets the controller's refreshing flag and disables the submit button. It then sends the batch's
 * candidate ids and a string-keyed vote map built from controller.items. The reply is routed
 * through a LambdaDispatcher wrapping a CallbackDispatcher that holds the same batch, ids and vote
 * snapshot.
 */
package app.bcp;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

import app.campus.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TopicPoolClickListener implements View.OnClickListener {
    public final int type;
    public final TopicPoolVoteController controller;

    public TopicPoolClickListener(TopicPoolVoteController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Activity activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            default: {
                TopicPoolVoteController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Clicks made while a refresh or load is in progress do nothing.
                if (!controller.refreshing && !controller.loading) {
                    Batch batch = controller.pendingRequest;
                    // With no pending batch, the click fetches one instead of submitting.
                    if (batch == null) {
                        controller.loadBatch();
                    } else {
                        Object obj = batch.items;
                        // An empty batch sends no request and leaves the button enabled.
                        if (!((List) obj).isEmpty()) {
                            // Setting refreshing before the request makes further clicks hit the
                            // guard above until something clears it.
                            controller.refreshing = true;
                            TextView submitButton = controller.submitButton;
                            if (submitButton == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                                throw null;
                            }
                            submitButton.setEnabled(false);
                            Iterable iterable = (Iterable) obj;
                            // The ids keep the batch's order. collectionSizeOrDefault sizes the
                            // list from the batch and uses 10 only when the iterable has no known
                            // size.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (CandidateItem item : (Iterable<CandidateItem>) iterable) {
                                arrayList.add(Integer.valueOf(item.candidateId));
                            }
                            // toMap copies controller.items, so the votes sent and the map held by
                            // the dispatcher are the same snapshot even if items changes later.
                            Map votesById = MapsKt.toMap(controller.items);
                            CallbackDispatcher dispatcher = new CallbackDispatcher(controller, batch, arrayList, votesById, 1);
                            // Votes keyed by candidate id
                            app.json.JsonObject votes = new app.json.JsonObject();
                            // Each candidate id becomes its decimal string as the key. For
                            // example, candidate 42 is stored under "42" with its string vote.
                            for (Map.Entry entry : (Set<Map.Entry>) votesById.entrySet()) {
                                int candidateId = ((Number) entry.getKey()).intValue();
                                String value = (String) entry.getValue();
                                votes.x(String.valueOf(candidateId), value);
                            }
                            // The same id list goes into both the request body and the dispatcher,
                            // so the reply handler sees exactly what was submitted.
                            ApiClient.requestDefaults("https://api.example/topicpool/submitbatch",
                                    MapsKt.mapOf(new kotlin.Pair("selection_mode", "interest_only"),
                                            new kotlin.Pair("candidate_ids", arrayList), new kotlin.Pair("votes", votes)),
                                    null, controller, null, new LambdaDispatcher(4, dispatcher), 20);
                        }
                    }
                }
                break;
            }
        }
    }
}
