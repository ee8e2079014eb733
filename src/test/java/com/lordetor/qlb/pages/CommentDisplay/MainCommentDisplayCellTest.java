package com.lordetor.qlb.pages.CommentDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainCommentDisplayCellTest {

    private static Comment comment(int hide) {
        return new Comment("c1", "hello", "2026-12-01", new User("u1", "Ann", "", "North", null), 5, 0, hide,
                "post1", null, null, null, null);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void likeTapTogglesTheCommentAndTellsTheListener() {
        MainCommentDisplayCell cell = new MainCommentDisplayCell(RuntimeEnvironment.getApplication());
        Comment comment = comment(0);
        List<Comment> tapped = new ArrayList<>();
        cell.setOnLikeTapped(c -> { tapped.add(c); return Unit.INSTANCE; });
        cell.configure(comment);
        assertNotNull(findText(cell, "Ann"));

        TextView like = findText(cell, "  5");
        like.performClick();
        assertEquals(1, comment.isLiked);
        assertEquals(6, comment.likes);
        assertEquals("  6", like.getText().toString());
        like.performClick();
        assertEquals(0, comment.isLiked);
        assertEquals(5, comment.likes);
        assertEquals(2, tapped.size());
    }

    @Test
    public void hiddenAuthorShowsAsAnonymous() {
        MainCommentDisplayCell cell = new MainCommentDisplayCell(RuntimeEnvironment.getApplication());
        cell.configure(comment(1));
        assertNotNull(findText(cell, "匿名用户"));
    }
}
