/*
 * Shows tonight's topic list. `onCreate` builds the views, wires the bottom bar and the 感兴趣
 * button, mounts `HuatiAdapter` over the shared `topics` list, and sends the list request. Rows,
 * the bar's other tabs and the button each open another screen. `dismissTopic` edits the same
 * `topics` list and notifies the adapter, so it may run only after `onCreate` has set
 * `huatiAdapter`.
 */
package com.lordetor.qlb.pages.Lanvivik;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordetor.qlb.databinding.ActivityLanvivikHuatiBinding;
import com.lordetor.qlb.databinding.ItemLanvivikHuatiBinding;
import com.lordetor.qlb.utils.BottomNavBar;

import app.callbacks2.HuatiItem;
import app.lanvivik.HuatiActionHandler;

import java.util.ArrayList;

/**
 * The list of tonight's topics: each row enters its room (or makes an appointment through the
 * long-press sheet); the 感兴趣 button opens the pre-topic vote. The list is filled by
 * HuatiListTask from the list response and each row's actions go through HuatiActionHandler.
 */
public final class LanvivikHuatiViewController extends AppCompatActivity {
    public static int STABLE;
    public static int PAGE_SIZE;
    public static int NO_POSITION;

    /**
     * Holds `HuatiItem`s in display order. The adapter reads it by position, so every change here
     * must be followed by the matching adapter notify call.
     */
    public final ArrayList topics = new ArrayList();
    public RecyclerView.Adapter huatiAdapter;
    public BottomNavBar bottomNavBar;
    public android.widget.TextView interestedButton;
    public View redDotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLanvivikHuatiBinding binding = ActivityLanvivikHuatiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bottomNavBar = binding.bottomNavBar;
        // Index 1 is the same tab the topic screen marks, so both screens highlight one tab.
        bottomNavBar.setCurrentPage(1);
        interestedButton = binding.interestedButton;
        redDotView = binding.redDotView;
        interestedButton.setOnClickListener(v -> {
            // the red dot is hidden before the vote screen opens
            redDotView.setVisibility(View.GONE);
            startActivity(new Intent(this, PreTopicViewController.class));
        });
        huatiAdapter = new HuatiAdapter();
        binding.huatiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.huatiRecyclerView.setAdapter(huatiAdapter);
        // the bar's tabs open their screens as task roots, as the topic screen's do
        bottomNavBar.setOnLanvivikTapped(() -> {
            // The intent callback leaves the intent as it is.
            app.campus.Navigator.openLanvivikTab(this, "huati", intent -> kotlin.Unit.INSTANCE);
            return kotlin.Unit.INSTANCE;
        });
        bottomNavBar.setOnVerifyButtonTapped(() -> {
            app.campus.Navigator.openBcpTab(this, "huati");
            return kotlin.Unit.INSTANCE;
        });
        bottomNavBar.setOnMessageButtonTapped(() -> {
            app.campus.Navigator.openMessageTab(this, "huati");
            return kotlin.Unit.INSTANCE;
        });
        bottomNavBar.setOnProfileButtonTapped(() -> {
            app.campus.Navigator.openProfileTab(this, "huati");
            return kotlin.Unit.INSTANCE;
        });
        // the topic list (HuatiActionHandler 3 applies it)
        app.campus.ApiClient.requestDefaults("https://api.example/lanvivik/nighttalkhuati", new java.util.LinkedHashMap<>(), null, this,
                null, new HuatiActionHandler(this, 3), 20);
    }

    /** Removes a topic (by its id, as the sheet passes it) the user marked as not interesting. */
    public void dismissTopic(int topicId) {
        // This linear scan by id stops at the first match. With ids [7, 9, 12] and `topicId` 9,
        // `position` ends at 1. That row is removed, and `notifyItemRemoved(1)` shifts row 12 up.
        int position = 0;
        while (position < topics.size() && ((HuatiItem) topics.get(position)).identifier != topicId) {
            position++;
        }
        // An id not in the list leaves `position` at `topics.size()`. Nothing is removed locally,
        // but the server request below is still sent.
        if (position < topics.size()) {
            topics.remove(position);
            huatiAdapter.notifyItemRemoved(position);
        }
        // the server drops it from this user's list (HuatiActionHandler 0 reports a failure)
        app.campus.ApiClient.requestDefaults("https://api.example/lanvivik/notinterested", app.util.HashUtils.r("topic_id", topicId), null, this,
                null, new HuatiActionHandler(this, 0), 20);
    }

    private final class HuatiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemLanvivikHuatiBinding row = ItemLanvivikHuatiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // `ViewHolder` is abstract, hence the empty anonymous subclass.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row.getRoot()) {
            };
            // `onBindViewHolder` reads the row binding back from this tag instead of looking its
            // views up again.
            row.getRoot().setTag(row);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemLanvivikHuatiBinding row = (ItemLanvivikHuatiBinding) holder.itemView.getTag();
            HuatiItem item = (HuatiItem) topics.get(position);
            row.titleLabel.setText(item.title);
            row.descriptionLabel.setText(item.content);
            row.timeLabel.setText(item.openTime);
            row.peopleLabel.setText(item.attend + "人参与");
            row.statusLabel.setText(item.currentStatus);
            // A null or empty `img` counts as no picture. Visibility is set both ways on every
            // bind because holders are recycled between rows.
            boolean hasPic = item.img != null && !item.img.isEmpty();
            row.picContainer.setVisibility(hasPic ? View.VISIBLE : View.GONE);
            if (hasPic) {
                Glide.with(row.picImageView).load(item.img).into(row.picImageView);
            }
            // Each listener captures the item bound now, and rebinding the holder replaces it. Tap
            // and long press reach the same handler class with different modes, 1 and 2.
            holder.itemView.setOnClickListener(v -> new HuatiActionHandler(LanvivikHuatiViewController.this, 1).invoke(item));
            holder.itemView.setOnLongClickListener(v -> {
                new HuatiActionHandler(LanvivikHuatiViewController.this, 2).invoke(item);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // The count always follows `topics`. That is why `dismissTopic` must notify after
            // removing a row.
            return topics.size();
        }
    }
}
