/*
 * Builds a screen for publishing a new course post entirely in code, with no inflated layout. A
 * vertical root holds a top row (back button, spacer, publish button), an options row (course
 * selector beside an anonymous-posting switch), a title field and a rich text editor. It receives
 * no prefill data, so the course list is requested from the server on every creation. The root
 * becomes the content view only at the end, after all children are attached and the request is
 * issued.
 */
package com.lordetor.qlb.pages.CysaLor.tpublish;

import app.analytics.SwitchFunction;

import app.util.HashUtils;

import app.emoji.ActionClickListener;

import app.bcp.ModeTouchListener;

import app.cysalor.CourseSelectorView;

import app.lifecycle.ActionDispatcher;

import app.comment.ui.ReportFocusListener;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.richeditor.views.RichEditorView;


import java.util.ArrayList;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.campus.Navigator;

import app.cysalor.CourseListCallback;

public final class CourseTPublishViewcontroller extends AppCompatActivity {
   public static final int NO_ID = 0;
   public CourseSelectorView courseSelectorView;
   public Switch anonymousSwitch;
   public EditText titleEditText;
   public RichEditorView richEditorView;
   public TextView publishButton;
   public LinearLayout container;
   public LinearLayout topButtonContainer;
   public final ArrayList courseList = new ArrayList<>();

   public CourseTPublishViewcontroller() {
      super();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout root = new LinearLayout(this);
      // Orientation 1 stacks children vertically; the padding of 32 design units is applied on all
      // four sides.
      root.setOrientation(1);
      root.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      int padding = (int) ShareUtils.designToPx(this, 32.0F);
      root.setPadding(padding, padding, padding, padding);
      this.container = root;

      // Top row: back button, flexible spacer, publish button
      LinearLayout topRow = new LinearLayout(this);
      topRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      topRow.setOrientation(0);
      topRow.setGravity(16);
      topRow.setPadding(0, 0, 0, (int) ShareUtils.designToPx(this, 16.0F));
      this.topButtonContainer = topRow;
      // The back button comes ready-made from Navigator with its dispatcher. Here it only gets
      // 44dp square params with a 16-unit gap before the next view.
      View backButton = Navigator.createBackButton(this, new ActionDispatcher(12, this));
      LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(Navigator.dpToPx(this, 44.0F), Navigator.dpToPx(this, 44.0F));
      backParams.setMarginEnd((int) ShareUtils.designToPx(this, 16.0F));
      backParams.topMargin = 0;
      backButton.setLayoutParams(backParams);
      TextView publish = new TextView(this);
      publish.setText("发布");
      publish.setBackgroundColor(Color.parseColor("#007AFF"));
      publish.setTextColor(-1);
      int publishHorizontal = (int) ShareUtils.designToPx(this, 32.0F);
      int publishVertical = (int) ShareUtils.designToPx(this, 16.0F);
      // 32 design units at the sides and 16 at top and bottom give the label a box wider than it
      // is tall.
      publish.setPadding(publishHorizontal, publishVertical, publishHorizontal, publishVertical);
      LinearLayout.LayoutParams publishParams = new LinearLayout.LayoutParams(-2, -2);
      publishParams.gravity = 8388613;
      publishParams.bottomMargin = (int) ShareUtils.designToPx(this, 16.0F);
      publish.setLayoutParams(publishParams);
      publish.setOnClickListener(new ActionClickListener(15, this));
      this.publishButton = publish;
      Navigator.configureHeaderRow(this.topButtonContainer, this.container);
      this.topButtonContainer.addView(backButton);
      View spacer = new View(this);
      // A weighted spacer absorbs the free width between the back button and the publish button,
      // pushing publish to the end of the row.
      HashUtils.applyWeightedParams(0, 0, 1.0F, spacer);
      this.topButtonContainer.addView(spacer);
      this.topButtonContainer.addView(this.publishButton);

      // Options row: course selector and anonymous switch side by side
      LinearLayout optionsRow = new LinearLayout(this);
      ViewGroup.MarginLayoutParams optionsParams = new LinearLayout.LayoutParams(-1, -2);
      int optionsHorizontal = (int) ShareUtils.designToPx(this, 32.0F);
      int optionsVertical = (int) ShareUtils.designToPx(this, 10.0F);
      optionsParams.setMargins(optionsHorizontal, optionsVertical, optionsHorizontal, optionsVertical);
      optionsRow.setLayoutParams(optionsParams);
      optionsRow.setOrientation(0);
      CourseSelectorView selector = new CourseSelectorView(this);
      // Width 0 with weight 0.5, matched by the switch row, splits the row's free width equally
      // between the selector and the switch row after each one's 32-unit side margins.
      LinearLayout.LayoutParams selectorParams = new LinearLayout.LayoutParams(0, -2);
      selectorParams.weight = 0.5F;
      int selectorHorizontal = (int) ShareUtils.designToPx(this, 32.0F);
      int selectorVertical = (int) ShareUtils.designToPx(this, 10.0F);
      selectorParams.setMargins(selectorHorizontal, selectorVertical, selectorHorizontal, selectorVertical);
      selector.setLayoutParams(selectorParams);
      selector.setOnCourseSelected(new SwitchFunction(9));
      this.courseSelectorView = selector;
      LinearLayout anonymousRow = new LinearLayout(this);
      LinearLayout.LayoutParams anonymousParams = new LinearLayout.LayoutParams(0, -2);
      anonymousParams.weight = 0.5F;
      int anonymousHorizontal = (int) ShareUtils.designToPx(this, 32.0F);
      int anonymousVertical = (int) ShareUtils.designToPx(this, 10.0F);
      anonymousParams.setMargins(anonymousHorizontal, anonymousVertical, anonymousHorizontal, anonymousVertical);
      anonymousParams.gravity = 8388629;
      anonymousRow.setLayoutParams(anonymousParams);
      anonymousRow.setOrientation(0);
      TextView anonymousLabel = new TextView(this);
      anonymousLabel.setText("匿名发布");
      anonymousLabel.setTextSize(ShareUtils.designToSp(this, 32.0F));
      ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
      labelParams.setMarginEnd((int) ShareUtils.designToPx(this, 16.0F));
      anonymousLabel.setLayoutParams(labelParams);
      // The switch state is not read anywhere in this method; it is kept in anonymousSwitch.
      Switch anonymous = new Switch(this);
      anonymous.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      this.anonymousSwitch = anonymous;
      anonymousRow.addView(anonymousLabel);
      anonymousRow.addView(this.anonymousSwitch);
      optionsRow.addView(this.courseSelectorView);
      optionsRow.addView(anonymousRow);

      EditText title = new EditText(this);
      title.setHint("输入标题");
      AppUtils.applyPlaceholderColors(title);
      title.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      this.titleEditText = title;
      RichEditorView editorView = new RichEditorView(this, null, 6);
      // The fixed editor height is 600 design units; the child with this id is hidden below if
      // present.
      editorView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(this, 600.0F)));
      View panel = editorView.findViewById(2131296903);
      if (panel != null) {
         panel.setVisibility(8);
      }

      this.richEditorView = editorView;
      // The order of these calls sets the vertical order of the rows inside the root.
      this.container.addView(this.topButtonContainer);
      this.container.addView(optionsRow);
      this.container.addView(this.titleEditText);
      this.container.addView(this.richEditorView);
      this.container.setOnTouchListener(new ModeTouchListener(4, this));
      this.titleEditText.setOnFocusChangeListener(new ReportFocusListener(3, this));
      // The response is handled by the callback given here.
      ApiClient.requestDefaults("https://courses.example/app1/getmycourse", kotlin.collections.MapsKt.emptyMap(), null, this, null, new CourseListCallback(this, 1), 20);
      // The root built above becomes the content view last, so every child is already in place
      // when it is shown.
      this.setContentView(this.container);
   }
}
