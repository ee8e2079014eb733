/*
 * Builds the course home screen in code on a ConstraintLayout: a top tab bar, a bottom navigation
 * bar, a hidden full-screen publish modal, a spacer, a select/drop button, a tinted course box,
 * and two labels placed over the box. Each view that another view is anchored to gets a generated
 * id before that constraint is written, because ConstraintLayout resolves anchors by id. Taps go
 * to MyCourseNavigationAction, SelectCourseClickListener and DefaultValueProvider instances, each
 * created with its own integer, and both labels start with no text. After setContentView, a course
 * request is started with a LambdaDispatcher callback. If the call throws at once, the error is
 * logged and handled by MyCourseErrorRunnable.
 */
package com.lordetor.qlb.pages.Xuanke;

import app.bcp.DefaultValueProvider;
import app.bcp.LambdaDispatcher;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordetor.qlb.utils.BottomNavBar;


import app.course.MyCourseErrorRunnable;
import app.course.MyCourseNavigationAction;
import app.course.SelectCourseClickListener;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.campus.ApiClient;
import app.campus.PublishModeModal;
import app.campus.ShareUtils;
import app.campus.TopicCourseTabBar;

import app.util.HashUtils;

public final class MyCourseViewController extends AppCompatActivity {
    /**
     * These fields hold the views built in onCreate and stay null until it runs.
     */
    public TopicCourseTabBar topTabBar;
    public TextView selectCourseButton;
    public View courseBoxView;
    public TextView courseCountLabel;
    public TextView descriptionLabel;
    public BottomNavBar bottomNavBar;
    public PublishModeModal publishModal;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    // 创建根布局
        ConstraintLayout rootLayout = new ConstraintLayout(this);
        ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackgroundColor(-1);

    // 创建顶部标签栏
        this.topTabBar = new TopicCourseTabBar(this, 2);
        this.topTabBar.setElevation(0.0F);
        this.topTabBar.setId(View.generateViewId());
        ConstraintLayout.LayoutParams topTabBarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the bar is pinned to the parent's top,
        // start and end edges.
        topTabBarParams.topToTop = 0; // 使用英文 i 表示顶部约束
        topTabBarParams.startToStart = 0; // 使用英文 t 表示左侧约束
        topTabBarParams.endToEnd = 0; // 使用英文 v 表示右侧约束
        rootLayout.addView(this.topTabBar, topTabBarParams);

        this.topTabBar.setOnTopicTapped(new MyCourseNavigationAction(this, 0));
        this.topTabBar.setOnCourseTapped(new DefaultValueProvider(12));

    // 创建底部导航栏
        this.bottomNavBar = new BottomNavBar(this, 0);
        ConstraintLayout.LayoutParams bottomNavBarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Only the bottom edge is constrained, which places the bar at the parent's bottom; it
        // needs no id because nothing is anchored to it.
        bottomNavBarParams.bottomToBottom = 0; // 使用英文 l 表示底部约束
        rootLayout.addView(this.bottomNavBar, bottomNavBarParams);

        // Sized MATCH_PARENT to cover the screen; GONE keeps it out of layout and touch handling
        // until shown, and elevation 20 then draws it above every other child here.
        this.publishModal = new PublishModeModal(this);
        this.publishModal.setVisibility(View.GONE); // 初始隐藏
        this.publishModal.setElevation(20.0F);
        ConstraintLayout.LayoutParams publishModalParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(this.publishModal, publishModalParams);

        // Each modal callback and each tab-bar tap gets a separate MyCourseNavigationAction
        // instance with its own integer.
        this.publishModal.setOnImageModeSelected(new MyCourseNavigationAction(this, 1));
        this.publishModal.setOnTextModeSelected(new MyCourseNavigationAction(this, 2));
        this.publishModal.setOnCloseModal(new MyCourseNavigationAction(this, 3));

    // 创建顶部间隔视图
        View blueBackgroundView = new View(this);
        blueBackgroundView.setId(View.generateViewId());
        // 120 design units are converted to pixels with the view's own context; this view only
        // reserves height between the tab bar and the button and has no background set.
        int blueBackgroundHeight = (int) ShareUtils.designToPx(blueBackgroundView.getContext(), 120.0F);
        ConstraintLayout.LayoutParams blueBackgroundParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, blueBackgroundHeight);
        blueBackgroundParams.topToBottom = this.topTabBar.getId(); // 使用英文 j 表示顶部约束到该视图
        blueBackgroundView.setLayoutParams(blueBackgroundParams);
        rootLayout.addView(blueBackgroundView);

    // 创建选/退课按钮
        this.selectCourseButton = new TextView(this);
        this.selectCourseButton.setText("选/退课");
        this.selectCourseButton.setTextColor(-1); // 白色文字
        this.selectCourseButton.setTextSize(ShareUtils.designToSp(this.selectCourseButton.getContext(), 32.0F));
        this.selectCourseButton.setGravity(17); // 水平和垂直居中

        GradientDrawable selectCourseBackground = HashUtils.createRoundedBackground(
                this.selectCourseButton,
                (int) ShareUtils.designToPx(this.selectCourseButton.getContext(), 32.0F),
                (int) HashUtils.dpFor(this.selectCourseButton, "getContext(...)", 8.0F),
                (int) HashUtils.dpFor(this.selectCourseButton, "getContext(...)", 32.0F),
                (int) HashUtils.dpFor(this.selectCourseButton, "getContext(...)", 8.0F)
        );
        selectCourseBackground.setColor(Color.parseColor("#007AFF"));
        // setCornerRadius takes raw pixels, so unlike the surrounding sizes this 8 is not scaled
        // by screen density.
        selectCourseBackground.setCornerRadius(8.0F);
        this.selectCourseButton.setBackground(selectCourseBackground);

        // Required because the course box below is constrained to this button's bottom.
        this.selectCourseButton.setId(View.generateViewId());
        ConstraintLayout.LayoutParams selectCourseButtonParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        selectCourseButtonParams.topToBottom = blueBackgroundView.getId(); // 约束到上方视图的底部
        // With an end constraint and no start constraint, the button stays against the parent's
        // end edge, inset by the 30-unit margin set next.
        selectCourseButtonParams.endToEnd = 0; // 约束到父视图的右侧
        selectCourseButtonParams.setMarginEnd((int) HashUtils.dpFor(this.selectCourseButton, "getContext(...)", 30.0F)); // 设置右侧间距
        this.selectCourseButton.setLayoutParams(selectCourseButtonParams);

        this.selectCourseButton.setOnClickListener(new SelectCourseClickListener(this, 0));

        rootLayout.addView(this.selectCourseButton);

    // 创建课程框视图
        this.courseBoxView = new View(this);
        this.courseBoxView.setId(View.generateViewId());
        // The box is 200 design units tall, placed 40 units below the button with 30-unit side
        // margins; its id anchors both labels.
        int courseBoxHeight = (int) ShareUtils.designToPx(this.courseBoxView.getContext(), 200.0F);
        ConstraintLayout.LayoutParams courseBoxParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, courseBoxHeight);
        courseBoxParams.topToBottom = this.selectCourseButton.getId(); // 约束到选/退课按钮的底部
        courseBoxParams.topMargin = (int) ShareUtils.designToPx(this.courseBoxView.getContext(), 40.0F);
        courseBoxParams.setMarginStart((int) ShareUtils.designToPx(this.courseBoxView.getContext(), 30.0F));
        courseBoxParams.setMarginEnd((int) ShareUtils.designToPx(this.courseBoxView.getContext(), 30.0F));
        this.courseBoxView.setLayoutParams(courseBoxParams);

        this.courseBoxView.setBackgroundColor(Color.parseColor("#EBF5FF"));

        rootLayout.addView(this.courseBoxView);

        // The box and the button each get their own SelectCourseClickListener, created with 1 and
        // 0 respectively.
        SelectCourseClickListener selectCourseClickListener = new SelectCourseClickListener(this, 1);
        this.courseBoxView.setOnClickListener(selectCourseClickListener);

    // 创建课程选择标签
        this.courseCountLabel = new TextView(this);
        this.courseCountLabel.setId(View.generateViewId());
        ConstraintLayout.LayoutParams courseCountLabelParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        courseCountLabelParams.topToTop = this.courseBoxView.getId(); // 约束到课程框顶部
        courseCountLabelParams.topMargin = (int) HashUtils.dpFor(this.courseCountLabel, "getContext(...)", 30.0F);

        courseCountLabelParams.startToStart = this.courseBoxView.getId(); // 约束到课程框的左侧
        courseCountLabelParams.setMarginStart((int) HashUtils.dpFor(this.courseCountLabel, "getContext(...)", 30.0F));
        this.courseCountLabel.setLayoutParams(courseCountLabelParams);

        this.courseCountLabel.setTextSize(ShareUtils.designToSp(this.courseCountLabel.getContext(), 36.0F));
        this.courseCountLabel.setTextColor(Color.BLACK); // 黑色

        rootLayout.addView(this.courseCountLabel);

    // 创建课程描述标签
        this.descriptionLabel = new TextView(this);
        this.descriptionLabel.setId(View.generateViewId());
        // Start and end are both tied to the box, so the text is laid out between the box edges
        // with 60-unit insets on each side, and setMaxLines(10) caps its height.
        ConstraintLayout.LayoutParams descriptionLabelParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        descriptionLabelParams.topToBottom = this.courseCountLabel.getId(); // 约束到选择标签的底部
        descriptionLabelParams.topMargin = (int) HashUtils.dpFor(this.descriptionLabel, "getContext(...)", 20.0F);
        descriptionLabelParams.startToStart = this.courseBoxView.getId(); // 约束到课程框的左侧
        descriptionLabelParams.endToEnd = this.courseBoxView.getId(); // 约束到课程框的右侧
        descriptionLabelParams.setMarginStart((int) HashUtils.dpFor(this.descriptionLabel, "getContext(...)", 60.0F));
        descriptionLabelParams.setMarginEnd((int) ShareUtils.designToPx(this.descriptionLabel.getContext(), 60.0F));
        this.descriptionLabel.setLayoutParams(descriptionLabelParams);

        this.descriptionLabel.setTextSize(ShareUtils.designToSp(this.descriptionLabel.getContext(), 28.0F));
        this.descriptionLabel.setTextColor(Color.DKGRAY); // 深灰色
        this.descriptionLabel.setMaxLines(10); // 设置最大行数为10

        rootLayout.addView(this.descriptionLabel);

        setContentView(rootLayout);

        // These handlers are set only after setContentView, so bar taps are wired from this point
        // on.
        this.bottomNavBar.setOnVerifyButtonTapped(new MyCourseNavigationAction(this, 4));
        this.bottomNavBar.setOnMessageButtonTapped(new MyCourseNavigationAction(this, 5));
        this.bottomNavBar.setOnProfileButtonTapped(new MyCourseNavigationAction(this, 6));

        // The catch covers only exceptions thrown while requestDefaults itself runs; anything
        // reported later through the callback never reaches it.
        try {
            String url = "https://course-api.example/app1/xuanketest";
            ApiClient.requestDefaults(url, kotlin.collections.MapsKt.emptyMap(), null, this, null, new LambdaDispatcher(27, this), 20);
        } catch (Exception e) {
            Log.e("MyCourseViewController", "加载课程异常", e);

            // 使用 runOnUiThread 确保在主线程中更新 UI
            runOnUiThread(new MyCourseErrorRunnable(this, 0));
        }
    }
}
