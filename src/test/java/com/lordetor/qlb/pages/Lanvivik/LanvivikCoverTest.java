/*
 * Checks the topic cover and the collect buttons against held calls. A page answer with bgurl puts
 * a full-page cover, drawn from an image already in the cache, over the topic. Tapping the cover
 * shows the messages, and a later refresh keeps the topic open. Swiping to a covered topic hides
 * the write field until the pager comes back. An OK result from the cover editor makes the screen
 * fetch getntcoverbg and repaint the cover and title colours. Collecting a topic or a message
 * sends its cuid with state sc, and the button's selected state follows the answer or
 * is_collected.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job C1, the topic cover and the topic's collect button: a page answer with a cover background
 * covers the topic until the cover is tapped; a cover chosen in the cover editor (C7) shows on
 * return; the collect button follows collecttopic and the page's is_collected.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikCoverTest {
    /** Topic 7 with one message and the cover background covers/night.jpg. */
    private static final String COVER_PAGE = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"bgurl\":\"covers/night.jpg\","
            + "\"titlecolor\":\"#FFCC00\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],"
            + "\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\","
            + "\"text\":\"hello night\",\"time\":1700000000}]}";

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** A cover image already downloaded (CoverImageDownloader's cache), width pixels wide. */
    private static void cacheCover(String url, int width) throws Exception {
        // Writes a width-by-4 image into cover_images, named cover_ plus the URL's hash code. This
        // is the file the screen is expected to find before any download, and its width is how the
        // tests tell which image is shown.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover_images");
        dir.mkdirs();
        ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "cover_" + url.hashCode() + ".jpg"));
    }

    /**
     * Signs in, holds calls, builds the screen and answers its first pullbottom2 with the given
     * page, then returns the screen with that page applied.
     */
    private static LanvivikViewController openWith(String page) throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), page);
        return screen;
    }

    /**
     * Reads the pixel width of the cover's bitmap, 6 or 9 in these tests, to tell the two cached
     * images apart; it expects the drawable to be a BitmapDrawable.
     */
    private static int coverWidth(LanvivikViewController screen) {
        ImageView background = screen.findViewById(R.id.coverBackgroundImageView);
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void theCoverShowsOverTheTopicUntilItIsOpened() throws Exception {
        // The page's bgurl is the relative covers/night.jpg, and the cache entry is keyed by the
        // full URL the screen is expected to build from it.
        cacheCover("https://static.example/covers/night.jpg", 6);
        LanvivikViewController screen = openWith(COVER_PAGE);
        View root = screen.getWindow().getDecorView();
        ImageView background = screen.findViewById(R.id.coverBackgroundImageView);
        assertTrue("the cover is up", background.isShown());
        View page = (View) background.getParent();
        // The cover must fill its parent exactly, and the check that the width is above zero rules
        // out a pass where neither view has been laid out.
        assertTrue("the cover lies behind the whole page", page.getWidth() > 0 && background.getWidth() == page.getWidth() && background.getHeight() == page.getHeight());
        assertEquals(6, coverWidth(screen));
        TextView title = screen.findViewById(R.id.coverTitleLabel);
        assertEquals("the cover names the topic", "Night owls", title.getText().toString());
        // The titlecolor #FFCC00 reads as the opaque ARGB value 0xFFFFCC00.
        assertEquals(0xFFFFCC00, title.getCurrentTextColor());
        assertNull("the messages wait under the cover", LanvivikViewControllerTest.findText(root, "hello night"));

        background.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("the opened topic shows its messages", LanvivikViewControllerTest.findText(root, "hello night"));
        assertFalse("the cover is gone", background.isShown());
        TextView pageTitle = screen.findViewById(R.id.cv_nickname);
        // The cover's colour must not carry over to the opened page's title, which keeps
        // 0xFF222222.
        assertEquals("the opened page's title keeps its own colour", 0xFF222222, pageTitle.getCurrentTextColor());

        // a pull reloads the opened topic: it stays open
        ApiCalls.release();
        ApiCalls.hold();
        // A manual reload of the opened topic asks for cuid 7 again, and answering with the same
        // cover page must not bring the cover back.
        screen.refreshCurrentPage();
        Call refresh = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals(7, ApiCalls.body(refresh).getInt("cuid"));
        ApiCalls.answer(refresh, COVER_PAGE);
        assertNotNull(LanvivikViewControllerTest.findText(root, "hello night"));
        assertFalse(((View) screen.findViewById(R.id.coverBackgroundImageView)).isShown());
        assertEquals(0xFF222222, pageTitle.getCurrentTextColor());
    }

    @Test
    public void theOpenedTopicKeepsItsWriteFieldAfterASwipeToACoveredOne() throws Exception {
        // Adds topic 8 after topic 7 in recommend_items, so the pager has a second, still covered
        // page to swipe to.
        LanvivikViewController screen = openWith(COVER_PAGE.replace("{\"cuid\":7,\"title\":\"Night owls\"}]", "{\"cuid\":7,\"title\":\"Night owls\"},{\"cuid\":8,\"title\":\"Rainy days\"}]"));
        ApiCalls.release();
        ApiCalls.hold();
        // With topic 7 opened and its cover tapped away, the write field starts out shown.
        screen.openTopic(7, true);
        ((View) screen.findViewById(R.id.coverBackgroundImageView)).performClick();
        ShadowLooper.idleMainLooper();
        View write = screen.findViewById(R.id.virtualInputField);
        assertTrue("the opened topic has its write field", write.isShown());
        // Ten drags, each one fifteenth of the width, move the content two thirds of a page to the
        // left, with 16 ms of looper time per step. The following second of idle time lets the
        // pager settle.
        screen.viewPager2.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            screen.viewPager2.fakeDragBy(-screen.viewPager2.getWidth() / 15f);
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        screen.viewPager2.endFakeDrag();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse("the next topic's cover: no write field", write.isShown());
        screen.viewPager2.setCurrentItem(0, true);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("back on the opened topic its write field shows again", write.isShown());
    }

    @Test
    public void aCoverChosenInTheCoverEditorShowsOnReturn() throws Exception {
        // Two cached covers, 6 and 9 pixels wide, let coverWidth show whether the old or the new
        // background is drawn.
        cacheCover("https://static.example/covers/night.jpg", 6);
        cacheCover("https://cdn.example/covers/blue.jpg", 9);
        LanvivikViewController screen = openWith(COVER_PAGE);
        ApiCalls.release();
        ApiCalls.hold();

        // the page menu's 更换背景 opens the cover editor
        LanvivikViewControllerTest.pickMenu(screen, 7, "更换背景");
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditNtCoverBgViewController.class.getName(), editor.intent.getComponent().getClassName());
        // An OK result from the editor, with an empty data intent, is what makes the screen ask
        // getntcoverbg for the user's cover.
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, new Intent());

        Call call = ApiCalls.await("/lanvivik/getntcoverbg");
        assertEquals("u1", ApiCalls.body(call).getString("user_id"));
        // Here success is code 1, unlike pullbottom2's code 0, and bgurl covers/blue.jpg maps to
        // the cached image that is 9 pixels wide.
        ApiCalls.answer(call, "{\"code\":1,\"bgurl\":\"covers/blue.jpg\",\"titlecolor\":\"#00AAFF\",\"cover_pick_hint\":0}");
        assertEquals("the new background", 9, coverWidth(screen));
        TextView title = screen.findViewById(R.id.coverTitleLabel);
        assertEquals(0xFF00AAFF, title.getCurrentTextColor());
        // Unlike the page colour applied on open, a cover picked in the editor also recolours the
        // opened page's title.
        assertEquals("the page's title takes it", 0xFF00AAFF, ((TextView) screen.findViewById(R.id.cv_nickname)).getCurrentTextColor());
        assertTrue("the like/share bar stays", screen.findViewById(R.id.comment_footer).isShown());
    }

    @Test
    public void theCollectButtonShowsTheTopicsCollectedState() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        View button = screen.findViewById(R.id.topicCollectButton);
        assertFalse(button.isSelected());
        // Starting unselected, a tap should send collecttopic with state sc for topic 7. After an
        // answer of collected 1, the button shows as selected, with 已收藏 as its description.
        button.performClick();
        Call call = ApiCalls.await("/lanvivik/collecttopic");
        JSONObject body = ApiCalls.body(call);
        assertEquals(7, body.getInt("cuid"));
        assertEquals("sc", body.getString("state"));
        ApiCalls.answer(call, "{\"code\":0,\"collected\":1}");
        assertTrue("collected", button.isSelected());
        assertEquals("已收藏", button.getContentDescription());
    }

    @Test
    public void aPageAnswerCarryingIsCollectedShowsIt() throws Exception {
        // There is no collect tap here: is_collected 1 in the page answer alone must select the
        // button.
        LanvivikViewController screen = openWith("{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"is_collected\":1,"
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[]}");
        assertTrue(screen.findViewById(R.id.topicCollectButton).isSelected());
    }

    /** A message's own collect button sends its topic's cuid (the row reads the adapter's topicId). */
    @Test
    public void aMessagesCollectButtonCollectsItInItsTopic() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        View message = LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "hello night");
        ((View) message.getParent()).findViewById(R.id.message_action_collect).performClick();
        JSONObject body = ApiCalls.body(ApiCalls.await("/lanvivik/collectmessage"));
        assertEquals("m1", body.getString("message_id"));
        assertEquals(7, body.getInt("cuid"));
        assertEquals("sc", body.getString("state"));
    }

    /** The opened page's like, share and menu show their images; its share opens the channel sheet. */
    @Test
    public void theOpenedPagesButtonsShowAndItsShareOpensTheSheet() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // Each of the like, share and menu buttons must be shown and carry a drawable.
        for (int id : new int[] {R.id.comment_like_button, R.id.comment_share_button, R.id.cv_menu}) {
            ImageView button = screen.findViewById(id);
            assertTrue(button.isShown() && button.getDrawable() != null);
        }
        screen.findViewById(R.id.comment_share_button).performClick();
        // The share tap opens a dialog, and the sheet is recognised by its 微信好友 channel label.
        assertNotNull(LanvivikViewControllerTest.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
    }
}
