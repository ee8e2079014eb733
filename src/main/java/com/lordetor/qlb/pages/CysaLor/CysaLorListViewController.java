/*
 * Shows a paged list screen whose action bar title is "课程讨论". onCreate builds the view tree in
 * code inside one FrameLayout: a white page with a header row (back button, spacer, blue publish
 * button) above a RecyclerView, and over it a PopupOverlayLayout holding a two-button mode picker.
 * The two picker buttons and the publish button get CysaLorListClickListener with codes 0, 1 and
 * 2. Scrolling and item taps go through MultiScrollListener and RecyclerClickListener, each given
 * this activity. onCreate ends with loadNextPage, which turns the page counter into start/limit
 * parameters for the course-posts request.
 */
package com.lordetor.qlb.pages.CysaLor;

import app.util.HashUtils;

import app.bcp.ActionHandler;
import app.bcp.LambdaDispatcher;
import app.bcp.MultiScrollListener;

import app.comment.actions.CysaLorListClickListener;
import app.comment.actions.ListPageAdapter;
import app.comment.actions.PopupOverlayLayout;
import app.comment.actions.RecyclerClickListener;

import app.lifecycle.ActionDispatcher;

import app.campus.ApiClient;
import app.campus.Navigator;
import app.campus.ShareUtils;

import kotlin.Pair;

import app.collections.MapUtils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public final class CysaLorListViewController extends AppCompatActivity {

    /** Read by the list's click and refresh classes; never changes. */
    public static int defaultValue;

    /**
     * Assigned in onCreate before the root is assembled and holds the mode picker built there.
     */
    public PopupOverlayLayout modalView;
    /**
     * Still refers to the same view after onCreate moves it into the action bar.
     */
    public TextView publishButton;

    public RecyclerView recyclerView;
    /**
     * Starts empty; onCreate hands the adapter this activity rather than the list itself.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * page starts at 1 so the first request asks for 20 rows, and hasMore starts true so the first
     * loadNextPage call goes through.
     */
    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout modalLayout = new LinearLayout(this);
        modalLayout.setOrientation(LinearLayout.VERTICAL);
        modalLayout.setGravity(Gravity.CENTER);
        // Top and bottom padding of 20 design units each, converted by ShareUtils.designToPx.
        modalLayout.setPadding(0, (int) ShareUtils.designToPx(this, 20F), 0, (int) ShareUtils.designToPx(this, 20F));

        // 670 design units wide; the height wraps its content.
        int modalWidth = (int) ShareUtils.designToPx(this, 670F);
        LinearLayout.LayoutParams modalLayoutParams = new LinearLayout.LayoutParams(modalWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        modalLayout.setLayoutParams(modalLayoutParams);

        TextView title = new TextView(modalLayout.getContext());
        title.setText("请选择模式");
        title.setTextSize(ShareUtils.designToSp(this, 32F));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleLayoutParams.bottomMargin = (int) HashUtils.scaleWithViewContext(title, "getContext(...)", 20.0F);
        title.setLayoutParams(titleLayoutParams);
        modalLayout.addView(title);

        TextView subtitle = new TextView(modalLayout.getContext());
        subtitle.setText("发布你选的课程相关内容。");
        subtitle.setTextSize(ShareUtils.designToSp(this, 32F));
        subtitle.setTextColor(Color.DKGRAY);
        subtitle.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        subtitleLayoutParams.bottomMargin = (int) HashUtils.scaleWithViewContext(subtitle, "getContext(...)", 20.0F);
        subtitle.setLayoutParams(subtitleLayoutParams);
        modalLayout.addView(subtitle);

        LinearLayout buttonLayout = new LinearLayout(modalLayout.getContext());
        buttonLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        buttonLayout.setLayoutParams(buttonLayoutParams);

        TextView photoButton = new TextView(buttonLayout.getContext());
        photoButton.setText("有图片");
        photoButton.setTextColor(Color.WHITE);
        photoButton.setTextSize(ShareUtils.designToSp(this, 32F));
        photoButton.setGravity(Gravity.CENTER);

        int verticalPadding = (int) HashUtils.scaleWithViewContext(photoButton, "getContext(...)", 25.0F);
        // Sets padding on the button and returns a GradientDrawable. That drawable then gets the
        // blue fill and an 8px corner radius before becoming the button background.
        GradientDrawable photoButtonBg = HashUtils.setPaddingWithBackground(
                photoButton,
                0,
                (int) ShareUtils.designToPx(
                        photoButton.getContext(),
                        25.0F
                ),
                0,
                verticalPadding
        );
        photoButtonBg.setColor(Color.parseColor("#007AFF"));
        photoButtonBg.setCornerRadius(8.0F);

        photoButton.setBackground(photoButtonBg);

        LinearLayout.LayoutParams photoButtonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        photoButtonLayoutParams.bottomMargin = (int) HashUtils.scaleWithViewContext(photoButton, "getContext(...)", 20.0F);
        photoButton.setLayoutParams(photoButtonLayoutParams);
        // The listener gets this activity and code 0 here, 1 on the text button and 2 on the
        // publish button.
        photoButton.setOnClickListener(new CysaLorListClickListener(this, 0));
        buttonLayout.addView(photoButton);

        TextView textButton = new TextView(buttonLayout.getContext());
        textButton.setText("纯文字");
        textButton.setTextColor(Color.WHITE);
        textButton.setTextSize(ShareUtils.designToSp(this, 32F));
        textButton.setGravity(Gravity.CENTER);

        int textVerticalPadding = (int) HashUtils.scaleWithViewContext(textButton, "getContext(...)", 25.0F);
        GradientDrawable textButtonBg = HashUtils.setPaddingWithBackground(
                textButton,
                0,
                (int) ShareUtils.designToPx(textButton.getContext(), 25.0F),
                0,
                textVerticalPadding
        );
        textButtonBg.setColor(Color.parseColor("#007AFF"));
        textButtonBg.setCornerRadius(8.0F);

        textButton.setBackground(textButtonBg);

        LinearLayout.LayoutParams textButtonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // No bottom margin, so the button column ends flush with this button.
        textButton.setLayoutParams(textButtonLayoutParams);
        textButton.setOnClickListener(new CysaLorListClickListener(this, 1));
        buttonLayout.addView(textButton);

        modalLayout.addView(buttonLayout);

        PopupOverlayLayout popupOverlay = new PopupOverlayLayout(this);
        modalView = popupOverlay;
        popupOverlay.setContent(modalLayout);

        FrameLayout root = new FrameLayout(this);
        // -1 is MATCH_PARENT; -2, used further down, is WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                -1,
                -1
        );
        root.setLayoutParams(layoutParams);

        LinearLayout pageLayout = new LinearLayout(this);

        FrameLayout.LayoutParams pageLayoutParams = new FrameLayout.LayoutParams(
                -1,
                -1
        );
        pageLayout.setLayoutParams(pageLayoutParams);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setBackgroundColor(Color.WHITE);

        int topPadding = (int) ShareUtils.designToPx(this, 40F);
        int bottomPadding = (int) ShareUtils.designToPx(this, 40F);

        pageLayout.setPadding(
                0,
                topPadding,
                0,
                bottomPadding
        );

        LinearLayout headerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                -1,
                -2
        );
        headerLayout.setLayoutParams(headerLayoutParams);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);

        int horizontalPadding = (int) ShareUtils.designToPx(this, 30F);
        // The bottom padding 16 is raw pixels, while the side padding is converted from 30 design
        // units.
        headerLayout.setPadding(
                horizontalPadding,
                0,
                horizontalPadding,
                16
        );

        // The back button's action is an ActionDispatcher built with code 7 and this activity.
        View backButton = Navigator.createBackButton(
                this,
                new ActionDispatcher(7, this)
        );

        // A 44dp square, converted to pixels by Navigator.dpToPx.
        int buttonSize = Navigator.dpToPx(this, 44F);
        LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(
                buttonSize,
                buttonSize
        );
        backButton.setLayoutParams(backButtonLayoutParams);

        TextView publishButton = new TextView(this);
        publishButton.setText("发布");
        publishButton.setTextColor(Color.WHITE);
        publishButton.setTextSize(ShareUtils.designToSp(this, 32F));
        publishButton.setGravity(Gravity.CENTER);

        int horizontalPad = (int) ShareUtils.designToPx(
                publishButton.getContext(),
                32F
        );
        int verticalPad = (int) ShareUtils.designToPx(
                publishButton.getContext(),
                8F
        );
        // Right and bottom repeat the 32 and 8 design-unit conversions, so the padding matches on
        // opposite sides.
        publishButton.setPadding(
                horizontalPad,
                verticalPad,
                (int) ShareUtils.designToPx(publishButton.getContext(), 32F),
                (int) ShareUtils.designToPx(publishButton.getContext(), 8F)
        );

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.parseColor("#007AFF"));
        buttonBackground.setCornerRadius(8.0F);
        publishButton.setBackground(buttonBackground);

        LinearLayout.LayoutParams publishButtonLayoutParams = new LinearLayout.LayoutParams(
                -2,
                -2
        );
        publishButtonLayoutParams.gravity = Gravity.END;
        publishButton.setLayoutParams(publishButtonLayoutParams);

        publishButton.setOnClickListener(new CysaLorListClickListener(this, 2));

        // The field takes the same view the header row adds below and the action bar may take
        // later.
        this.publishButton = publishButton;

        Navigator.configureHeaderRow(headerLayout, pageLayout);
        headerLayout.addView(backButton);

        View spacer = new View(this);
        // Zero width with weight 1 takes all leftover width in the horizontal row, which pushes
        // the publish button to the end.
        LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(0, 0, 1.0F);
        spacer.setLayoutParams(spacerLayoutParams);
        headerLayout.addView(spacer);
        headerLayout.addView(this.publishButton);

        pageLayout.addView(headerLayout);

        RecyclerView recycler = new RecyclerView(this, null);
        recycler.setId(View.generateViewId());
        // Vertical by default.
        recycler.setLayoutManager(
                new LinearLayoutManager(this)
        );
        recycler.setAdapter(new ListPageAdapter(0, this));
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on item updates.
        recycler.setHasFixedSize(true);
        // Scroll events go to MultiScrollListener (code 1) and item taps to RecyclerClickListener
        // wrapping ActionHandler (code 4), each built with this activity.
        recycler.addOnScrollListener(new MultiScrollListener(1, this));
        recycler.addOnItemTouchListener(
                new RecyclerClickListener(this,
                        new ActionHandler(4, this)
                )
        );

        recyclerView = recycler;

        pageLayout.addView(
                recyclerView
        );
        root.addView(pageLayout);

        // Added after the page, so in the FrameLayout the overlay draws on top and receives
        // touches first.
        ViewGroup.LayoutParams modalViewLayoutParams = new FrameLayout.LayoutParams(
                -1,
                -1
        );
        View modalView1 = modalView;
        modalView1.setLayoutParams(
                modalViewLayoutParams
        );
        View modalView2 = modalView;
        root.addView(
                modalView2
        );

        setContentView(root);

        // getSupportActionBar returns null when the theme has no action bar; in that case the
        // publish button stays in the header row.
        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle("课程讨论");
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            supportActionBar.setDisplayShowCustomEnabled(true);

            TextView customView = publishButton;
            // A view can have only one parent, so it must leave the header before the action bar
            // takes it; otherwise adding it would throw IllegalStateException.
            headerLayout.removeView(customView);

            supportActionBar.setCustomView(customView);
        }

        // page is still 1 here, so the first request asks for start 0 and limit 20.
        loadNextPage();
    }

    public final void loadNextPage() {
        // Returns at once while a request is in flight or when hasMore is false. loading stays
        // true after this method, so a later page loads only after something sets it back to
        // false.
        if (loading || !hasMore) return;
        loading = true;

        int start;
        int limit;

        // The first page holds 20 posts, later pages 10 each.
        if (page == 1) {
            start = 0;
            limit = 20;
        } else {
            // Skips the 20 first-page rows plus 10 for each page in between: page 2 gives start
            // 20, page 3 gives 30, and page 5 gives 50.
            start = 20 + (page - 2) * 10;
            limit = 10;
        }

        // start and limit are boxed to Integer in the Pair array passed to MapUtils.mapOf.
        Map params = MapUtils.mapOf(new Pair[]{
                new Pair("start", start),
                new Pair("limit", limit)
        });

        // The response goes to a LambdaDispatcher built with code 7 and this activity; page,
        // hasMore and loading are not changed in this method.
        ApiClient.requestDefaults(
                "https://courses.example/app1/getmycourseposts",
                params,
                null,
                this,
                null,
                new LambdaDispatcher(7, this),
                20
        );
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Reached through the up arrow enabled in onCreate; returning true marks the up navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
