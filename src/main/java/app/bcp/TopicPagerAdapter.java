/*
 * Backs a ViewPager2 with topic pages, each a full-size CommentInputView held by a BcpStateHolder.
 * The three parallel lists are indexed by page, and adapter positions map to pages by position
 * modulo pageCount, so the same page appears many times. Binding fills a page with its messages
 * and title, restores the vote and comment from the controller's cache or the TopicStateStore, and
 * wires four option listeners and a debounced comment watcher that report through
 * VoteCommentAction. Recycling undoes that wiring, and findCommentEditText looks up a topic's
 * comment field among attached or recorded holders.
 */
package app.bcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.codec.TaggedDelegate;
import com.lordetor.qlb.pages.Bcp.TopicStateStore;
import com.lordetor.qlb.pages.Bcp.YzbcpController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class TopicPagerAdapter extends RecyclerView.Adapter {
    public final YzbcpController activity;
    public final Object allPagesMessages;
    public final Object allPagesTitles;
    public final Object allPagesTopicIds;
    /**
     * Fixed from the message list's size at construction, and titles and ids are bounds-checked
     * against their own lists. With an empty message list it is 0, and getItemCount returns 0.
     */
    public final int pageCount;

    // The pages repeat this many times, so the pager can keep scrolling.
    public final int repeatCount;
    public final TopicStateStore stateStore;
    /**
     * Maps page index to the holder last bound for it; repeats of a page share an index, so a
     * later bind replaces an earlier one.
     */
    public final LinkedHashMap<Integer, BcpStateHolder> viewHolders;

    public TopicPagerAdapter(List allPagesMessages, List allPagesTitles, List allPagesTopicIds, YzbcpController activity, TopicStateStore stateStore) {
        Intrinsics.checkNotNullParameter(allPagesMessages, "allPagesMessages");
        Intrinsics.checkNotNullParameter(allPagesTitles, "allPagesTitles");
        Intrinsics.checkNotNullParameter(allPagesTopicIds, "allPagesTopicIds");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(stateStore, "stateStore");
        this.allPagesMessages = allPagesMessages;
        this.allPagesTitles = allPagesTitles;
        this.allPagesTopicIds = allPagesTopicIds;
        this.activity = activity;
        this.stateStore = stateStore;
        this.pageCount = allPagesMessages.size();
        this.repeatCount = 1000;
        this.viewHolders = new LinkedHashMap<>();
        // getItemId gives all repeats of a page one id, so ids are not unique per position.
        setHasStableIds(false);
    }

    @Override
    public final int getItemCount() {
        // For example, 5 pages give 5000 positions, covering pages 0 to 4 a thousand times each.
        return this.pageCount * this.repeatCount;
    }

    @Override
    public final long getItemId(int position) {
        // Example: with 3 pages, position 7 maps to index 1 and returns the second topic id; an id
        // list shorter than the page list yields 0 for the pages it lacks.
        int topicIndex = position % this.pageCount;
        List topicIds = (List) this.allPagesTopicIds;
        if (topicIndex < topicIds.size()) {
            return ((Number) topicIds.get(topicIndex)).intValue();
        }
        return 0L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Each holder gets a new CommentInputView that fills the parent (-1 is MATCH_PARENT for
        // both sizes); all page content is set later in onBindViewHolder.
        CommentInputView commentInputView = new CommentInputView(context);
        commentInputView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new BcpStateHolder(commentInputView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BcpStateHolder holder = (BcpStateHolder) viewHolder;
        int pageIndex = position % this.pageCount;
        CommentInputView commentInputView = holder.state;
        commentInputView.setPageIndex(pageIndex);
        int topicIndex = position % this.pageCount;
        List topicIds = (List) this.allPagesTopicIds;
        // A missing id gives topic 0, which then also keys the vote cache and store lookups below.
        long topicId = topicIndex < topicIds.size() ? ((Number) topicIds.get(topicIndex)).intValue() : 0L;
        this.viewHolders.put(Integer.valueOf(pageIndex), holder);
        List pagesMessages = (List) this.allPagesMessages;
        // A page without a message list shows the empty list, and a page without a title gets the
        // empty string.
        List list = pageIndex < pagesMessages.size() ? (List) pagesMessages.get(pageIndex) : kotlin.collections.EmptyList.INSTANCE;
        List pagesTitles = (List) this.allPagesTitles;
        String title = pageIndex < pagesTitles.size() ? (String) pagesTitles.get(pageIndex) : "";
        if (pageIndex < topicIds.size()) {
            ((Number) topicIds.get(pageIndex)).intValue();
        }
        Intrinsics.checkNotNullParameter(list, "messages");
        Intrinsics.checkNotNullParameter(title, "title");
        // The title is also kept in the view's commentText field, besides being shown on
        // titleLabel.
        commentInputView.commentText = title;
        TextView textView = commentInputView.titleLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topicTitleLabel");
            throw null;
        }
        textView.setText(title);
        Context context = commentInputView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        MixedListAdapter mixedListAdapter = new MixedListAdapter(context, list);
        // The list adapter reports back to this page's view through a TaggedDelegate built with 5
        // and this view.
        mixedListAdapter.setCallback(new TaggedDelegate(5, commentInputView));
        RecyclerView recyclerView = commentInputView.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageRecyclerView");
            throw null;
        }
        recyclerView.setAdapter(mixedListAdapter);
        // A reused holder still carries the previous page's listeners, watcher, option state and
        // text, so all four are reset before the new topic is bound.
        commentInputView.clearOptionListeners();
        commentInputView.removeCommentTextWatcher();
        commentInputView.setOptionButtonState(0);
        commentInputView.setCommentText("");
        // From here on, listeners from older binds compare against this id and ignore clicks and
        // edits meant for another topic.
        commentInputView.setBoundTopicId(Long.valueOf(topicId));
        // Prefer the cached vote; otherwise load the stored one and cache it only if something was chosen or written.
        boolean cached = this.activity.getVoteCache().containsKey(Long.valueOf(topicId));
        LinkedHashMap voteCache = this.activity.getVoteCache();
        kotlin.Pair pair;
        if (cached) {
            Object cachedPair = voteCache.get(Long.valueOf(topicId));
            Intrinsics.checkNotNull(cachedPair);
            pair = (kotlin.Pair) cachedPair;
        } else {
            int optionIndex = this.stateStore.loadVote(topicId);
            String commentText = this.stateStore.loadComment(topicId);
            // Example: a stored vote 0 with comment "" gives (0, "") and nothing is cached; vote 2
            // with an empty comment, or vote 0 with some text, is cached.
            if (optionIndex == 0 && commentText.length() <= 0) {
                pair = new kotlin.Pair(Integer.valueOf(0), "");
            } else {
                pair = new kotlin.Pair(Integer.valueOf(optionIndex), commentText);
                voteCache.put(Long.valueOf(topicId), pair);
            }
        }
        int optionState = ((Number) pair.getFirst()).intValue();
        String savedComment = (String) pair.getSecond();
        // The saved state is applied before the new watcher is attached at the end, so restoring
        // the text does not reach CommentTextWatcher and cannot schedule a save.
        commentInputView.setOptionButtonState(optionState);
        commentInputView.setCommentText(savedComment);
        // One action, built with mode 0, is shared by all four option listeners; the comment
        // watcher gets its own action, built with mode 1.
        VoteCommentAction optionAction = new VoteCommentAction(this, 0);
        // Listeners are cleared again right before the new ones are set, so no listener from an
        // earlier bind survives.
        commentInputView.clearOptionListeners();
        OptionClickListener optionClickListener = new OptionClickListener(commentInputView, topicId, optionAction, 0);
        OptionClickListener optionClickListener2 = new OptionClickListener(commentInputView, topicId, optionAction, 1);
        OptionClickListener optionClickListener3 = new OptionClickListener(commentInputView, topicId, optionAction, 2);
        OptionClickListener optionClickListener4 = new OptionClickListener(commentInputView, topicId, optionAction, 3);
        View view = commentInputView.optionButton1;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
            throw null;
        }
        view.setOnClickListener(optionClickListener);
        View view2 = commentInputView.optionButton2;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
            throw null;
        }
        view2.setOnClickListener(optionClickListener2);
        View view3 = commentInputView.optionButton3;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
            throw null;
        }
        view3.setOnClickListener(optionClickListener3);
        View view4 = commentInputView.optionButton4;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
            throw null;
        }
        view4.setOnClickListener(optionClickListener4);
        // Each button is recorded with its listener in pendingListeners, in the same order the
        // listeners were set.
        Map map = commentInputView.pendingListeners;
        TextView textView2 = commentInputView.optionButton1;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
            throw null;
        }
        map.put(textView2, optionClickListener);
        TextView textView3 = commentInputView.optionButton2;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
            throw null;
        }
        map.put(textView3, optionClickListener2);
        TextView textView4 = commentInputView.optionButton3;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
            throw null;
        }
        map.put(textView4, optionClickListener3);
        TextView textView5 = commentInputView.optionButton4;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
            throw null;
        }
        map.put(textView5, optionClickListener4);
        VoteCommentAction commentAction = new VoteCommentAction(this, 1);
        commentInputView.removeCommentTextWatcher();
        // A fresh ObjectRef per bind holds this watcher's pending save, so edits under the new
        // topic do not cancel a save already scheduled by the previous watcher.
        kotlin.jvm.internal.Ref.ObjectRef saveTask = new kotlin.jvm.internal.Ref.ObjectRef();
        // The Handler uses the main looper, so delayed saves run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        CommentTextWatcher watcher = new CommentTextWatcher(commentInputView, topicId, saveTask, handler, commentAction);
        // Stored on the view before being attached; the next bind and onViewRecycled both call
        // removeCommentTextWatcher on this view.
        commentInputView.commentTextWatcher = watcher;
        EditText editText = commentInputView.commentEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
            throw null;
        }
        editText.addTextChangedListener(watcher);
        // A tapped reference text opens (or closes) the screen's tip popup.
        commentInputView.setOnReferenceTextClick((kotlin.jvm.functions.Function1<Object, Object>) refText -> {
            activity.showTipPopup((String) refText);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // The cast assumes every holder here came from onCreateViewHolder.
        BcpStateHolder holder = (BcpStateHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CommentInputView commentInputView = holder.state;
        commentInputView.clearOptionListeners();
        commentInputView.removeCommentTextWatcher();
        // With the bound id null, any listener still holding this view fails its topic check and
        // does nothing.
        commentInputView.setBoundTopicId(null);
        // The entry is removed only if it still points to this holder, because another repeat of
        // the same page may have been bound since and must stay recorded.
        if (this.viewHolders.get(Integer.valueOf(commentInputView.getPageIndex())) == holder) {
            this.viewHolders.remove(Integer.valueOf(commentInputView.getPageIndex()));
        }
    }

    public final EditText findCommentEditText(long topicId, ViewPager2 viewPager) {
        // With a null pager the search goes straight to the recorded holders.
        View childAt = viewPager == null ? null : viewPager.getChildAt(0);
        RecyclerView recyclerView;
        // Only a RecyclerView found as the pager's first child is searched; otherwise the recorded
        // holders are the only source.
        if (childAt instanceof RecyclerView) {
            recyclerView = (RecyclerView) childAt;
        } else {
            recyclerView = null;
        }
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            // Attached children are tried first, in child order, and the first holder bound to the
            // topic with a non-null edit text wins.
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                BcpStateHolder holder;
                if (viewHolder instanceof BcpStateHolder) {
                    holder = (BcpStateHolder) viewHolder;
                } else {
                    holder = null;
                }
                if (holder != null) {
                    CommentInputView commentInputView = holder.state;
                    Long boundTopicId = commentInputView.getBoundTopicId();
                    if (boundTopicId != null && boundTopicId.longValue() == topicId) {
                        EditText commentEditText = commentInputView.getCommentEditText();
                        if (commentEditText != null) {
                            return commentEditText;
                        }
                    }
                }
            }
        }
        // Fall back to the holders recorded while binding.
        for (Map.Entry<Integer, BcpStateHolder> entry : this.viewHolders.entrySet()) {
            BcpStateHolder value = entry.getValue();
            Long boundTopicId2 = value.state.getBoundTopicId();
            if (boundTopicId2 != null && boundTopicId2.longValue() == topicId) {
                EditText commentEditText2 = value.state.getCommentEditText();
                if (commentEditText2 != null) {
                    return commentEditText2;
                }
            }
        }
        // Returns null when neither search finds a view bound to topicId.
        return null;
    }
}
