/*
 * Tests the comment cell and the comment list view directly, without an activity. Views are built
 * on the application context, cells are configured with a Comment, and views are found by text
 * through findText or through the flat list from descendants. The tests cover the like toggle and
 * its listener, the anonymous name shown for a hidden author, the size of a tall photo, and a
 * delegate set on the list after it is built.
 */
package com.lordetor.qlb.pages.CommentDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;
import com.lordetor.qlb.utils.ScreenUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainCommentDisplayCellTest {

    /**
     * Builds a comment with 5 likes, not liked, and its hide flag taken from the argument; it has
     * no picture.
     */
    private static Comment comment(int hide) {
        return new Comment("c1", "hello", "2026-12-01", new User("u1", "Ann", "", "North", null), 5, 0, hide,
                "post1", null, null, null, null);
    }

    /**
     * Searches depth first for the first TextView whose text equals the given string exactly, and
     * returns null when none matches.
     */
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
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        cell.setOnLikeTapped(c -> { tapped.add(c); return Unit.INSTANCE; });
        cell.configure(comment);
        assertNotNull(findText(cell, "Ann"));

        // The like label shows the count after two leading spaces, so it is found by that exact
        // text.
        TextView like = findText(cell, "  5");
        like.performClick();
        assertEquals(1, comment.isLiked);
        assertEquals(6, comment.likes);
        assertEquals("  6", like.getText().toString());
        // A second tap undoes the first: the count goes back to 5, isLiked to 0, and the listener
        // has heard both taps.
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

    @Test
    public void aTallPhotoFitsTheImageBox() {
        MainCommentDisplayCell cell = new MainCommentDisplayCell(RuntimeEnvironment.getApplication());
        // A portrait photo 3000 wide and 6000 tall: wider than the 400 rpx box and twice as tall as wide.
        cell.configure(new Comment("c2", "look", "2026-12-01", new User("u1", "Ann", "", "North", null), 0, 0, 0,
                "post1", null, "upload/a.jpg", 3000, 6000));
        // The box is 300 rpx high in pixels; a photo twice as tall as it is wide fills that height
        // and gets half of it as width.
        int boxHeight = (int) ScreenUtils.INSTANCE.rpxToPx(RuntimeEnvironment.getApplication(), 300f);
        ImageView photo = null;
        // The photo is taken to be the visible FIT_CENTER ImageView with a positive width and
        // height set in its layout params; if several match, the last one found wins.
        for (View view : descendants(cell, new ArrayList<>())) {
            if (view instanceof ImageView && view.getVisibility() == View.VISIBLE && view.getLayoutParams().height > 0
                    && view.getLayoutParams().width > 0 && ((ImageView) view).getScaleType() == ImageView.ScaleType.FIT_CENTER) {
                photo = (ImageView) view;
            }
        }
        assertNotNull(photo);
        assertEquals(boxHeight, photo.getLayoutParams().height);
        // A tolerance of 1 allows for rounding when the box height is halved.
        assertEquals(boxHeight / 2, photo.getLayoutParams().width, 1);
    }

    @Test
    public void aDelegateSetAfterConstructionHearsTheEmptyRowTap() {
        CommentDisplayView list = new CommentDisplayView(RuntimeEnvironment.getApplication());
        List<CommentDisplayView> tapped = new ArrayList<>();
        // The delegate is set only after the list is built; the measure and layout that follow
        // make the empty-state row's text findable before it is tapped.
        list.setDelegate(tapped::add);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        findText(list, "快来发布第一个评论吧～").performClick();
        assertEquals(1, tapped.size());
    }

    /**
     * Adds the view and then all its descendants, depth first, to the given list and returns that
     * list.
     */
    private static List<View> descendants(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                descendants(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
