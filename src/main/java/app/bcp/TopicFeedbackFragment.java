/*
 * Builds in code a feedback page for one topic: a title, three option buttons and an optional
 * comment box with a character counter, stacked from the bottom with a ConstraintLayout. On view
 * creation it asks dataSource for a saved TopicSelectionInfo and restores the option and comment
 * only when the saved title matches this topic; otherwise it resets to no option and empty text.
 * On pause it packs the option, whether a non-blank comment exists, the title and the comment into
 * a TopicSelectionInfo for callback. Clicks reach MultiClickListener and edits reach
 * FeedbackTextWatcher, both holding this fragment.
 */
package app.bcp;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.emoji.MultiClickListener;
import app.ui.dispatch.DispatchRunnable;

import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TopicFeedbackFragment extends Fragment {
   /**
    * Treated as a zero-based position: topicIndex + 1 feeds the fallback title used when topic is
    * empty.
    */
   public int topicIndex;
   /**
    * Receives the TopicSelectionInfo built in onPause; when null, the result is not delivered
    * anywhere.
    */
   public kotlin.jvm.functions.Function1 callback;
   /**
    * Supplies the saved TopicSelectionInfo in onViewCreated; a null source or a null result both
    * lead to resetComment.
    */
   public kotlin.jvm.functions.Function0 dataSource;
   /**
    * An empty topic switches buildResult and the restore check in onViewCreated to the numbered
    * fallback title.
    */
   public String topic = "";
   /**
    * 1 to 3 name the chosen button by its tag, 0 means none as set by resetComment; a restored
    * value outside 1 to 3 is kept but highlights nothing.
    */
   public int selectedOption;
   /**
    * Shown as the counter's denominator; restored comments are cut to this many characters.
    */
   public final int maxLength = 120;
   /**
    * Fixed to true, so onViewCreated always makes the title label visible.
    */
   public final boolean titleVisible = true;
   public TextView topicTitleLabel;
   public TextView emptyStateLabel;
   public LinearLayout optionsContainerView;
   public Button optionButton1;
   public Button optionButton2;
   public Button optionButton3;
   public LinearLayout commentInputView;
   public EditText commentTextView;
   public TextView characterCountLabel;
   /**
    * True only while onViewCreated writes saved state back into the views, bracketing the setText
    * calls there.
    */
   public boolean isRestoring;

   public TopicFeedbackFragment() {
   }

   /**
    * Needs the views built in onCreateView; restores the unselected look on all three buttons,
    * clears the choice to 0 and empties the comment, with the counter shown as 0/120 in grey.
    */
   public final void resetComment() {
      this.updateOptionStyles();
      this.selectedOption = 0;
      this.commentTextView.setText("");
      this.characterCountLabel.setText("0/" + this.maxLength);
      this.characterCountLabel.setTextColor(Color.rgb(153, 153, 153));
   }

   /**
    * Makes one unselected button with a white fill, a grey border and black 13 sp text. Radius and
    * stroke scale with screen width divided by 750, e.g. on a 1080 px wide screen the radius is 8
    * * 1080 / 750 = 11.52 px and the stroke is (int)(2 * 1080 / 750) = 2 px. The tag 1 to 3
    * matches selectedOption numbering.
    */
   public final Button createOptionButton(int tag, int horizontalPadding, String title) {
      float cornerRadius = 8.0F * this.requireContext().getResources().getDisplayMetrics().widthPixels / 750.0F;
      int strokeWidth = (int)(2.0F * this.requireContext().getResources().getDisplayMetrics().widthPixels / 750.0F);
      int strokeColor = Color.parseColor("#E5E5EA");
      GradientDrawable background = new GradientDrawable();
      background.setColor(-1);
      background.setCornerRadius(cornerRadius);
      background.setStroke(strokeWidth, strokeColor);
      Button button = new Button(this.requireContext());
      button.setText(title);
      button.setTag(Integer.valueOf(tag));
      button.setTypeface(null, 0);
      button.setBackground(background);
      button.setTextColor(-16777216);
      button.setTextSize(13.0F);
      button.setPadding(horizontalPadding, 0, horizontalPadding, 0);
      button.setElevation(0.0F);
      // Removing the state list animator together with zero elevation drops the raised press
      // shadow a default Button has.
      button.setStateListAnimator(null);
      // Each button gets its own listener built from this fragment, the number 10 and the button
      // itself.
      button.setOnClickListener(new MultiClickListener(this, 10, button));
      return button;
   }

   /**
    * Snapshots the current input without changing it; needs commentTextView to exist, so it only
    * works after onCreateView.
    */
   public final TopicSelectionInfo buildResult() {
      Editable text = this.commentTextView.getText();
      String comment;
      if (text == null || (comment = text.toString()) == null) {
         comment = "";
      }

      // Whitespace-only text counts as no comment, e.g. three spaces give hasComment false while
      // comment still holds the spaces.
      boolean hasComment = StringsKt.trim(comment).toString().length() > 0;
      // An empty topic falls back to d_2.h applied to topicIndex + 1 and "话题", e.g. index 0 passes
      // 1.
      String title = this.topic.length() == 0 ? androidx.activity.result.d_2.h(this.topicIndex + 1, "话题") : this.topic;
      return new TopicSelectionInfo(this.selectedOption, hasComment, title, comment);
   }

   /**
    * Puts one shared unselected drawable on all three buttons and sets their text back to black,
    * undoing any highlight from a restore.
    */
   public final void updateOptionStyles() {
      float cornerRadius = 8.0F * this.requireContext().getResources().getDisplayMetrics().widthPixels / 750.0F;
      int strokeWidth = (int)(2.0F * this.requireContext().getResources().getDisplayMetrics().widthPixels / 750.0F);
      GradientDrawable background = new GradientDrawable();
      background.setColor(-1);
      background.setCornerRadius(cornerRadius);
      background.setStroke(strokeWidth, Color.parseColor("#E5E5EA"));

      for (Button button : (List<Button>) CollectionsKt.listOf(new Button[]{this.optionButton1, this.optionButton2, this.optionButton3})) {
         button.setBackground(background);
         button.setTextColor(-16777216);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Every view gets a generated id because the ConstraintSet below links views by id, and 0
      // there means the parent.
      ConstraintLayout rootLayout = new ConstraintLayout(this.requireContext());
      rootLayout.setId(View.generateViewId());
      rootLayout.setBackgroundColor(-1);

      TextView titleLabel = new TextView(this.requireContext());
      titleLabel.setId(View.generateViewId());
      titleLabel.setText(this.topic);
      // Title text and spacing are sized through ShareUtils from design values, like the paddings
      // below.
      titleLabel.setTextSize(ShareUtils.scaleTextSize(this.requireContext(), 36.0F));
      titleLabel.setTypeface(null, 1);
      titleLabel.setTextColor(-16777216);
      titleLabel.setMaxLines(15);
      titleLabel.setLineSpacing(ShareUtils.designToSp(this.requireContext(), 12.0F), 1.0F);
      titleLabel.setPadding(
         (int)ShareUtils.designToSp(this.requireContext(), 128.0F),
         (int)ShareUtils.designToSp(this.requireContext(), 16.0F),
         (int)ShareUtils.designToSp(this.requireContext(), 128.0F),
         (int)ShareUtils.designToSp(this.requireContext(), 20.0F)
      );
      this.topicTitleLabel = titleLabel;

      TextView emptyLabel = new TextView(this.requireContext());
      emptyLabel.setId(View.generateViewId());
      emptyLabel.setText("暂无验证内容");
      // Alignment 4 is centre and visibility 8 is GONE, so the empty-state label is built centred
      // and hidden.
      emptyLabel.setTextAlignment(4);
      emptyLabel.setTextSize(20.0F);
      emptyLabel.setTextColor(Color.rgb(153, 153, 153));
      emptyLabel.setVisibility(8);
      this.emptyStateLabel = emptyLabel;

      LinearLayout optionsLayout = new LinearLayout(this.requireContext());
      optionsLayout.setId(View.generateViewId());
      // Orientation 0 lays the buttons out in a row; colour 0 leaves the row transparent.
      optionsLayout.setOrientation(0);
      optionsLayout.setBackgroundColor(0);
      int optionsPadding = (int)ShareUtils.designToSp(this.requireContext(), 16.0F);
      optionsLayout.setPadding(optionsPadding, 0, optionsPadding, 0);
      this.optionsContainerView = optionsLayout;

      int optionHeight = (int)ShareUtils.designToSp(this.requireContext(), 100.0F);
      int optionSpacing = (int)ShareUtils.designToSp(this.requireContext(), 8.0F);
      int buttonPadding = (int)ShareUtils.designToSp(this.requireContext(), 12.0F);
      this.optionButton1 = this.createOptionButton(1, buttonPadding, "想看（话题值得展开）");
      this.optionButton2 = this.createOptionButton(2, buttonPadding, "不太感兴趣 (但话题OK)");
      this.optionButton3 = this.createOptionButton(3, buttonPadding, "不建议（太空/太泛/易跑偏）");
      // Each button has width 0 and weight 1, so the three split the row equally; half the spacing
      // on each inner side gives a full gap between neighbours, e.g. 8 design units become 4 + 4
      // with no outer margins.
      int halfSpacing = optionSpacing / 2;
      LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, optionHeight, 1.0F);
      firstParams.setMarginEnd(halfSpacing);
      this.optionsContainerView.addView(this.optionButton1, firstParams);
      LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(0, optionHeight, 1.0F);
      middleParams.setMarginStart(halfSpacing);
      middleParams.setMarginEnd(halfSpacing);
      this.optionsContainerView.addView(this.optionButton2, middleParams);
      LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(0, optionHeight, 1.0F);
      lastParams.setMarginStart(halfSpacing);
      this.optionsContainerView.addView(this.optionButton3, lastParams);

      LinearLayout inputLayout = new LinearLayout(this.requireContext());
      inputLayout.setId(View.generateViewId());
      // Orientation 1 stacks the input frame vertically inside the padded container.
      inputLayout.setOrientation(1);
      inputLayout.setBackgroundColor(0);
      int inputHorizontalPadding = (int)ShareUtils.designToSp(this.requireContext(), 16.0F);
      int inputVerticalPadding = (int)ShareUtils.designToSp(this.requireContext(), 16.0F);
      inputLayout.setPadding(inputHorizontalPadding, inputVerticalPadding, inputHorizontalPadding, inputVerticalPadding);
      this.commentInputView = inputLayout;

      FrameLayout inputFrame = new FrameLayout(this.requireContext());
      inputFrame.setId(View.generateViewId());

      EditText commentText = new EditText(this.requireContext());
      commentText.setId(View.generateViewId());
      commentText.setHint("(可选) 一句话说说你对话题的感受。");
      AppUtils.applyInputStyle(commentText);
      commentText.setHintTextColor(Color.parseColor("#999999"));
      commentText.setTextColor(-16777216);
      commentText.setTextSize(ShareUtils.scaleTextSize(this.requireContext(), 28.0F));
      commentText.setBackgroundColor(-1);
      commentText.setMinLines(3);
      commentText.setMaxLines(6);
      float inputCornerRadius = ShareUtils.designToSp(this.requireContext(), 16.0F);
      int inputStrokeWidth = (int)ShareUtils.designToSp(this.requireContext(), 2.0F);
      GradientDrawable inputBackground = new GradientDrawable();
      inputBackground.setColor(-1);
      inputBackground.setCornerRadius(inputCornerRadius);
      inputBackground.setStroke(inputStrokeWidth, Color.parseColor("#E5E5EA"));
      commentText.setBackground(inputBackground);
      int textPadding = (int)ShareUtils.designToSp(this.requireContext(), 16.0F);
      // Extra bottom padding leaves room for the character counter
      commentText.setPadding(textPadding, textPadding, textPadding, (int)ShareUtils.designToSp(this.requireContext(), 40.0F));
      commentText.setIncludeFontPadding(false);
      // 8388659 is START | TOP, so text starts in the top-start corner rather than vertically
      // centred.
      commentText.setGravity(8388659);
      // The watcher gets this fragment and the EditText, so it can update the counter as the text
      // changes.
      commentText.addTextChangedListener(new FeedbackTextWatcher(this, commentText));
      // -1 is MATCH_PARENT, making the EditText fill the frame so the counter overlays its lower
      // edge.
      commentText.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      this.commentTextView = commentText;

      TextView countLabel = new TextView(this.requireContext());
      countLabel.setId(View.generateViewId());
      countLabel.setText("0/" + this.maxLength);
      countLabel.setTextSize(ShareUtils.scaleTextSize(this.requireContext(), 24.0F));
      countLabel.setTextColor(Color.parseColor("#999999"));
      // Alignment 6 is view-end; gravity 8388693 is END | BOTTOM, pinning the counter to the
      // frame's bottom-end corner with a 12 design-unit margin.
      countLabel.setTextAlignment(6);
      FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(-2, -2);
      countParams.gravity = 8388693;
      int countMargin = (int)ShareUtils.designToSp(this.requireContext(), 12.0F);
      countParams.setMargins(0, 0, countMargin, countMargin);
      countLabel.setLayoutParams(countParams);
      this.characterCountLabel = countLabel;

      inputFrame.addView(this.commentTextView);
      inputFrame.addView(this.characterCountLabel);
      // The frame has a fixed height of 200 design units, so minLines and maxLines only shape text
      // inside it.
      int inputHeight = (int)ShareUtils.designToSp(this.requireContext(), 200.0F);
      this.commentInputView.addView(inputFrame, new LinearLayout.LayoutParams(-1, inputHeight));

      FrameLayout titleContainer = new FrameLayout(this.requireContext());
      titleContainer.setId(View.generateViewId());
      FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, -2);
      // Gravity 17 centres the title within its container, which the constraints stretch between
      // the top and the options row.
      titleParams.gravity = 17;
      titleContainer.addView(this.topicTitleLabel, titleParams);
      rootLayout.addView(titleContainer);
      // Posted to the label's queue so DispatchRunnable with 10 runs later on the UI thread rather
      // than during view construction.
      this.topicTitleLabel.post(new DispatchRunnable(10, this));
      rootLayout.addView(this.emptyStateLabel);

      // Width 0 means match constraints, so the start and end links below decide the row's width.
      ViewGroup.MarginLayoutParams optionsParams = new ConstraintLayout.LayoutParams(0, optionHeight);
      optionsParams.setMargins(0, 0, 0, 0);
      rootLayout.addView(this.optionsContainerView, optionsParams);
      // -2 is WRAP_CONTENT, letting the input container take the frame's fixed height plus
      // padding.
      ViewGroup.MarginLayoutParams inputParams = new ConstraintLayout.LayoutParams(0, -2);
      inputParams.setMargins(0, 0, 0, 0);
      rootLayout.addView(this.commentInputView, inputParams);

      // Sides: 3 top, 4 bottom, 6 start, 7 end; id 0 is the parent
      ConstraintSet constraints = new ConstraintSet();
      constraints.clone(rootLayout);
      constraints.connect(titleContainer.getId(), 3, 0, 3, 0);
      constraints.connect(titleContainer.getId(), 6, 0, 6, 0);
      constraints.connect(titleContainer.getId(), 7, 0, 7, 0);
      // Ties the title's bottom to 16 design units above the options row; with its top at the
      // parent's top, it fills the space above.
      constraints.connect(titleContainer.getId(), 4, this.optionsContainerView.getId(), 3, (int)ShareUtils.designToSp(this.requireContext(), 16.0F));
      // Height 0 (match constraints) lets the title container stretch or shrink with the space
      // left above the options row.
      constraints.constrainHeight(titleContainer.getId(), 0);
      // Linked on all four sides to the parent, so when shown the empty-state label sits centred
      // over the whole page.
      constraints.connect(this.emptyStateLabel.getId(), 3, 0, 3, 0);
      constraints.connect(this.emptyStateLabel.getId(), 4, 0, 4, 0);
      constraints.connect(this.emptyStateLabel.getId(), 6, 0, 6, 0);
      constraints.connect(this.emptyStateLabel.getId(), 7, 0, 7, 0);
      constraints.connect(this.optionsContainerView.getId(), 6, 0, 6, 0);
      constraints.connect(this.optionsContainerView.getId(), 7, 0, 7, 0);
      int optionsBottomMargin = (int)ShareUtils.designToSp(this.requireContext(), 0.0F);
      // Margin 0 puts the options row directly on top of the input box.
      constraints.connect(this.optionsContainerView.getId(), 4, this.commentInputView.getId(), 3, optionsBottomMargin);
      constraints.constrainHeight(this.optionsContainerView.getId(), optionHeight);
      constraints.connect(this.commentInputView.getId(), 6, 0, 6, 0);
      constraints.connect(this.commentInputView.getId(), 7, 0, 7, 0);
      // Anchoring the input box to the parent's bottom fixes the stack from the bottom up: input,
      // then options, then title.
      constraints.connect(this.commentInputView.getId(), 4, 0, 4, 0);
      // Width 0 stretches the input box between the start and end links set just above.
      constraints.constrainWidth(this.commentInputView.getId(), 0);
      constraints.constrainHeight(this.commentInputView.getId(), -2);
      constraints.applyTo(rootLayout);
      return rootLayout;
   }

   /**
    * Reports the current answer each time the fragment pauses; buildResult reads commentTextView,
    * so this relies on the views from onCreateView.
    */
   @Override
   public final void onPause() {
      super.onPause();
      kotlin.jvm.functions.Function1 callback = this.callback;
      if (callback != null) {
         callback.invoke(this.buildResult());
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // 0 is VISIBLE and 8 is GONE; since titleVisible is fixed true, the label is always shown.
      this.topicTitleLabel.setVisibility(this.titleVisible ? 0 : 8);
      this.topicTitleLabel.setText(this.topic);
      this.topicTitleLabel.post(new DispatchRunnable(10, this));
      // Set before any state is written into the views and cleared after both restore and reset
      // paths.
      this.isRestoring = true;
      TopicSelectionInfo saved;
      if (this.dataSource != null) {
         saved = (TopicSelectionInfo)this.dataSource.invoke();
      } else {
         saved = null;
      }

      if (saved != null) {
         String savedTopic = saved.topicTitle;
         // The saved answer is restored only when it belongs to this topic
         if (!Objects.equals(savedTopic, this.topic) && (this.topic.length() != 0 || !Objects.equals(savedTopic, "话题" + (this.topicIndex + 1)))) {
            this.resetComment();
         } else {
            int option = saved.optionIndex;
            this.selectedOption = option;
            // Only 1 to 3 map to a button; 0 or any other value leaves all buttons in their
            // default style.
            if (1 <= option && option < 4) {
               List list = CollectionsKt.listOf(new Button[]{this.optionButton1, this.optionButton2, this.optionButton3});
               float cornerRadius = 8.0F * this.requireContext().getResources().getDisplayMetrics().widthPixels / 750.0F;
               GradientDrawable selectedBackground = new GradientDrawable();
               // The selected look uses the same fill and border colour, with white text set
               // below.
               selectedBackground.setColor(Color.parseColor("#007AFF"));
               selectedBackground.setCornerRadius(cornerRadius);
               selectedBackground.setStroke((int)(2.0F * this.requireContext().getResources().getDisplayMetrics().widthPixels / 750.0F),
                  Color.parseColor("#007AFF"));
               // getOrNull with selectedOption - 1 picks the button by position, e.g. option 2
               // gives index 1, optionButton2.
               Button button = (Button)CollectionsKt.getOrNull(list, this.selectedOption - 1);
               if (button != null) {
                  button.setBackground(selectedBackground);
                  button.setTextColor(-1);
               }
            }

            // Truncates to at most maxLength characters, e.g. a 150-character saved comment keeps
            // its first 120 and the counter reads 120/120.
            String comment = StringsKt.take(saved.commentText, this.maxLength);
            this.commentTextView.setText(comment);
            this.characterCountLabel.setText(comment.length() + "/" + this.maxLength);
         }
      } else {
         // With no saved info the page starts fresh: no option, empty comment, counter at 0/120.
         this.resetComment();
      }

      this.isRestoring = false;
   }
}
