/*
 * Checks the full-screen image viewer opened from an image message. openViewer signs in, answers
 * the topic screen's first page with one image message, finds the view with id imageMessageView by
 * a depth-first walk from the pager and taps it, then returns the latest dialog as a
 * GroupPagerDialog. The first test checks the viewer's groups and start position. The second
 * serves an image from a local HttpServer, long-presses the viewer's page and taps save. It then
 * polls for the saved notice and checks the content resolver insert.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.lordetor.qlb.ApiCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job C9: tapping an image message opens the full-screen image viewer at that image. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikImageViewerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Depth-first, children in order: returns the first ImageView with that id, or null when the
     * tree has none.
     */
    static ImageView findClickableImage(View view) {
        if (view instanceof ImageView && view.getId() == com.lordetor.qlb.R.id.imageMessageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findClickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in, opens the topic screen with one image message at url and taps it; returns the viewer. */
    static app.campus.GroupPagerDialog openViewer(String url) throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[{\"type\":\"message\",\"type1\":\"image\","
                + "\"id\":\"m3\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\",\"url\":\"" + url + "\",\"width\":300,"
                + "\"height\":200,\"time\":1700000000}]}");
        // The walk starts at the pager, so only images inside the topic pages are found.
        View pager = screen.viewPager2;
        ImageView image = findClickableImage(pager);
        assertNotNull("the image message is shown", image);
        image.performClick();
        // Runs posted work so the dialog is showing before getLatestDialog reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Dialog viewer = ShadowDialog.getLatestDialog();
        assertNotNull("a viewer opened", viewer);
        assertTrue(viewer.isShowing());
        // The cast throws ClassCastException if the tap opened some other kind of dialog.
        return (app.campus.GroupPagerDialog) viewer;
    }

    @Test
    public void anImageMessageOpensTheViewer() throws Exception {
        app.campus.GroupPagerDialog pager2 = openViewer("upload/moon.jpg");
        // One image in the page gives one group, and the viewer starts at group 0.
        assertEquals(1, pager2.groups.size());
        assertEquals(0, pager2.startGroup);
        String shown = ((app.campus.ImageViewerMessageGroup) pager2.groups.get(0)).imageUrls.get(0).toString();
        // The check uses endsWith, so the viewer's url only has to end with the relative path the
        // message gave.
        assertTrue(shown, shown.endsWith("upload/moon.jpg"));
    }

    /** The viewer's own save: a long press on the image shows its save sheet, whose button saves that image. */
    @Test
    public void theViewersSaveStoresTheLongPressedImage() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        com.sun.net.httpserver.HttpServer files = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/moon.png", exchange -> {
            // The handler answers every request to that path with status 200 and these eight fixed
            // bytes.
            byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        files.start();
        try {
            app.campus.GroupPagerDialog viewer = openViewer("http://127.0.0.1:" + files.getAddress().getPort() + "/moon.png");
            View root = viewer.getWindow().getDecorView();
            // The dialog window is laid out at 1080 by 2400 so the inner pager has page views that
            // can be long-pressed.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            // The first child of the inner pager for group 0, then that child's first child, is
            // taken as the image page.
            View page = ((ViewGroup) viewer.findInnerPager(0).getChildAt(0)).getChildAt(0);
            page.performLongClick();
            View sheet = root.findViewById(com.lordetor.qlb.R.id.imageViewerSaveSheet);
            assertEquals(View.VISIBLE, sheet.getVisibility());

            root.findViewById(com.lordetor.qlb.R.id.imageViewerSaveButton).performClick();
            // Tapping save hides the sheet at once, while the download completes later.
            assertEquals(View.GONE, sheet.getVisibility());
            org.robolectric.shadows.ShadowContentResolver album = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // Polls up to 50 times at 100 ms, about five seconds, because the notice only appears
            // after the download and album write finish.
            for (int i = 0; i < 50 && com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewControllerTest.find(root, "已保存到相册") == null; i++) {
                Thread.sleep(100);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertNotNull(com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewControllerTest.find(root, "已保存到相册"));
            // The first insert into the content resolver carries mime_type image/png.
            assertEquals("image/png", album.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        } finally {
            // Runs in finally, so the server stops and frees its port even when an assert fails.
            files.stop(0);
        }
    }
}
