/*
 * Shows one discussion topic as a full-screen peek opened at an anchor message, and lets the
 * viewer swipe between topics from a feed passed in the launching intent, reply, quote, collect
 * and share. onCreate reads the intent extras into the topic fields, builds the whole view tree in
 * code and starts the open request through ReplyPeekAction 2. applyTopicOpenResponse, also reached
 * from applyCollectedPage, then refills messageList and displayedMessages, creates the adapter
 * once, fades the list in and scrolls to the anchor. Later edits go through replaceMessage,
 * insertMessage and removeRecalledMessage, which change the lists in place and redraw through
 * refreshMessagesLayout. Collect marks live in collectedStates and collectedOverrides per topic
 * and in collectStates per message.
 */
package com.lordetor.qlb.pages.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.data.AppUtils2;
import app.json.JsonObject;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.message.InteractionType;
import app.message.ReplyPeekAction;
import app.message.Side;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The peek of one topic (cuid) opened at an anchor message: from a reply (Messages type 5), a like,
 * or a collected message. Extras: cuid, anchor_id, mode (InteractionType name), collected_feed.
 */
public final class MessageReplyPeekViewController extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    public static final int DEFAULT_INT = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int FLAGS = 0;
    public static final int USER_ID = 0;
    public static final int INIT_MARKER = 0;

    /**
     * Only forwards its arguments to AppUtils2.presentMessageReplyPeek; no state of an activity
     * instance is touched here.
     */
    public static void presentMessageReplyPeek(Context context, int cuid, String anchor, InteractionType mode) {
        AppUtils2.presentMessageReplyPeek(context, cuid, anchor, mode);
    }

    /** item with its image fields replaced: url, images and imageCount. */
    public static LanvivikItem copyWithImages(LanvivikItem item, String url, List images, Integer imageCount) {
        // Builds a new LanvivikItem instead of changing item, passing every other field through in
        // constructor order, so the argument positions here have to follow the LanvivikItem
        // constructor exactly.
        return new LanvivikItem(item.itemId, item.dialogId, item.likes, item.collects, item.shares, item.fakeId,
                item.threadNum, item.userName, item.avatarUrl, item.time, item.itemType, item.text, url,
                item.imageWidth, item.imageHeight, images, imageCount, item.referenceType, item.referenceId,
                item.referenceName, item.referenceThreadNum, item.referenceText, item.referenceUrl,
                item.referenceContentType, item.referenceImageWidth, item.referenceImageHeight, item.referenceImages,
                item.referenceImageCount, item.rootId, item.parentId, item.replyCount, item.replyPreview,
                item.transientReplyPreviewIds, item.review, item.userLevel);
    }

    /** Topic and position. */
    public int currentTopicId;
    /**
     * topicId and activeTopicId start equal to currentTopicId in onCreate; applyTopicOpenResponse
     * later moves currentTopicId and activeTopicId but leaves topicId at the opening topic.
     */
    public int topicId;
    public int activeTopicId;
    public int currentPage;
    public int currentIndex;
    public int requestSeq;
    public int loadRequestId;
    public int pendingToken;
    /**
     * onCreate turns a missing anchor_id extra into "", so scrollToAnchor can call
     * itemId.equals(anchorId) without a null check.
     */
    public String anchorId = "";
    /**
     * Also the fallback when the mode extra names no InteractionType constant.
     */
    public InteractionType viewMode = InteractionType.REPLY;
    public String topicTitle = "";
    public String shortTopicTitle = "";
    public String replyAuthorFake = "";
    public String replyTargetId;
    public String quoteTargetId;
    public LanvivikItem replyTarget;
    public LanvivikItem replyTargetMessage;
    /** Lists: the topics to swipe through, the messages of the current topic and those shown. */
    public List topicList = new ArrayList();
    public final ArrayList profileTopicList = new ArrayList();
    public final ArrayList<LanvivikItem> messageList = new ArrayList<>();
    /**
     * The same list object as messageList, so anything changed through one name shows through the
     * other.
     */
    public final ArrayList<LanvivikItem> messages = messageList;
    /**
     * The list the adapter is bound to; replaceMessage, insertMessage and removeRecalledMessage
     * change it together with messageList so the two stay in step.
     */
    public final ArrayList<LanvivikItem> displayedMessages = new ArrayList<>();
    public final ArrayList<LanvivikItem> visibleMessages = new ArrayList<>();
    public final Map replyCacheA = new HashMap();
    public final Map replyCacheB = new HashMap();
    public final Map replyCacheC = new HashMap();
    public final Map replyCacheD = new HashMap();
    public final Map replyCacheE = new HashMap();
    /**
     * Topic collect flags keyed by cuid, written by updateCollectedState from the is_collected
     * field.
     */
    public final LinkedHashMap<Integer, Boolean> collectedStates = new LinkedHashMap<>();
    public final Map collectStates = new HashMap();
    public final Map pendingCollects = new HashMap();
    /**
     * When it holds a key for the current topic, its value wins in updateCollectButton over
     * collectedStates, even when that value is false or null.
     */
    public final Map<Integer, Boolean> collectedOverrides = new LinkedHashMap<>();
    public final Map topicMessageCache = new HashMap();
    /**
     * Filled by prefetchProfileNeighbor with positive cuids only; onTopicLoaded removes a cuid
     * once its topic has loaded.
     */
    public final Set prefetchedTopicIds = new HashSet();
    public Object collectedState;
    public Object messageChangeListener;
    public Object messageDeleteListener;
    public Object replyMapProvider;
    public Object activePanel;
    /**
     * Read by loadProfileParticipated as the page offset; any value that is not a Number counts as
     * offset 0.
     */
    public Object nextProfileOffset;
    /** Flags of the loads and sends in flight. */
    public boolean sendInProgress;
    public boolean isSending;
    public boolean sending;
    /**
     * Starts true and is replaced by each open response's has_more flag; a response without
     * has_more keeps the current value.
     */
    public boolean hasMoreOlder = true;
    public boolean hasMoreNewer;
    public boolean hasMoreCollected = true;
    public boolean hasMoreProfileTopics = true;
    public boolean topicLoadPending;
    public boolean loadingMore;
    public boolean loadingMoreCollected;
    public boolean loading;
    public boolean profileLoading;
    public boolean commentInputReady;
    public boolean commentLayoutAttached;
    public int maxCommentLength = 500;
    public int swipeLimit = 15;
    /**
     * updateSwipeHint dismisses the swipe hint popup once this reaches zero or below.
     */
    public int swipeHintCount = 3;
    public int prevSwipeOffset;
    /**
     * Set on every ACTION_DOWN in dispatchTouchEvent, so they always hold where the latest gesture
     * began.
     */
    public float touchDownX;
    public float touchDownY;
    /** Views. */
    public LanvivikMessageAdapter lanvivikAdapter;
    public RecyclerView messagesRecyclerView;
    public CommentInputView commentInputView;
    /**
     * Set in onCreate to the same view as commentInputView.
     */
    public CommentInputView commentInput;
    public BottomLanvivikActionView bottomLanvivikActionView;
    public View actionDimView;
    public View pendingView;
    public View topicCollectButton;
    public View loadingIndicator;
    public View commentDimLayout;
    public View cardView;
    public TextView titleLabel;
    public View closeButton;
    public FrameLayout rootView;
    /**
     * Holds the hint that clearComment puts back into the comment input.
     */
    public final InputHints inputHints = new InputHints();
    public final TopicTrigger topicTrigger = new TopicTrigger();
    public final PageBackLazy pageBackLazy = new PageBackLazy();
    public final app.message.SharePresenter sharePresenter = new app.message.SharePresenter(this, new app.message.PeekSendFunction(this, 0));
    /**
     * Built on first getValue; updateSwipeHint checks isInitialized first, so checking it never
     * creates the popup.
     */
    public final kotlin.Lazy swipeHintLazy = kotlin.LazyKt.lazy(new ReplyPeekAction(this, 16));
    public final kotlin.Lazy profileNameProvider = kotlin.LazyKt.lazy(new ReplyPeekAction(this, 14));

    /** The default hint of the comment input. */
    public static final class InputHints {
        public Object defaultHint = "\u8bf4\u70b9\u4ec0\u4e48...";
    }

    /** The pending result of the next-topic load, null while none waits. */
    public static final class TopicTrigger {
        public Object pendingResult;
    }

    /** The back-swipe gesture detector, made on first use. */
    public final class PageBackLazy {
        /**
         * Created on the first call to a() from ReplyPeekAction 0 and reused on every later call.
         */
        private GestureDetector detector;

        public Object a() {
            if (detector == null) {
                detector = (GestureDetector) new ReplyPeekAction(MessageReplyPeekViewController.this, 0).invoke();
            }
            return detector;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because onCreate builds its own title row and close button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        // 0 when the extra is missing; the feed block below may then choose the topic instead.
        currentTopicId = intent.getIntExtra("cuid", 0);
        topicId = currentTopicId;
        activeTopicId = currentTopicId;
        String anchor = intent.getStringExtra("anchor_id");
        anchorId = anchor != null ? anchor : "";
        String mode = intent.getStringExtra("mode");
        // An absent mode keeps the default REPLY; an unknown name makes valueOf throw, and that
        // case is also mapped to REPLY.
        if (mode != null) {
            try {
                viewMode = InteractionType.valueOf(mode);
            } catch (IllegalArgumentException ignored) {
                viewMode = InteractionType.REPLY;
            }
        }
        // The topics to swipe through (collected / participated feeds, as AppUtils2.buildCollectedFeedJson
        // writes them) and the one to open first; the collected-topics feed names no cuid of its own.
        String feed = intent.getStringExtra("collected_feed");
        if (feed != null) {
            // Each entry is cast to JsonObject; the opt defaults turn missing keys into 0, "" or a
            // 0 aspect ratio instead of failing.
            for (Object entry : new app.json.JsonArray(feed)) {
                JsonObject e = (JsonObject) entry;
                topicList.add(new app.message.FeedItem(e.optInt("cuid", 0), e.optString("anchor_id", ""), e.optString("list_title", ""),
                        e.optString("topic_title", ""), e.optString("short_title", ""), e.optString("cover_url", ""),
                        (float) e.optDouble("cover_aspect_ratio", 0)));
            }
            currentIndex = intent.getIntExtra("collected_start_index", 0);
            // The start index picks the topic only when no cuid came with the intent; e.g. no
            // cuid, collected_start_index 2 and five feed entries opens the cuid of the third
            // entry.
            if (currentTopicId == 0 && currentIndex < topicList.size()) {
                currentTopicId = ((app.message.FeedItem) topicList.get(currentIndex)).cuid;
                topicId = currentTopicId;
                activeTopicId = currentTopicId;
            }
        }
        // A FrameLayout root holds a vertical column (title, list, input) with overlays added
        // after it: close, collect, comment dim, action dim, action sheet and progress. Later
        // children draw above earlier ones, so this add order decides what covers what.
        rootView = new FrameLayout(this);
        rootView.setBackgroundColor(0xFFF5F5F5);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(column, new FrameLayout.LayoutParams(-1, -1));
        titleLabel = new TextView(this);
        titleLabel.setTextSize(17f);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setSingleLine(true);
        // In these layout params -1 means MATCH_PARENT and -2 WRAP_CONTENT; the title row is a
        // fixed 48dp high.
        column.addView(titleLabel, new LinearLayout.LayoutParams(-1, dpToPx(48)));
        // cardView refers to the title label itself, not to a separate card.
        cardView = titleLabel;
        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextSize(18f);
        close.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        close.setOnClickListener(v -> playCloseAnimation());
        closeButton = close;
        rootView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        // the topic's collect button (MessageReplyClickListener 4) opposite the close button
        TextView collect = new TextView(this);
        collect.setText("\u6536\u85cf");
        collect.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
        collect.setOnClickListener(new app.message.MessageReplyClickListener(this, 4));
        topicCollectButton = collect;
        rootView.addView(collect, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        messagesRecyclerView = new RecyclerView(this);
        messagesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts fully transparent and stays so until showMessagesViewAlpha fades it in
        // after an open response is applied.
        messagesRecyclerView.setAlpha(0f);
        // Height 0 with weight 1 makes the list take whatever height the title row and input
        // leave.
        column.addView(messagesRecyclerView, new LinearLayout.LayoutParams(-1, 0, 1f));
        commentInputView = new CommentInputView(this);
        commentInput = commentInputView;
        // its send goes through the peek's send rules (PeekSendFunction 1)
        commentInputView.sendButtonClickListener = new app.message.PeekSendFunction(this, 1);
        column.addView(commentInputView, new LinearLayout.LayoutParams(-1, -2));
        // Hidden until showCommentInput and hidden again by hideCommentLayout.
        commentDimLayout = new FrameLayout(this);
        commentDimLayout.setVisibility(View.GONE);
        rootView.addView(commentDimLayout, new FrameLayout.LayoutParams(-1, -1));
        actionDimView = new View(this);
        actionDimView.setBackgroundColor(0x66000000);
        actionDimView.setVisibility(View.GONE);
        // Tapping the dimmed area closes the action sheet.
        actionDimView.setOnClickListener(v -> hideActionSheet());
        rootView.addView(actionDimView, new FrameLayout.LayoutParams(-1, -1));
        bottomLanvivikActionView = new BottomLanvivikActionView(this, null);
        bottomLanvivikActionView.setVisibility(View.GONE);
        rootView.addView(bottomLanvivikActionView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        ProgressBar progress = new ProgressBar(this);
        loadingIndicator = progress;
        // Centered over everything until showMessagesViewAlpha hides it.
        rootView.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(rootView);
        messagesRecyclerView.addOnItemTouchListener(new app.message.ReplyListTouchListener(this));
        // The topic around the anchor (ReplyPeekAction 2 posts /lanvivik/replyopen etc.).
        new ReplyPeekAction(this, 2).invoke();
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // Only the down position is kept; every event, down or not, still goes on to the normal
        // dispatch.
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel; e.g. 48dp at density 2.75 gives 132px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public InteractionType getViewMode() {
        return viewMode;
    }

    /**
     * COLLECTED and COLLECTED_MESSAGE both use the collected list mode; every other mode uses the
     * reply list mode.
     */
    public app.message.ReplyListMode getListMode() {
        return viewMode == InteractionType.COLLECTED || viewMode == InteractionType.COLLECTED_MESSAGE
                ? app.message.ReplyListMode.COLLECTED : app.message.ReplyListMode.REPLY;
    }

    public String getListKey() {
        // The mode name and current cuid joined by a colon, e.g. REPLY:1234, so the same topic in
        // two modes gets two keys.
        return viewMode.name() + ":" + currentTopicId;
    }

    public String getTopicParseContext() {
        return messageContext();
    }

    /** The fake name under which the viewer's replies show, the context in which messages are parsed. */
    public String messageContext() {
        // Starts empty; the same value is passed to TopicParser and to the adapter in
        // applyTopicOpenResponse.
        return replyAuthorFake;
    }

    public String currentUserId() {
        return AppUtils.getUserId(this);
    }

    public void logDebug(String message) {
        Log.d("MessageReplyPeek", message);
    }

    /** A shown message by id: a root, or a reply in a root's thread preview. */
    public LanvivikItem findMessage(String id) {
        // Searches messageList only, not displayedMessages or visibleMessages.
        return app.lanvivik.MessageHelpersKt.findMessage(id, messageList);
    }

    public boolean hasMessage(String id) {
        return findMessage(id) != null;
    }

    public void replaceMessage(LanvivikItem message, String id) {
        // Every entry with the id is replaced, not only the first; with no match the lists stay
        // the same but the list is still redrawn.
        for (int i = 0; i < messageList.size(); i++) {
            if (((LanvivikItem) messageList.get(i)).itemId.equals(id)) {
                messageList.set(i, message);
            }
        }
        for (int i = 0; i < displayedMessages.size(); i++) {
            if (((LanvivikItem) displayedMessages.get(i)).itemId.equals(id)) {
                displayedMessages.set(i, message);
            }
        }
        refreshMessagesLayout();
    }

    public void insertMessage(LanvivikItem message) {
        // Appended to the end of both lists, then the list scrolls to the new last row.
        messageList.add(message);
        displayedMessages.add(message);
        refreshMessagesLayout();
        messagesRecyclerView.scrollToPosition(Math.max(0, displayedMessages.size() - 1));
    }

    public void removeRecalledMessage(LanvivikItem item, String id) {
        // The id leaves all three lists; the item argument is not used.
        messageList.removeIf(m -> m.itemId.equals(id));
        displayedMessages.removeIf(m -> m.itemId.equals(id));
        visibleMessages.removeIf(m -> m.itemId.equals(id));
        refreshMessagesLayout();
    }

    /** item null: the message id leaves the lists (revoked); else it replaces the message. */
    public void updateMessageList(LanvivikItem item, String id) {
        if (item == null) {
            removeRecalledMessage(null, id);
        } else {
            replaceMessage(item, id);
        }
    }

    /** A picked image that cannot be decoded. */
    public void handleImageDecodeFailure(byte[] bytes) {
        AppUtils.showToast(this, "\u56fe\u7247\u65e0\u6cd5\u4f7f\u7528", 700L, MessageType.ERROR);
    }

    public void handleUploadError() {
        AppUtils.showToast(this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25", 700L, MessageType.ERROR);
    }

    public void handleUploadException() {
        // Handled the same as an upload error.
        handleUploadError();
    }

    /** An uploaded image goes into the comment input, which then sends it with the text. */
    public void handleImageUploaded(app.campus.Payload payload, app.composer.ImageUploadInfo info) {
        // The upload info is set before the preview bitmap, then the comment input opens with no
        // anchor and no callback.
        commentInputView.setImageUploadInfo(info);
        commentInputView.handleImagePickerResult(payload.getPreviewBitmap());
        showCommentInput(null, null);
    }

    public void refreshMessagesLayout() {
        // Before the first open response there is no adapter, so redraws requested before then do
        // nothing.
        if (lanvivikAdapter != null) {
            lanvivikAdapter.notifyDataSetChanged();
        }
    }

    public void showMessagesViewAlpha() {
        loadingIndicator.setVisibility(View.GONE);
        // A 150 ms fade, paired with hiding the progress indicator.
        messagesRecyclerView.animate().alpha(1f).setDuration(150).start();
    }

    public void updateStickyHeader() {
        // The short title wins whenever it is not empty.
        titleLabel.setText(shortTopicTitle.isEmpty() ? topicTitle : shortTopicTitle);
    }

    public void updateSwipeHint() {
        if (swipeHintCount <= 0 && swipeHintLazy.isInitialized()) {
            ((app.lanvivik.TipPopup) swipeHintLazy.getValue()).dismiss();
        }
    }

    public void updateCollectButton() {
        if (topicCollectButton != null) {
            // containsKey rather than a null check, so an override stored as null still hides the
            // value in collectedStates.
            Object state = collectedOverrides.containsKey(currentTopicId) ? collectedOverrides.get(currentTopicId) : collectedStates.get(currentTopicId);
            topicCollectButton.setSelected(Boolean.TRUE.equals(state));
        }
    }

    public void refreshCollectButton() {
        updateCollectButton();
    }

    public void updateCollectedState(int cuid, JsonObject json) {
        // Only is_collected equal to 1 counts as collected; a missing key reads as 0, that is, not
        // collected.
        collectedStates.put(cuid, json.optInt("is_collected", 0) == 1);
        updateCollectButton();
    }

    /** Result of collecting one message: its flag from the response, then the row is redrawn. */
    public void onCollectResult(int messageId, JsonObject json) {
        // Falls back to result when is_collected is absent; e.g. {"result":1} gives true, while
        // {"is_collected":0,"result":1} gives false.
        collectStates.put(messageId, json.optInt("is_collected", json.optInt("result", 0)) == 1);
        refreshMessagesLayout();
    }

    public void onTopicLoaded(int cuid) {
        topicLoadPending = false;
        prefetchedTopicIds.remove(cuid);
    }

    /** The profile's topics join the topics to swipe through (as FeedItems, at their first message), each cuid once. */
    public void mergeTopicList() {
        // Because topicList grows inside this loop, a cuid repeated within profileTopicList is
        // added only on its first occurrence.
        for (Object entry : profileTopicList) {
            app.message.ProfileTopic topic = (app.message.ProfileTopic) entry;
            boolean listed = false;
            for (Object item : topicList) {
                listed |= ((app.message.FeedItem) item).cuid == topic.cuid;
            }
            if (!listed) {
                // The profile topic's title fills both the list title and the topic title; the
                // cover is empty with ratio 0.
                topicList.add(new app.message.FeedItem(topic.cuid, topic.firstContentId, topic.title, topic.title, topic.shortTitle, "", 0f));
            }
        }
    }

    public void prefetchAround(Side side) {
        // Only writes a log line.
        logDebug("prefetch " + side + " of " + currentTopicId);
    }

    public void prefetchProfileNeighbor(int cuid) {
        // A cuid of 0 or below is ignored.
        if (cuid > 0) {
            prefetchedTopicIds.add(cuid);
        }
    }

    /** The profile user's next page of topics (profile_target_uid, ReplyPeekAction 15); CallbackTask 4 appends it and ends the load. */
    public void loadProfileParticipated(int cuid, String cursor, String keyword, List knownIds) {
        // profileLoading is set here and not cleared in this method; the callback receives the
        // offset this request used.
        profileLoading = true;
        logDebug("participated cuid=" + cuid + " cursor=" + cursor + " known=" + knownIds.size());
        int offset = nextProfileOffset instanceof Number ? ((Number) nextProfileOffset).intValue() : 0;
        // The request sends only target_user_id, offset and a page size of 20; cuid, cursor and
        // knownIds appear only in the log line above.
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/profileparticipatedtopics",
                app.collections.MapUtils.mapOfPairs(new kotlin.Pair[]{new kotlin.Pair("target_user_id", new ReplyPeekAction(this, 15).invoke()),
                        new kotlin.Pair("offset", offset), new kotlin.Pair("page_size", 20)}),
                null, this, null, new app.bcp.BcpTalkActionCallback(this, offset, 3), 20);
    }

    /** The response of an open request (replyopen, likeopen, collectopen, shareopen). */
    public void applyTopicOpenResponse(JsonObject json, Integer cursorId, String anchor, int cuid, Side side) {
        // The response's cuid becomes the current topic before parsing, so later calls to
        // getListKey and buildReportParams use it.
        currentTopicId = cuid;
        activeTopicId = cuid;
        // optString with the current value as fallback keeps the previous titles when a response
        // leaves them out.
        topicTitle = json.optString("title", topicTitle);
        shortTopicTitle = json.optString("short_title", shortTopicTitle);
        // The current flag is turned into 1 or 0 as the default, so a missing has_more keeps it;
        // e.g. true with no key stays true.
        hasMoreOlder = json.optInt("has_more", hasMoreOlder ? 1 : 0) == 1;
        updateStickyHeader();
        // the thread's messages ("list"), shown in order with their like/collect marks
        app.message.ParsedTopic topic = app.message.TopicParser.buildTopicDict(topicTitle, cuid, replyAuthorFake, json);
        // A failed parse returns after the titles and header were already updated, leaving the old
        // lists and the list's transparency as they were.
        if (topic == null) {
            return;
        }
        // Both lists are cleared and refilled in place rather than replaced, so the adapter made
        // on the first response stays bound to the same displayedMessages object.
        messageList.clear();
        messageList.addAll(topic.validRoots);
        displayedMessages.clear();
        displayedMessages.addAll(topic.validRoots);
        // The adapter is created only on the first response; later responses only trigger a
        // redraw.
        if (lanvivikAdapter == null) {
            lanvivikAdapter = new LanvivikMessageAdapter(displayedMessages, replyAuthorFake, cuid, this, topic.likeResults,
                    topic.expandResults, topic.collectResults, topic.hateResults, 0);
            // a long press on a row's text or image opens the action sheet
            lanvivikAdapter.keyListener = this::showActionSheet;
            lanvivikAdapter.badgeHelper = this::showActionSheet;
            messagesRecyclerView.setAdapter(lanvivikAdapter);
        } else {
            refreshMessagesLayout();
        }
        showMessagesViewAlpha();
        // No break, so if the anchor id occurs twice the last row wins; with no match the scroll
        // position is left as it is.
        for (int i = 0; i < displayedMessages.size(); i++) {
            if (displayedMessages.get(i).itemId.equals(anchor)) {
                messagesRecyclerView.scrollToPosition(i);
            }
        }
    }

    public void showAlertFromResponse(JsonObject response, String fallback) {
        // The server's msg field is shown when present, else the given fallback.
        String text = response.optString("msg", fallback);
        AppUtils.showToast(this, text, 700L, MessageType.INFO);
    }

    public void showCommentResult(String text, boolean success) {
        AppUtils.showToast(this, text, 700L, success ? MessageType.SUCCESS : MessageType.ERROR);
    }

    public Map buildReportParams(String referenceId) {
        // A LinkedHashMap keeps the order cuid first, then reference_id when given.
        LinkedHashMap params = new LinkedHashMap();
        params.put("cuid", currentTopicId);
        if (referenceId != null) {
            params.put("reference_id", referenceId);
        }
        return params;
    }

    public void addReferenceParams(LinkedHashMap params) {
        // Each id is added only while set; clearComment sets both back to null.
        if (quoteTargetId != null) {
            params.put("quote_id", quoteTargetId);
        }
        if (replyTargetId != null) {
            params.put("reply_id", replyTargetId);
        }
    }

    /** A text message quoting the quote target, shown until the server's copy arrives. */
    public LanvivikItem buildQuoteMessage(String text, List imageUrls) {
        // The quote target is looked up among the shown messages; if it is missing, the quote
        // fields stay null while quoteTargetId is still kept as the reference id.
        LanvivikItem target = quoteTargetId != null ? findMessage(quoteTargetId) : null;
        // The id is local- plus the current time in milliseconds, and the time field is in
        // seconds; the type is text without images and mixed with any.
        return new LanvivikItem("local-" + System.currentTimeMillis(), currentTopicId, 0, 0, 0, "", null,
                messageContext(), "", System.currentTimeMillis() / 1000.0, imageUrls.isEmpty() ? "text" : "mixed", text,
                null, null, null, null, imageUrls.size(), target != null ? "quote" : null, quoteTargetId,
                target != null ? target.userName : null, target != null ? target.threadNum : null,
                target != null ? target.text : null, target != null ? target.url : null, null, null, null, null, null,
                null, null, 0, null, null, null, null);
    }

    public void showCommentInput(ViewGroup anchor, Function0 onShown) {
        // The anchor argument is not used; onShown runs at once, after focus is requested.
        commentLayoutAttached = true;
        commentInputReady = true;
        commentDimLayout.setVisibility(View.VISIBLE);
        commentInputView.setVisibility(View.VISIBLE);
        commentInputView.requestFocus();
        if (onShown != null) {
            onShown.invoke();
        }
    }

    public void hideCommentLayout() {
        // The comment input itself stays visible and commentInputReady stays true; only the dim
        // layer and keyboard go away.
        commentLayoutAttached = false;
        commentDimLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    public void clearComment() {
        quoteTargetId = null;
        replyTargetId = null;
        replyTarget = null;
        commentInputView.resetHint((String) inputHints.defaultHint);
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The long-press sheet of a message: recall, report, copy or save, quote (ReplyPeekAction 3–6). */
    public void showActionSheet(LanvivikItem message, String kind) {
        // Counts as an image press only for an image long-press on a multi_image item or one with
        // a non-empty url.
        boolean hasImage = "image".equals(kind) && ("multi_image".equals(message.itemType) || (message.url != null && !message.url.isEmpty()));
        int flags = message.getActionFlags(currentUserId(), hasImage);
        // When the message allows no action for this user, no sheet is shown.
        if (flags == 0) {
            return;
        }
        // The callbacks are set again on each showing, so they always act on the latest press.
        bottomLanvivikActionView.onRecallTapped = new ReplyPeekAction(this, 3);
        bottomLanvivikActionView.onReportTapped = new ReplyPeekAction(this, 4);
        bottomLanvivikActionView.onCopyTapped = new ReplyPeekAction(this, 5);
        bottomLanvivikActionView.onReferenceTapped = new ReplyPeekAction(this, 6);
        BottomLanvivikActionView.populate$default(bottomLanvivikActionView, message.itemId, message.fakeId, currentUserId(), flags, 0,
                false, true, "\u5f15\u7528", false, false, hasImage ? "\u4fdd\u5b58\u5230\u672c\u5730" : null, 0x320);
        // The dim layer is shown, then both overlays are brought to the front, above the progress
        // indicator that was added after them.
        actionDimView.setVisibility(View.VISIBLE);
        actionDimView.bringToFront();
        bottomLanvivikActionView.bringToFront();
    }

    public void hideActionSheet() {
        actionDimView.setVisibility(View.GONE);
        bottomLanvivikActionView.setVisibility(View.GONE);
    }

    public void hideBottomLanvivikActionView() {
        hideActionSheet();
    }

    public void closeActivePanel() {
        // Only a View panel is detached from its parent; activePanel is cleared in every case.
        if (activePanel instanceof View) {
            View panel = (View) activePanel;
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
        }
        activePanel = null;
    }

    public void setShowing(boolean showing) {
        // INVISIBLE rather than GONE keeps the root's size and layout while it is hidden.
        rootView.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
    }

    public void playCloseAnimation() {
        // finish runs only after the 150 ms fade ends.
        rootView.animate().alpha(0f).setDuration(150).withEndAction(this::finish).start();
    }

    public void onLeave() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations after finish remove the system's exit transition.
        overridePendingTransition(0, 0);
    }

    public void pickImages(boolean multiple) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        // The request code 1001 is the one onActivityResult checks.
        startActivityForResult(pick, 1001);
    }

    /** The picked images (one, or several as clip data) go to the reply bar's upload (PeekReplyAction 1). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel or a null result are ignored.
        if (requestCode != 1001 || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<android.net.Uri> uris = new ArrayList<>();
        // Several picks arrive as clip data and one pick as getData; with neither, an empty list
        // is still passed on.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        new app.message.PeekReplyAction(this, 1).invoke(uris);
    }

    public void openUserProfile(LanvivikItem item) {
        Intent profile = new Intent(this, ProfileViewController.class);
        // The item's fakeId is passed as the profile's uid extra.
        profile.putExtra("uid", item.fakeId);
        startActivity(profile);
    }

    public void shareTopic(LanvivikItem item) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The shared text is the topic title, a line break, then the message text, or only the
        // title with an empty text when there is none.
        send.putExtra(Intent.EXTRA_TEXT, topicTitle + "\n" + (item.text != null ? item.text : ""));
        startActivity(Intent.createChooser(send, topicTitle));
    }

    public void shareToPlatform(Object channel, app.campus.TopicShareContent content) {
        app.campus.ShareUtils.share(this, (app.campus.ShareTarget2) channel, content, false);
    }

    public void requestLayoutAndRun(Function0 action) {
        messagesRecyclerView.requestLayout();
        // The action is posted, so it runs later on the main thread rather than inside this call.
        messagesRecyclerView.post(action::invoke);
    }

    /** A collected-list page: it becomes the collected state and is applied like an open response. */
    public void applyCollectedPage(app.message.CollectedPage page) {
        collectedState = page;
        // The page's cuid and the intent's anchor are applied with Side.BOTH, the same way a
        // normal open response is.
        applyTopicOpenResponse(page.response, null, anchorId, page.cuid, Side.BOTH);
    }

    /** Scrolls the list to the anchor message (when it is listed), then runs onDone after the layout. */
    public void scrollToAnchor(Function0 onDone) {
        // The first match is used; with no match there is no scroll, but onDone still runs after
        // the layout.
        int position = -1;
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).itemId.equals(anchorId)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            messagesRecyclerView.scrollToPosition(position);
        }
        requestLayoutAndRun(onDone);
    }

    public void postAction(Function0 action) {
        messagesRecyclerView.post(action::invoke);
    }

    public boolean handleSwipe(float x0, float y0, float x1, float y1, float threshold) {
        float dx = x1 - x0;
        // A swipe needs more than 80dp horizontally and over twice the vertical distance; e.g. at
        // density 3, dx 300px and dy 100px passes (300 > 240 and 300 > 200).
        if (Math.abs(dx) > dpToPx(80) && Math.abs(dx) > Math.abs(y1 - y0) * 2) {
            // A rightward swipe closes the peek; a leftward one is still reported as handled but
            // does nothing here.
            if (dx > 0) {
                finish();
            }
            return true;
        }
        return false;
    }

    /** New like/collect counts and flags for one message; mask bits mark the arguments left as is. */
    public static void updateMessageStatus(MessageReplyPeekViewController controller, String id, Integer likes,
            Integer collects, Boolean liked, Boolean collected, int mask) {
        LanvivikItem item = controller.findMessage(id);
        // An id not found among the shown messages changes nothing and skips the redraw.
        if (item == null) {
            return;
        }
        // A null count keeps the item's current value.
        if (likes != null) {
            item.likes = likes;
        }
        if (collects != null) {
            item.collects = collects;
        }
        if (collected != null) {
            // The message's collect flag is stored in collectStates under its id.
            controller.collectStates.put(id, collected);
        }
        controller.refreshMessagesLayout();
    }

    /** Re-reads the replies once the list is laid out; done is set when nothing is left to do. */
    public static void refreshReplies(Ref.BooleanRef done, MessageReplyPeekViewController controller, Function0 then, boolean force) {
        // Once done is set, further calls do nothing unless force is passed.
        if (done.element && !force) {
            return;
        }
        done.element = true;
        controller.refreshMessagesLayout();
        if (then != null) {
            // then is posted to run after this redraw instead of inside it.
            controller.messagesRecyclerView.post(then::invoke);
        }
    }

    public static void checkScrollDone(Ref.BooleanRef done, MessageReplyPeekViewController controller, Function0 then, boolean force) {
        // Polls every 50 ms until the list stops scrolling, then runs refreshReplies with the same
        // arguments.
        if (controller.messagesRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            refreshReplies(done, controller, then, force);
        } else {
            controller.messagesRecyclerView.postDelayed(() -> checkScrollDone(done, controller, then, force), 50);
        }
    }
}
