/*
 * Builds the screen for editing an existing post. It inflates a layout and overlays a back button
 * on the content root, then adds four parts to one container in this order: a header with a submit
 * button, a course selector, a title field and a rich text editor. All prefill data comes from the
 * HashMap passed as the intent extra "editData". Each top-level key read from it is type-checked
 * and falls back to empty text or zero, so a missing or mistyped entry leaves that field blank
 * instead of failing. The course list is taken from that map when it holds courses, and is
 * requested from the server only otherwise.
 */
package com.lordetor.qlb.pages.CysaLor;

import app.text.match.IntParser;

import app.util.HashUtils;

import app.emoji.ActionClickListener;

import app.bcp.ModeTouchListener;
import app.bcp.ActionClickListener2;

import app.comment.actions.CourseListCallback2;

import app.cysalor.CourseSelectorView;

import app.lifecycle.ActionDispatcher;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import java.util.Collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.campus.Navigator;

import app.comment.ui.ReportFocusListener;

public final class CysaLorTEditViewController extends AppCompatActivity {
   public static final int NO_ID = 0;
   public CourseSelectorView courseSelectorView;
   public EditText titleEditText;
   public RichEditorView richEditorView;
   public ImageButton backButton;
   /**
    * Parsed from the "postId" entry of editData, which may be a String or a Number; stays 0 when
    * the entry is absent or cannot be parsed.
    */
   public int postId;
   /**
    * Set only when editData carries a non-zero "courseid", together with courseName; otherwise it
    * stays 0 and courseName stays empty.
    */
   public int courseId;
   public final ArrayList courseList = new ArrayList<>();
   public String courseName = "";
   /**
    * Null when the extra is absent or is not a HashMap; every prefill step below checks for null
    * before reading it.
    */
   public HashMap editData;

   public CysaLorTEditViewController() {
      super();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run before the findViewById calls below, which look up the container and the content
      // root in this inflated hierarchy.
      this.setContentView(2131492901);

      ActionDispatcher backAction = new ActionDispatcher(9, this);
      ImageButton button = new ImageButton(this);
      Navigator.styleBackButton(button);
      // Uses FrameLayout params because the button is added straight to the content root, where it
      // overlays the inflated layout: 44dp square, 8dp from the left, no top margin.
      FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(Navigator.dpToPx(this, 44.0F), Navigator.dpToPx(this, 44.0F));
      backParams.leftMargin = Navigator.dpToPx(this, 8.0F);
      backParams.topMargin = 0;
      button.setLayoutParams(backParams);
      button.setOnClickListener(new ActionClickListener2(8, backAction));
      this.backButton = button;
      ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
      content.addView(this.backButton);

      // getSerializableExtra gives null when the extra is missing; the instanceof check then
      // leaves map null too.
      Serializable serializableExtra = this.getIntent().getSerializableExtra("editData");
      HashMap map;
      if (serializableExtra instanceof HashMap) {
         map = (HashMap) serializableExtra;
      } else {
         map = null;
      }

      this.editData = map;
      Objects.toString(map);
      System.out.getClass();

      CourseSelectorView selector = new CourseSelectorView(this);
      // Full width (-1), wrap height (-2), with margins of 32 design units at the sides and 10 at
      // top and bottom.
      ViewGroup.MarginLayoutParams selectorParams = new LinearLayout.LayoutParams(-1, -2);
      selectorParams.setMargins((int) ShareUtils.designToPx(selector.getContext(), 32.0F), (int) ShareUtils.designToPx(selector.getContext(), 10.0F),
              (int) ShareUtils.designToPx(selector.getContext(), 32.0F), (int) ShareUtils.designToPx(selector.getContext(), 10.0F));
      selector.setLayoutParams(selectorParams);
      selector.setOnCourseSelected(new CourseListCallback2(this, 0));
      // First selection from the map. For example, {coursename:"X", courseid:5} selects id "5";
      // {coursename:"X"} with no courseid still selects "X" with id "0"; an empty or missing name
      // selects nothing.
      Map initialData = this.editData;
      if (initialData != null) {
         Object nameValue = initialData.get("coursename");
         String initialName;
         if (nameValue instanceof String) {
            initialName = (String) nameValue;
         } else {
            initialName = null;
         }

         if (initialName == null) {
            initialName = "";
         }

         if (initialName.length() > 0) {
            Object idValue = initialData.get("courseid");
            Number idNumber;
            if (idValue instanceof Number) {
               idNumber = (Number) idValue;
            } else {
               idNumber = null;
            }

            // The id is turned to text with toString, so a Double such as 5.0 shows as "5.0" here,
            // while the later selection uses String.valueOf on an int and gives "5".
            Number initialId = idNumber == null ? Integer.valueOf(0) : idNumber;
            selector.setSelectedCourse(MapUtils.mapOfPairs(new Pair[]{new Pair("id", initialId.toString()), new Pair("name", initialName)}));
         }
      }

      this.courseSelectorView = selector;

      // Header row: flexible spacer followed by the submit button
      LinearLayout header = new LinearLayout(this);
      header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      header.setOrientation(0);
      header.setGravity(16);
      // The bottom padding separates the header from the selector that follows it.
      header.setPadding(0, 0, 0, (int) ShareUtils.designToPx(header.getContext(), 16.0F));
      TextView submitButton = new TextView(this);
      submitButton.setText("提交");
      submitButton.setTextColor(-1);
      submitButton.setTextSize(ShareUtils.designToSp(submitButton.getContext(), 32.0F));
      submitButton.setGravity(17);
      GradientDrawable background = HashUtils.createPaddedBackground(submitButton, (int) ShareUtils.designToPx(submitButton.getContext(), 32.0F),
              (int) HashUtils.dpForTextView(submitButton, "getContext(...)", 8.0F), (int) HashUtils.dpForTextView(submitButton, "getContext(...)", 32.0F),
              (int) HashUtils.dpForTextView(submitButton, "getContext(...)", 8.0F));
      background.setColor(Color.parseColor("#007AFF"));
      // setCornerRadius takes raw pixels, unlike the paddings above, which are converted through
      // the helpers.
      background.setCornerRadius(8.0F);
      submitButton.setBackground(background);
      LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(-2, -2);
      submitParams.gravity = 8388613;
      submitButton.setLayoutParams(submitParams);
      submitButton.setOnClickListener(new ActionClickListener(11, this));
      View spacer = new View(this);
      // A weighted spacer takes the free width of the row, so the submit button added after it
      // ends up at the far end.
      HashUtils.applyWeightedParams(0, 0, 1.0F, spacer);
      header.addView(spacer);
      // The header is then inserted at index 0 of the container, so it precedes any children the
      // layout already declares; the selector is appended after all of them.
      header.addView(submitButton);
      ((LinearLayout) this.findViewById(2131296460)).addView(header, 0);
      ((LinearLayout) this.findViewById(2131296460)).addView(this.courseSelectorView);

      Map coursesData = this.editData;
      if (coursesData != null) {
         Object coursesValue = coursesData.get("mycourses");
         List coursesRaw;
         if (coursesValue instanceof List) {
            coursesRaw = (List) coursesValue;
         } else {
            coursesRaw = null;
         }

         Iterable courses = coursesRaw == null ? (Iterable) Collections.emptyList() : coursesRaw;
         // collectionSizeOrDefault uses the list size as the initial capacity, or 10 if the value
         // is not a Collection.
         ArrayList courseMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(courses, 10));
         // Every element of "mycourses" must be a Map, because the loop casts each one and any
         // other element type throws ClassCastException.
         for (Map course : (Iterable<Map>) courses) {
            // Only String ids and names are kept. For example, {"id":7,"name":"Math"} becomes id
            // "" and name "Math", because the numeric id fails the instanceof check.
            Object courseIdValue = course.get("id");
            String id;
            if (courseIdValue instanceof String) {
               id = (String) courseIdValue;
            } else {
               id = null;
            }

            if (id == null) {
               id = "";
            }

            Pair idPair = new Pair("id", id);
            Object courseNameValue = course.get("name");
            String name;
            if (courseNameValue instanceof String) {
               name = (String) courseNameValue;
            } else {
               name = null;
            }

            if (name == null) {
               name = "";
            }

            courseMaps.add(MapUtils.mapOfPairs(idPair, new Pair("name", name)));
         }

         // The selector gets the rebuilt list only after the first selection was set at creation,
         // so that selection is made before any courses are known.
         this.courseSelectorView.setCourses(courseMaps);
         Object selectedIdValue = coursesData.get("courseid");
         Number selectedIdNumber;
         if (selectedIdValue instanceof Number) {
            selectedIdNumber = (Number) selectedIdValue;
         } else {
            selectedIdNumber = null;
         }

         int courseIdInt;
         if (selectedIdNumber != null) {
            // intValue truncates, so a Double 5.0 becomes 5 and 5.9 would also become 5.
            courseIdInt = selectedIdNumber.intValue();
         } else {
            courseIdInt = 0;
         }

         Object selectedNameValue = coursesData.get("coursename");
         String selectedName;
         if (selectedNameValue instanceof String) {
            selectedName = (String) selectedNameValue;
         } else {
            selectedName = null;
         }

         if (selectedName == null) {
            selectedName = "";
         }

         // A zero or missing courseid leaves courseId at 0, courseName empty and the first
         // selection in place. A non-zero one stores both values and reselects the course with its
         // id as integer text.
         if (courseIdInt != 0) {
            this.courseId = courseIdInt;
            this.courseName = selectedName;
            this.courseSelectorView.setSelectedCourse(MapUtils.mapOfPairs(new Pair[]{new Pair("id", String.valueOf(courseIdInt)), new Pair("name", selectedName)}));
         }
      }

      // Fetch the course list only when none were passed in
      Map requestData = this.editData;
      Collection passedCourses = null;
      if (requestData != null) {
         Object passedValue = requestData.get("mycourses");
         passedCourses = passedValue instanceof List ? (List) passedValue : null;
      }

      // A non-empty "mycourses" skips the request entirely, while a missing key, a non-List value
      // or an empty list triggers it; the response is handed to the callback.
      if (passedCourses == null || passedCourses.isEmpty()) {
         ApiClient.requestDefaults("https://courses.example/app1/getmycourse", kotlin.collections.MapsKt.emptyMap(), null, this, null, new CourseListCallback2(this, 1), 20);
      }

      EditText titleText = new EditText(this);
      ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
      titleParams.setMargins((int) HashUtils.dpForEditText(titleText, "getContext(...)", 32.0F), (int) HashUtils.dpForEditText(titleText, "getContext(...)", 10.0F),
              (int) HashUtils.dpForEditText(titleText, "getContext(...)", 32.0F), (int) HashUtils.dpForEditText(titleText, "getContext(...)", 10.0F));
      titleText.setLayoutParams(titleParams);
      titleText.setHint("输入标题");
      // The title may wrap to at most two lines.
      titleText.setMaxLines(2);
      titleText.setHintTextColor(Color.parseColor("#999999"));
      titleText.setTextColor(Color.parseColor("#1A1A1A"));
      this.titleEditText = titleText;
      ((LinearLayout) this.findViewById(2131296460)).addView(this.titleEditText);

      RichEditorView editorView = new RichEditorView(this, null, 6);
      ViewGroup.MarginLayoutParams editorParams = new LinearLayout.LayoutParams(-1,
              (int) HashUtils.dpForView(editorView, "getContext(...)", 600.0F));
      editorParams.setMargins((int) HashUtils.dpForView(editorView, "getContext(...)", 32.0F), (int) HashUtils.dpForView(editorView, "getContext(...)", 10.0F),
              (int) HashUtils.dpForView(editorView, "getContext(...)", 32.0F), (int) HashUtils.dpForView(editorView, "getContext(...)", 10.0F));
      editorView.setLayoutParams(editorParams);
      // The null check covers an editor whose hierarchy lacks this child; when present it is
      // hidden (8 is View.GONE).
      View panel = editorView.findViewById(2131296903);
      if (panel != null) {
         panel.setVisibility(8);
      }

      // The found view is cast to EditText, so a child of another type under this id would throw
      // ClassCastException.
      TextView bodyText = (EditText) editorView.findViewById(2131296902);
      if (bodyText != null) {
         bodyText.setHint("输入正文");
         AppUtils.applyPlaceholderColors(bodyText);
      }

      this.richEditorView = editorView;
      ((LinearLayout) this.findViewById(2131296460)).addView(this.richEditorView);
      ((LinearLayout) this.findViewById(2131296460)).setOnTouchListener(new ModeTouchListener(2, this));
      // Attached only after titleEditText was assigned above; calling it earlier would reach a
      // null field.
      this.titleEditText.setOnFocusChangeListener(new ReportFocusListener(2, this));

      // Prefill the post being edited
      Map postData = this.editData;
      if (postData != null) {
         // For example, "42" parses to 42 and 42.0 as a Number truncates to 42. When the parser
         // returns null for a String such as "abc", or the value has another type, postId becomes
         // 0.
         Object postIdValue = postData.get("postId");
         int parsedPostId;
         if (postIdValue instanceof String) {
            Integer parsed = IntParser.parseOrNull((String) postIdValue);
            if (parsed != null) {
               parsedPostId = parsed;
            } else {
               parsedPostId = 0;
            }
         } else if (postIdValue instanceof Number) {
            parsedPostId = ((Number) postIdValue).intValue();
         } else if (postIdValue instanceof Integer) {
            parsedPostId = ((Number) postIdValue).intValue();
         } else {
            parsedPostId = 0;
         }

         this.postId = parsedPostId;
         System.out.getClass();
         Object titleValue = postData.get("title");
         String title;
         if (titleValue instanceof String) {
            title = (String) titleValue;
         } else {
            title = null;
         }

         if (title == null) {
            title = "";
         }

         // A missing or non-String title clears the field to empty text.
         this.titleEditText.setText(title);
         Object contentValue = postData.get("oldcontent");
         String contentText;
         if (contentValue instanceof String) {
            contentText = (String) contentValue;
         } else {
            contentText = null;
         }

         // A missing or non-String "oldcontent" is passed on as an empty string, so
         // setContentFromJSON is always called with a non-null value once editData exists.
         String oldContent = "";
         if (contentText != null) {
            oldContent = contentText;
         }

         this.richEditorView.setContentFromJSON(oldContent);
      }
   }
}
