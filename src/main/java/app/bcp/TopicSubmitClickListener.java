/*
 * Click handler for the topic page's buttons, chosen by mode. In submit mode it builds one
 * TopicSelectionInfo per page from 0 to pageCount - 1 and turns the list into a confirmation
 * message whose form depends on how many pages there are. The message is shown in a scrolling
 * AlertDialog. Only the confirm button runs ActionTask kind 1 with the collected list and a fresh
 * BooleanRef. The cancel button gets DefaultValueProvider kind 0 and a back-press cancel goes to
 * TopicCancelListener, and neither of them submits.
 */
package app.bcp;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.DataSourceHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/*
 * Mode 0 closes the topic page. Any other mode collects the selection of every topic page
 * and shows a confirmation dialog before submitting.
 */
public final class TopicSubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final YzbcptopicController controller;

    public TopicSubmitClickListener(YzbcptopicController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        YzbcptopicController controller2 = this.controller;
        switch (mode) {
            case 0: {
                int prefsMode = YzbcptopicController.PREFS_MODE;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                controller2.finish();
                return;
            }
            default: {
                int prefsMode = YzbcptopicController.PREFS_MODE;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                // While getSubmitting reports true the click is ignored, so repeated taps do not
                // open extra dialogs.
                if (controller2.getSubmitting()) return;
                // until is half-open: pageCount 3 gives pages 0, 1 and 2, and a pageCount of 0 or
                // less gives an empty list.
                IntRange range = RangesKt.until(0, controller2.pageCount);
                // collectionSizeOrDefault only sets the list's starting capacity; the number of
                // elements still comes from the loop.
                java.util.List selections = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator it = range.iterator();
                while (it.hasNext()) {

                    int next = ((IntIterator) it).nextInt();
                    // Stored answer for the page's option id first, then the page's own answer,
                    // then an empty selection named after the topic.
                    TopicSelectionInfo li = null;
                    Number optId = controller2.getOptionId(next);
                    if (optId != null) {
                        int optNum = optId.intValue();
                        li = (TopicSelectionInfo) controller2.getAnswers().get(optNum);
                    }
                    if (li == null) {
                        li = controller2.loadAnswer(next);
                    }
                    if (li == null) {
                        String topic = (String) CollectionsKt.getOrNull(controller2.getTopics(), next);
                        // Fallback name is the topic title at that index, or "话题" (topic) plus the
                        // 1-based page number when the titles list is too short, e.g. page index 2
                        // with two titles becomes 话题3.
                        li = new TopicSelectionInfo(0, false, topic == null ? "话题" + (next + 1) : topic, "");
                    }
                    selections.add(li);
                }
                ArrayList selList = (ArrayList) selections;
                int count = selList.size();
                CharSequence message;
                // Three or more pages get a one-sentence summary counting unanswered topics; one
                // or two pages get a line per topic.
                if (count >= 3) {

                    int c = 0;
                    if (!selList.isEmpty()) {
                        Iterator it2 = selList.iterator();
                        while (it2.hasNext()) {
                            TopicSelectionInfo li = (TopicSelectionInfo) it2.next();
                            int num = li.optionIndex;
                            if (num == 0) {
                                // Counts entries with optionIndex 0; e.g. options [1, 0, 3, 0]
                                // give c = 2 and the text "2 topics were not judged, are you sure
                                // you want to submit?". The overflow check throws only past
                                // Integer.MAX_VALUE.
                                if (++c < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                    if (c > 0) {
                        message = "有" + c + "个话题没有评判。你确定要提交吗？";
                    } else {
                        // When every topic has an option the message only asks for confirmation.
                        message = "你确定要提交吗？";
                    }
                } else {

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    int position = 0;
                    for (Object topicInfo : selList) {
                        int nextPosition = position + 1;
                        TopicSelectionInfo li = (TopicSelectionInfo) topicInfo;
                        // With two pages each line starts "话题1", "话题2"; a single page gets no
                        // prefix, and the verdict text then drops its leading comma.
                        String prefix = count > 1 ? "话题" + (position + 1) : "";
                        String line;
                        int num = li.optionIndex;
                        // optionIndex 0 reads "not selected, counts as abstaining" and is the only
                        // case that gets the red marker.
                        if (num == 0) {
                            String append = prefix.length() == 0 ? "未选，算弃权" : "，未选，算弃权";
                            line = prefix.concat(append);
                        } else {
                            String optText = prefix.length() == 0 ? "你选了\"" : "，你选了\"";
                            String label;
                            // Options 1, 2 and 3 read "want to see (worth expanding)", "not for me
                            // (topic OK)" and "not recommended (too empty, broad or drifting)";
                            // any other nonzero value shows "未选" (not selected) without the
                            // abstain marker.
                            if (num == 1) {
                                label = "想看（这个话题值得展开）";
                            } else if (num == 2) {
                                label = "不太对我 (但话题OK)";
                            } else if (num != 3) {
                                label = "未选";
                            } else {
                                label = "不建议（太空/太泛/易跑偏）";
                            }
                            line = prefix + DataSourceHelper.join(optText, label, "\"");
                            // The comment note is added only for answered topics; an abstention
                            // never mentions a comment.
                            if (li.hasComment) {
                                line = line + "，也有评论";
                            }
                        }
                        // index is the builder length before this line, so in-line offsets are
                        // shifted into the whole text: a line starting at 20 with 算弃权 at 5 is
                        // coloured from 25 to 28, three characters.
                        int index = builder.length();
                        builder.append((CharSequence) line);

                        // Abstentions are marked in red
                        int keywordIndex = StringsKt.indexOf(line, "算弃权", 0, false);
                        if (keywordIndex >= 0) {
                            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended right after
                            // the keyword is not coloured.
                            builder.setSpan(new ForegroundColorSpan(-65536), index + keywordIndex, index + keywordIndex + 3, 33);
                        }
                        // The separator goes only between lines; the closing sentence below
                        // supplies the last full stop and the question.
                        if (position < selList.size() - 1) {
                            builder.append((CharSequence) "。\n\n");
                        }
                        position = nextPosition;
                    }
                    builder.append((CharSequence) "。\n\n你确定要提交吗？");
                    message = builder;
                }
                // A new BooleanRef is made on each click and passed only to the submit task.
                kotlin.jvm.internal.Ref.BooleanRef ref = new kotlin.jvm.internal.Ref.BooleanRef();

                SpannableString spannable = SpannableString.valueOf(message);
                Intrinsics.checkNotNullExpressionValue(spannable, "valueOf(...)");
                DefaultValueProvider supplier = new DefaultValueProvider(0);
                ActionTask submitTask = new ActionTask(ref, controller2, selList, 1);
                // Padding scales with screen width as 40 units of a 750-unit design, e.g. 1080 px
                // wide gives 57 px.
                int dp20 = (int) (40.0f * controller2.getResources().getDisplayMetrics().widthPixels / 750.0f);
                ScrollView scrollView = new ScrollView(controller2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                // The dialog body is fixed at 40% of screen height, e.g. 2400 px gives 960 px;
                // longer text scrolls inside the ScrollView.
                layoutParams.height = (int) (controller2.getResources().getDisplayMetrics().heightPixels * 0.4d);
                scrollView.setLayoutParams(layoutParams);
                scrollView.setPadding(dp20, dp20, dp20, dp20);
                TextView textView = new TextView(controller2);
                textView.setText(spannable);
                // Opaque black text at 16 sp.
                textView.setTextColor(-16777216);
                textView.setTextSize(16.0f);
                scrollView.addView(textView);

                // DefaultValueProvider kind 0 returns Unit with no side effects, so the cancel
                // button submits nothing.
                DialogClickListener negativeListener = new DialogClickListener(supplier);
                // Confirm runs the submit task.
                DialogClickListener positiveListener = new DialogClickListener(2, submitTask);
                TopicCancelListener cancelListener = new TopicCancelListener();

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(controller2);
                dialogBuilder.setView(scrollView);
                dialogBuilder.setNegativeButton("取消", negativeListener);
                dialogBuilder.setPositiveButton("确定", positiveListener);
                dialogBuilder.setOnCancelListener(cancelListener);
                dialogBuilder.show();
                return;
            }
        }
    }
}
