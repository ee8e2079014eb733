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

    @Test
    public void anImageMessageOpensTheViewer() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[{\"type\":\"message\",\"type1\":\"image\","
                + "\"id\":\"m3\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\",\"url\":\"upload/moon.jpg\",\"width\":300,"
                + "\"height\":200,\"time\":1700000000}]}");
        View pager = screen.viewPager2;
        ImageView image = findClickableImage(pager);
        assertNotNull("the image message is shown", image);
        image.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Dialog viewer = ShadowDialog.getLatestDialog();
        assertNotNull("a viewer opened", viewer);
        assertTrue(viewer.isShowing());
        app.campus.GroupPagerDialog pager2 = (app.campus.GroupPagerDialog) viewer;
        assertEquals(1, pager2.groups.size());
        assertEquals(0, pager2.startGroup);
        String shown = ((app.campus.ImageViewerMessageGroup) pager2.groups.get(0)).imageUrls.get(0).toString();
        assertTrue(shown, shown.endsWith("upload/moon.jpg"));
    }
}
