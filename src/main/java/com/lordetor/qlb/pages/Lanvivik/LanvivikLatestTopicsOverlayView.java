package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lanvivik.LanvivikTopicListItem;
import app.lanvivik.ScrollAnchor;
import app.lanvivik.TopicOverlayAdapter;
import app.lanvivik.TopicScrollRunnable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * The "latest topics" panel of the topic screen: a dimmed overlay holding a list of the topics
 * the user took part in, each row with the user's own last reply. Tapping a row hands its cuid to
 * onTopicSelected (or the whole row to onMessageSelected); scrolling near the end asks for more
 * through onNearBottomLoadMore.
 */
public final class LanvivikLatestTopicsOverlayView extends FrameLayout {
    public static int DEFAULT_FLAG;
    public static int INITIAL_VALUE;

    public final LinearLayout contentPanel;
    public final RecyclerView recyclerView;
    public final TopicOverlayAdapter listAdapter;
    public final int titleColor = Color.parseColor("#222222");
    public final int subtitleColor = Color.parseColor("#999999");
    public final int bodyColor = Color.parseColor("#555555");

    /** Bumped by every setTopics; posted scrolls of an older request do nothing. */
    public int requestId;
    public ScrollAnchor scrollAnchor = ScrollAnchor.TOP;
    /** True while the topics are shown as a cover grid instead of rows. */
    public boolean usesCoverGrid;
    public int pendingPositionUpdate = -1;
    /** Rows before the end at which onNearBottomLoadMore fires. */
    public int spacing = 3;
    public long lastUpdate;

    public Function1 onTopicSelected;
    public Function1 onMessageSelected;
    public Function1 onTopicRowVisible;
    public Function1 onMessageRowVisible;
    public Function1 selectCallback;
    public Function2 sizedCallback;
    public Function0 onNearBottomLoadMore;

    public LanvivikLatestTopicsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
        setVisibility(View.GONE);
        setClickable(true);
        setOnClickListener(v -> hide(null));
        contentPanel = new LinearLayout(context);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        contentPanel.setBackgroundColor(Color.WHITE);
        contentPanel.setClickable(true);
        int panelHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
        addView(contentPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, panelHeight));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new TopicOverlayAdapter(this);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                maybeLoadMore();
            }
        });
        contentPanel.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Function1 getOnTopicRowVisible() {
        return onTopicRowVisible;
    }

    public Function1 getOnMessageRowVisible() {
        return onMessageRowVisible;
    }

    public int itemCount() {
        return listAdapter.topics.size();
    }

    /** Replaces the rows and scrolls as anchor says once the list is laid out. */
    public void setTopics(List topics, int selectedCuid, ScrollAnchor anchor) {
        requestId++;
        scrollAnchor = anchor;
        listAdapter.selectedTopicId = selectedCuid;
        listAdapter.topics = new ArrayList(topics);
        listAdapter.notifyDataSetChanged();
        recyclerView.post(new TopicScrollRunnable(requestId, this));
    }

    /** Adds the rows of a further page, skipping topics already shown. */
    public void appendTopics(ArrayList<LanvivikTopicListItem> more) {
        ArrayList merged = new ArrayList(listAdapter.topics);
        int start = merged.size();
        for (LanvivikTopicListItem item : more) {
            boolean known = false;
            for (Object shown : merged) {
                if (((LanvivikTopicListItem) shown).cuid == item.cuid) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                merged.add(item);
            }
        }
        listAdapter.topics = merged;
        listAdapter.notifyItemRangeInserted(start, merged.size() - start);
    }

    /** Brings the row of the given request's selected topic to the middle, once laid out. */
    public void scrollToRow(int forRequestId) {
        if (forRequestId == requestId) {
            new TopicScrollRunnable(forRequestId, this).run();
        }
    }

    /** Scrolls to a row position stored while the list was not ready. */
    public void scrollToLatest(int position) {
        pendingPositionUpdate = -1;
        if (position >= 0 && position < itemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void show() {
        animate().cancel();
        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1.0f).setDuration(150L).start();
    }

    public void hide(Function0 onHidden) {
        animate().cancel();
        animate().alpha(0.0f).setDuration(150L).withEndAction(() -> {
            setVisibility(View.GONE);
            contentPanel.setTranslationY(0.0f);
            if (onHidden != null) {
                onHidden.invoke();
            }
        }).start();
    }

    private void maybeLoadMore() {
        if (onNearBottomLoadMore == null || itemCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lastVisible < 0 || lastVisible < itemCount() - 1 - spacing) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastUpdate < 600L) {
            return;
        }
        lastUpdate = now;
        onNearBottomLoadMore.invoke();
    }
}
