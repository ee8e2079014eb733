package app.emoji;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Xuanke.CourseListViewController;
import com.lordetor.qlb.pages.inputandsend.SystemInputView;
import com.lordetor.qlb.pages.reg.SchoolSelectionViewController;
import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import java.util.ArrayList;

import app.school.School;

/**
 * The text watchers of several inputs, picked by id; each reacts once the text has changed:
 * 0 re-applies emoji spans, 2 clears the report dialog's error, 3 refreshes the search overlay's
 * clear button, 6 filters the course list, 7 enables the send button, 9 filters the schools,
 * 10 reports the rich editor's content; 1 (the reminder text) needs nothing.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final int id;

    public SearchTextWatcher(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        switch (id) {
            case 0:
                ((EmojiEditText) owner).refreshSpans(s);
                break;
            case 2:
                ((app.comment.ui.ReportDialog) owner).errorView.setText("");
                break;
            case 3:
                ((LanvivikSearchOverlayView) owner).updateClearButton();
                break;
            case 6:
                ((CourseListViewController) owner).filterCourses(text.trim());
                break;
            case 7: {
                SystemInputView view = (SystemInputView) owner;
                boolean hasText = !text.trim().isEmpty();
                view.sendButton.setEnabled(hasText);
                view.sendButton.setAlpha(hasText ? 1f : 0.5f);
                break;
            }
            case 9: {
                SchoolSelectionViewController controller = (SchoolSelectionViewController) owner;
                String query = text.trim();
                ArrayList<School> shown = controller.displayedSchools;
                shown.clear();
                for (Object item : controller.schools) {
                    School school = (School) item;
                    if (query.isEmpty() || school.name.contains(query)) {
                        shown.add(school);
                    }
                }
                RecyclerView.Adapter<?> adapter = controller.recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 10: {
                RichEditorView editor = (RichEditorView) owner;
                // An emptied editor has no JSON (getContentAsJSON is null): the listener, which takes a
                // non-null content, hears only about content.
                String json = editor.getContentAsJSON();
                if (editor.contentChangeListener != null && json != null) {
                    editor.contentChangeListener.invoke(json);
                }
                break;
            }
            default:
                break;
        }
    }
}
