/*
 * Activity for voting on pool topics. onCreate builds the views and adapter and starts the first
 * batch load, onResume fetches sessions until they are marked loaded, and confirmSession posts an
 * accept or reject for a session. loadBatch is the single path for fetching topics: it switches
 * the screen into a loading state, takes a new request serial from the shared cache, and hands the
 * response to a handler carrying that serial and the user id. The loading flag stops batch
 * requests from overlapping, and loadNextBatch reuses the same path.
 */
package com.lordetor.qlb.pages.Bcp;

import app.bcp.ActionHandler;
import app.bcp.TopicLinkSpan;
import app.bcp.MultiTypeAdapter;
import app.bcp.ResponseHandler;
import app.bcp.Batch;
import app.bcp.PoolStatusCache;
import app.bcp.TopicPoolVoteLambda;
import app.bcp.LambdaDispatcher;
import app.bcp.ResponseCallback;
import app.bcp.TopicPoolClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;

import kotlin.Pair;

import app.collections.MapUtils;

import java.util.LinkedHashMap;

import app.campus.ApiClient;
import app.campus.AppUtils;

public final class TopicPoolVoteController extends AppCompatActivity {
    public static final int DEFAULT_STYLE = 0;
    public static final int DEFAULT_LIMIT = 0;
    public static final int STABLE = 0;
    public RecyclerView recyclerView;
    public TextView hintLabel;
    public View loadingIndicator;
    public TextView emptyStateLabel;
    public TextView submitButton;
    /**
     * Insertion-ordered items; this same map instance is given to the adapter in onCreate.
     */
    public final LinkedHashMap items = new LinkedHashMap<>();
    public MultiTypeAdapter adapter;
    /**
     * While true, loadBatch returns at once, so a second call does not start another request.
     */
    public boolean loading;
    public Batch pendingRequest;
    public boolean sessionsLoaded;
    public boolean refreshing;

    public final void confirmSession(int sessionId, boolean accept) {
        ResponseCallback callback = new ResponseCallback(this, accept, 0);
        Pair[] params = new Pair[2];
        Integer sessionIdValue = sessionId;
        params[0] = new Pair("session_id", sessionIdValue);
        // The accept flag is sent as an integer: confirming session 7 sends session_id=7 and
        // accept=1, and rejecting it sends accept=0.
        Integer acceptValue = accept ? 1 : 0;
        params[1] = new Pair("accept", acceptValue);
        ApiClient.request("https://server.example/topicpool/confirmsession", MapUtils.mapOf(params), null, this, null,
                new LambdaDispatcher(5, callback), 20);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_topic_pool_vote);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        this.hintLabel = (TextView) this.findViewById(R.id.hint_text);
        // 按 750 设计稿宽度缩放字号，并抵消系统字体缩放与屏幕密度
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide at 480 dpi with font scale 1 gives 32 × 1.44 / 3 = 15.36
        // sp.
        this.hintLabel.setTextSize(32.0F * (displayMetrics.widthPixels / 750.0F) / (this.getResources().getConfiguration().fontScale
                * (this.getResources().getDisplayMetrics().densityDpi / 160.0F)));
        this.loadingIndicator = this.findViewById(R.id.loading_indicator);
        this.emptyStateLabel = (TextView) this.findViewById(R.id.empty_state_text);
        SpannableString emptyStateRawText = new SpannableString("当前没有话题投票，欢迎在「实时讨论」中写下你想聊的话题。");
        String linkText = "实时讨论";
        int linkStart = emptyStateRawText.toString().indexOf(linkText);
        // The span is attached only if the link phrase is found in the message, so changing the
        // wording cannot produce an out-of-range span.
        if (linkStart >= 0) {
            int linkEnd = linkStart + linkText.length();
            emptyStateRawText.setSpan(new TopicLinkSpan(this), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        emptyStateLabel.setText(emptyStateRawText);
        // LinkMovementMethod is what lets the clickable span receive taps; the transparent
        // highlight hides the pressed-state background.
        emptyStateLabel.setMovementMethod(LinkMovementMethod.getInstance());
        emptyStateLabel.setHighlightColor(Color.TRANSPARENT);
        this.submitButton = (TextView) this.findViewById(R.id.submit_button);
        this.findViewById(R.id.close_button).setOnClickListener(new TopicPoolClickListener(this,0));
        this.submitButton.setOnClickListener(new TopicPoolClickListener(this,1));
        this.adapter = new MultiTypeAdapter(this.items, new TopicPoolVoteLambda(this,1), new ActionHandler(0,this));
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.topics_recycler_view);
        // Item animations are off; the layout manager is vertical (orientation 1) and not
        // reversed.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        MultiTypeAdapter adapter = this.adapter;
        recyclerView.setAdapter(adapter);
        this.recyclerView = recyclerView;
        // The first batch is requested as soon as the views exist, so the loading state is what
        // shows first.
        this.loadBatch();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume until sessionsLoaded becomes true, so coming back to the page
        // retries the sessions fetch.
        if (!this.sessionsLoaded) {
            TopicPoolVoteLambda callback = new TopicPoolVoteLambda(this,0);
            ApiClient.request("https://server.example/topicpool/sessions", kotlin.collections.MapsKt.emptyMap(), null, this, null,
                    new LambdaDispatcher(3, callback), 20);
        }

    }

    public final void loadBatch() {

    if (this.loading) {
        return;
    }
    this.loading = true;
    // Any remembered pending request is dropped before a fresh one starts.
    this.pendingRequest = null;
    View hintLabel;
        hintLabel = this.hintLabel;

        // Visibility codes are 8 GONE, 4 INVISIBLE and 0 VISIBLE. The list is made invisible
        // rather than gone, so it keeps its space, and only the loading indicator shows; the hint,
        // the empty text and the submit button are removed.
        hintLabel.setVisibility(8);
        View loadingIndicator;
        loadingIndicator = this.recyclerView;

        loadingIndicator.setVisibility(4);
        loadingIndicator = this.loadingIndicator;

        loadingIndicator.setVisibility(0);
        loadingIndicator = this.emptyStateLabel;

        loadingIndicator.setVisibility(8);
        loadingIndicator = this.submitButton;

        loadingIndicator.setVisibility(8);
    TextView submitButton = this.submitButton;
    // Submit is disabled as well as hidden for the length of the load.
    submitButton.setEnabled(false);
    TopicPoolVoteLambda callback = new TopicPoolVoteLambda(this,2);
    String userId = AppUtils.getUserId(this);
    long requestId;
    // 请求序号用于丢弃过期的批次响应
    synchronized (PoolStatusCache.INSTANCE) {
        // The increment happens under the cache's lock, so concurrent loads each get a distinct
        // serial; the handler receives this value together with the user id.
        requestId = PoolStatusCache.requestSerial += 1L;
    }
    Pair[] params = new Pair[3];
    // Limit clamped to 1..10: a maxEntries of 0 sends 1, and 25 sends 10.
    int limit = Math.max(1, Math.min(10, PoolStatusCache.maxEntries));
    Integer limitValue = limit;
    params[0] = new Pair("limit", limitValue);
    params[1] = new Pair("selection_mode", "interest_only");
    params[2] = new Pair("prompt_format", "full");
    ApiClient.request("https://server.example/topicpool/getbatch", MapUtils.mapOf(params), null, this, null,
            new ResponseHandler(this, userId, callback, requestId, 1), 20);
}



    /** True while a vote submit is on its way; further submits wait for it. */
    public boolean submitting;
    /** The topic picked for the current vote, cleared after a successful submit. */
    public Object selectedTopic;
    /**
     * Ordered set of chosen ids; adding an id that is already present has no effect.
     */
    public final java.util.LinkedHashSet selectedIds = new java.util.LinkedHashSet();

    /** Loads the batch that follows a successful submit. */
    public final void loadNextBatch() {
        // Goes through loadBatch, so a call is ignored while a load is already running.
        loadBatch();
    }
}
