/*
 * Shows who liked one piece of received content. The group passed in the intent drives a header of
 * like count, topic title, optional text excerpt and thumbnail, and the list below is filled from
 * a request keyed by the group's content id. onCreate builds every view before calling refreshUi,
 * which reads group and writes into those views, so that order matters; if the intent carries no
 * group the activity finishes before any view exists. The list adapter and the request each get a
 * LikesDetailCallback bound to this activity, built with 0 and 1 respectively.
 */
package com.lordetor.qlb.pages.User;

import app.interest.ViewActionRunner;

import app.bcp.MultiTypeAdapter2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;

import app.campus.ApiClient;
import app.campus.CenteredNavBar;
import app.campus.Navigator;
import app.campus.ShareUtils;
import app.campus.ViewAttachHelper;

import app.ui3.ViewClickHandler;
import app.ui3.LikesDetailCallback;
import app.ui3.ReceivedLikeGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;


import app.text.match.StringUtils;
import kotlin.collections.MapsKt;

public final class LikesReceivedDetailViewController extends AppCompatActivity {
    /** Constant reads left in callers of this screen; always 0. */
    public static final int STABLE = 0;
    public final ArrayList items = new ArrayList<>();
    /**
     * Set once in onCreate from the intent; refreshUi reads its like count, topic title, content,
     * image URL and image count.
     */
    public ReceivedLikeGroup group;
    public RecyclerView tableView;
    public TextView titleView;
    public TextView topicTitleLabel;
    public TextView contentTextLabel;
    public FrameLayout thumbnailContainer;
    public ImageView thumbnailImageView;
    public TextView imageCountBadge;
    public LinearLayout contentRow;

    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable serializable = getIntent().getSerializableExtra("group");
        // Anything other than a ReceivedLikeGroup, including a missing extra, becomes null here.
        ReceivedLikeGroup receivedLikeGroup = serializable instanceof ReceivedLikeGroup ? (ReceivedLikeGroup) serializable : null;
        if (receivedLikeGroup == null) {
            // Returning right after finish skips all view setup, so the view fields stay null and
            // refreshUi must not run in that case.
            finish();
            return;
        }
        this.group = receivedLikeGroup;
        ConstraintLayout rootLayout = new ConstraintLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.WHITE);
        // 标题栏：返回 + 标题 + 查看上下文按钮
        CenteredNavBar navBar = Navigator.createTitleBar(rootLayout, this, "", 0f, new ViewActionRunner(2, this));
        // Kept so refreshUi can fill in the like-count title after the nav bar is created with an
        // empty one.
        titleView = navBar.titleView;

        TextView resetButton = new TextView(this);
        resetButton.setId(View.generateViewId());
        resetButton.setText("查看上下文");
        resetButton.setTextColor(Color.parseColor("#007AFF"));
        resetButton.setTextSize(ShareUtils.designToSp(this, 28));
        resetButton.setGravity(Gravity.CENTER_VERTICAL);
        resetButton.setOnClickListener(new ViewClickHandler(0, this));
        ConstraintLayout.LayoutParams resetLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tying top and bottom to the back button centres this button vertically on it, at the
        // parent's end edge.
        resetLp.topToTop = navBar.backButton.getId();
        resetLp.bottomToBottom = navBar.backButton.getId();
        resetLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        resetLp.setMarginEnd((int) ShareUtils.designToPx(this, 20));
        resetButton.setLayoutParams(resetLp);
        rootLayout.addView(resetButton);
        // 内容容器：话题标题 + 可选的内容摘要/缩略图行
        LinearLayout contentRowLayout = new LinearLayout(this);
        contentRowLayout.setId(View.generateViewId());
        contentRowLayout.setOrientation(LinearLayout.VERTICAL);
        ConstraintLayout.LayoutParams contentLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topToBottom = navBar.backButton.getId();
        contentLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        contentLp.topMargin = (int) ShareUtils.designToPx(this, 40);
        contentLp.setMarginStart((int) ShareUtils.designToPx(this, 30));
        contentLp.setMarginEnd((int) ShareUtils.designToPx(this, 30));
        contentRowLayout.setLayoutParams(contentLp);

        topicTitleLabel = new TextView(this);
        topicTitleLabel.setTextColor(Color.BLACK);
        topicTitleLabel.setTextSize(ShareUtils.designToSp(this, 32));
        topicTitleLabel.setTypeface(null, Typeface.BOLD);

        contentTextLabel = new TextView(this);
        contentTextLabel.setTextColor(Color.DKGRAY);
        contentTextLabel.setTextSize(ShareUtils.designToSp(this, 28));
        contentTextLabel.setMaxLines(2);
        // Width 0 with weight 1 lets the text take whatever width the fixed-size thumbnail leaves
        // in the row.
        contentTextLabel.setLayoutParams(new LinearLayout.LayoutParams(ZERO, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        int imageSize = (int) ShareUtils.designToPx(this, 96);
        thumbnailContainer = new FrameLayout(this);
        thumbnailContainer.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        // Hidden until refreshUi finds an image URL.
        thumbnailContainer.setVisibility(View.GONE);

        thumbnailImageView = new ImageView(this);
        thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailImageView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        thumbnailImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        imageCountBadge = new TextView(this);
        imageCountBadge.setTextColor(Color.WHITE);
        imageCountBadge.setTextSize(ShareUtils.designToSp(this, 20));
        imageCountBadge.setGravity(Gravity.CENTER);
        imageCountBadge.setBackgroundColor(Color.parseColor("#94000000"));
        int inset = (int) ShareUtils.designToPx(this, 8);
        imageCountBadge.setPadding(inset, ZERO, inset, ZERO);
        imageCountBadge.setVisibility(View.GONE);
        // A 30-unit strip pinned to the thumbnail's bottom-end corner; it is added to the frame
        // after the image, so it draws over it.
        imageCountBadge.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ShareUtils.designToPx(this, 30), Gravity.BOTTOM | Gravity.END));

        thumbnailContainer.addView(thumbnailImageView);
        thumbnailContainer.addView(imageCountBadge);

        contentRow = new LinearLayout(this);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams contentRowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentRowLp.topMargin = (int) ShareUtils.designToPx(this, 12);
        contentRow.setLayoutParams(contentRowLp);
        contentRow.addView(contentTextLabel);
        contentRow.addView(thumbnailContainer);

        View divider = new View(this);
        divider.setBackgroundColor(Color.parseColor("#E6E6E6"));
        // The divider is one raw pixel tall rather than a converted design size.
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerLp.topMargin = (int) ShareUtils.designToPx(this, 16);
        divider.setLayoutParams(dividerLp);

        contentRowLayout.addView(topicTitleLabel);
        contentRowLayout.addView(contentRow);
        contentRowLayout.addView(divider);
        // 表格
        tableView = new RecyclerView(this);
        tableView.setId(View.generateViewId());
        // Height 0 lets the list fill the space from below the header block to the bottom of the
        // parent.
        ConstraintLayout.LayoutParams tvLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ZERO);
        tvLp.topToBottom = contentRowLayout.getId();
        tvLp.topMargin = (int) ShareUtils.designToPx(this, 8);
        tvLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        tvLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        tvLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        tableView.setLayoutParams(tvLp);
        tableView.setBackgroundColor(Color.WHITE);

        rootLayout.addView(contentRowLayout);
        rootLayout.addView(tableView);
        setContentView(rootLayout);

        tableView.setLayoutManager(new LinearLayoutManager(this));
        tableView.setAdapter(new MultiTypeAdapter2(items, new LikesDetailCallback(this, 0)));
        // Called before the request so the header shows the passed-in group's data while the
        // likers list loads.
        refreshUi();
        // The content id is sent as the only parameter, in a one-entry map.
        ApiClient.request("https://app-server.example/app1/myreceivedlikeslikers",
                MapsKt.mapOf(new kotlin.Pair("content_id", group.contentId)), null, this,
                null, new LikesDetailCallback(this, 1), 20);
    }

    /**
     * Writes the group's data into the header views; every branch below either sets or clears
     * text, visibility and image, so a repeated call replaces whatever an earlier call showed.
     */
    public final void refreshUi() {
        // 刷新标题与内容预览/缩略图
        int likeCount = group.likeCount;
        String title;
        // A count of 0 or less falls through to the plain 获赞 title instead of a number.
        if (likeCount > 0) {
            if (likeCount < 0) {
                likeCount = 0;
            }
            // 一万及以上显示为“x.x万”
            title = d_2.m(likeCount < 10000 ? String.valueOf(likeCount)
                    : StringUtils.removeSuffix(String.format(Locale.US, "%.1f", likeCount / 10000.0), ".0").concat("万"),
                    "人点赞");
        } else {
            title = "获赞";
        }
        titleView.setText(title);
        // The topic title is trimmed, passed through trimChar with '#', and trimmed again; an
        // empty result shows the fallback label 话题.
        String topicTitle = StringUtils.trim(StringUtils.trimChar(StringUtils.trim(group.topicTitle).toString(), '#')).toString();
        topicTitleLabel.setText(topicTitle.length() == 0 ? "话题" : topicTitle);
        String content = group.payloadContent();
        // A null payload hides the text label and clears its text.
        if (content != null) {
            contentTextLabel.setText(content);
            contentTextLabel.setVisibility(View.VISIBLE);
        } else {
            contentTextLabel.setText(null);
            contentTextLabel.setVisibility(View.GONE);
        }
        String firstImage = group.resolveImageUrl();
        ViewAttachHelper.bindText(thumbnailImageView, firstImage);
        if (firstImage != null) {
            thumbnailContainer.setVisibility(View.VISIBLE);
            // The count badge appears only for more than one image; for example 3 images show "3",
            // while a single image shows no badge.
            imageCountBadge.setVisibility(group.contentImageCount > 1 ? View.VISIBLE : View.GONE);
            imageCountBadge.setText(group.contentImageCount > 1 ? String.valueOf(group.contentImageCount) : null);
            Glide.with(this).load(firstImage).into(thumbnailImageView);
        } else {
            thumbnailContainer.setVisibility(View.GONE);
            imageCountBadge.setVisibility(View.GONE);
            imageCountBadge.setText(null);
            // Clearing the drawable keeps an image loaded by an earlier call from remaining when a
            // later call finds no image.
            thumbnailImageView.setImageDrawable(null);
        }
        // View.VISIBLE is 0, so the row shows when either the text or the thumbnail is visible and
        // collapses when both are gone.
        contentRow.setVisibility(contentTextLabel.getVisibility() == ZERO || thumbnailContainer.getVisibility() == ZERO ? View.VISIBLE : View.GONE);
    }
}
