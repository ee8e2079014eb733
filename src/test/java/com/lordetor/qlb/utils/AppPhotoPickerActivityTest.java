/*
 * Registers a fake media store provider under the "media" authority, grants READ_MEDIA_IMAGES, and
 * opens the photo picker with a selection limit of 2. It polls until all three photo cells are
 * laid out. Then it ticks the third, first and second cells and taps done. The limit must refuse
 * the last tick, and the result must list the two URIs in tick order. marks() finds each cell's
 * tick view, so the taps hit the selection marks rather than the photos.
 */
package com.lordetor.qlb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job L2: the picker lists the media store's photos and returns the ones ticked, in the order ticked. */
@RunWith(RobolectricTestRunner.class)
public class AppPhotoPickerActivityTest {
    /** The media store: three photos of two albums, newest first. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow throws unless each row has as many values as the projection has columns, so
            // the picker's query must ask for exactly four. Selection and sort order are ignored,
            // so rows always come back as listed: ids 3, 2, 1 by falling timestamp, with 3 and 1
            // in Camera and 2 in Screenshots.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {3L, 1700000300L, "b1", "Camera"});
            cursor.addRow(new Object[] {2L, 1700000200L, "b2", "Screenshots"});
            cursor.addRow(new Object[] {1L, 1600000000L, "b1", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Takes the second child of each FrameLayout cell that has more than one child and skips every
     * other view. Only cells currently attached to the grid are seen, so cells not yet laid out
     * are missed.
     */
    private static List<View> marks(RecyclerView grid) {
        List<View> marks = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell instanceof FrameLayout && ((ViewGroup) cell).getChildCount() > 1) {
                marks.add(((ViewGroup) cell).getChildAt(1));
            }
        }
        return marks;
    }

    @Test
    public void tickedPhotosComeBackInTickOrder() throws Exception {
        // create("media") puts the provider under the authority the MediaStore image URIs use, so
        // the picker's query reaches it.
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPhotoPickerActivity.class).putExtra("selection_limit", 2);
        AppPhotoPickerActivity picker = Robolectric.buildActivity(AppPhotoPickerActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(com.lordetor.qlb.R.id.recyclerView);
        // Each pass sleeps so work on other threads can finish, drains the main looper and lays
        // the grid out again. It stops once three marks exist or after 200 passes, about 2 s of
        // sleep, and the assert below then reports a shortfall.
        for (int i = 0; i < 200 && marks(grid).size() < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
        }
        List<View> marks = marks(grid);
        assertEquals(3, marks.size());

        // Grid positions 0, 1 and 2 hold ids 3, 2 and 1, newest first. So this tap ticks id 1, the
        // next ticks id 3, and the third would make three, above the limit.
        marks.get(2).performClick();
        marks.get(0).performClick();
        marks.get(1).performClick(); // over the limit of 2: refused
        picker.findViewById(com.lordetor.qlb.R.id.doneButton).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> uris = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_uris");
        assertEquals(2, uris.size());
        // Id 1 comes before id 3, following the tick order rather than the grid order.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), uris.get(0));
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3), uris.get(1));
    }
}
