/*
 * A Robolectric test of the topic cover background picker. It answers /lanvivik/getallntcoverbg
 * with two presets and lays out the grid at a fixed size, so view holders exist. It then checks
 * that a tile loads its image from the image host, taps the preset with id 5, and confirms. The
 * save request must carry id 5, and an accepted answer must set RESULT_OK and finish the screen.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.settings.CoverImageView;
import com.lordetor.qlb.ApiCalls;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C7: the topic cover background screen lists the presets and saves the one picked. */
@RunWith(RobolectricTestRunner.class)
public class EditNtCoverBgViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Depth-first, pre-order search for the first TextView with exactly this text. Returns null if
     * none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedPresetIsSavedAndTheScreenCloses() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNtCoverBgViewController.class);
        EditNtCoverBgViewController screen = Robolectric.buildActivity(EditNtCoverBgViewController.class, intent).setup().get();
        // The presets arrive as an object keyed by name rather than an array, with pick naming the
        // current preset's id.
        ApiCalls.answer(ApiCalls.await("/lanvivik/getallntcoverbg"), "{\"code\":0,\"pick\":3,\"list\":{"
                + "\"a\":{\"id\":3,\"image_url\":\"bg/3.jpg\",\"title_color\":\"#FFFFFF\"},"
                + "\"b\":{\"id\":5,\"image_url\":\"bg/5.jpg\",\"title_color\":\"#000000\"}}}");
        RecyclerView grid = screen.collectionView;
        // RecyclerView only binds holders during layout, so without an exact measure and layout,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Position 0 is the header, so the preset with id 5 sits at position 2.
        assertEquals("the header and the two presets", 3, grid.getAdapter().getItemCount());
        // a preset's image_url is a path: its tile loads it from the image host
        Object load = ((CoverImageView) grid.findViewHolderForAdapterPosition(2).itemView).imageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(load), String.valueOf(load).contains("model=https://assets.example/bg/5.jpg,"));

        ((CoverImageView) grid.findViewHolderForAdapterPosition(2).itemView).imageView.performClick();
        findText(screen.getWindow().getDecorView(), "确定").performClick();
        JSONObject body = ApiCalls.body(ApiCalls.await("/lanvivik/changentcoverbg"));
        assertEquals(5, body.getInt("id"));

        ApiCalls.answer(ApiCalls.await("/lanvivik/changentcoverbg"), "{\"code\":0,\"alert\":0}");
        // An accepted save returns RESULT_OK to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
