/*
 * Checks the rich editor round trip. Text typed into the editor, including bold spans, is
 * submitted to a preview activity and can later be brought back by the restore button. Each test
 * sets the EditText content and taps the submit label. Where the preview matters, the test builds
 * PostViewController from the intent the editor started. The restore tests clear the field first,
 * so restored text can only come from what was saved at submit.
 */
package com.lordetor.qlb.pages.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import com.lordetor.qlb.pages.LegacyScreens;
import com.lordetor.qlb.pages.richeditor.controllers.RichEditorViewController;
import com.lordetor.qlb.pages.richeditor.views.PostViewController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job F7: the typed text (part of it bold) shows in the preview, and restore brings the saved text back. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorViewControllerTest {
    @Test
    public void thePreviewShowsTheTypedTextAndRestoreBringsItBack() {
        RichEditorViewController editor = Robolectric.buildActivity(RichEditorViewController.class).setup().get();
        SpannableStringBuilder text = new SpannableStringBuilder("加粗正文");
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span covers characters 0 and 1, "加粗", and
        // leaves "正文" plain.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 33);
        editor.richEditorView.editText.setText(text);
        LegacyScreens.byText(editor.getWindow().getDecorView(), "提交").performClick();
        // The preview is built only from the editor's started intent, so the text it shows must
        // have travelled in that intent.
        PostViewController preview = Robolectric.buildActivity(PostViewController.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertNotNull(LegacyScreens.byText(preview.getWindow().getDecorView(), "加粗正文"));

        editor.richEditorView.editText.setText("");
        LegacyScreens.byText(editor.getWindow().getDecorView(), "恢复").performClick();
        assertEquals("加粗正文", editor.richEditorView.editText.getText().toString());
    }

    @Test
    public void thePreviewKeepsTheSpaceBetweenTheFirstTwoWords() {
        RichEditorViewController editor = Robolectric.buildActivity(RichEditorViewController.class).setup().get();
        // The single space between the two words must reach the preview unchanged, neither dropped
        // nor collapsed.
        editor.richEditorView.editText.setText("早上 好");
        LegacyScreens.byText(editor.getWindow().getDecorView(), "提交").performClick();
        PostViewController preview = Robolectric.buildActivity(PostViewController.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertNotNull(LegacyScreens.byText(preview.getWindow().getDecorView(), "早上 好"));
    }

    @Test
    public void restoreKeepsTheBoldOnTheBoldWordsOnly() {
        RichEditorViewController editor = Robolectric.buildActivity(RichEditorViewController.class).setup().get();
        SpannableStringBuilder text = new SpannableStringBuilder("加粗正文");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 33);
        editor.richEditorView.editText.setText(text);
        LegacyScreens.byText(editor.getWindow().getDecorView(), "提交").performClick();

        // Emptying the field first proves the text below comes from the saved copy, not from what
        // was still there.
        editor.richEditorView.editText.setText("");
        LegacyScreens.byText(editor.getWindow().getDecorView(), "恢复").performClick();
        Editable restored = editor.richEditorView.editText.getText();
        StyleSpan[] bold = restored.getSpans(0, restored.length(), StyleSpan.class);
        // Exactly one bold span ending at 2 means the bold came back on "加粗" alone, neither split
        // nor spread over "正文".
        assertEquals(1, bold.length);
        assertEquals(2, restored.getSpanEnd(bold[0]));
    }
}
