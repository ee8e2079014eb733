/*
 * Starts the school picker with two School parcelables in the "schools" extra. It narrows the list
 * by typing into the search field, taps the one row that remains, and checks the returned name and
 * email and that the screen finishes. The filter applies as the text is set, so the adapter count
 * drops from 2 to 1 without any button press.
 */
package com.lordetor.qlb.pages.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.school.School;
import com.lordetor.qlb.pages.LegacyScreens;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job B9: pick a school from the list handed in, narrowed by the search field. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSelectionViewControllerTest {
    @Test
    public void searchingAndTappingReturnsTheSchool() {
        ArrayList<School> schools = new ArrayList<>();
        // The first constructor argument comes back as selected_email and the third as
        // selected_name.
        schools.add(new School("pku.edu.cn", "1", "北京大学"));
        schools.add(new School("fudan.edu.cn", "2", "复旦大学"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSelectionViewController.class)
                .putParcelableArrayListExtra("schools", schools);
        SchoolSelectionViewController screen = Robolectric.buildActivity(SchoolSelectionViewController.class, intent).setup().get();
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        screen.searchEditText.setText("复旦");
        // "复旦" matches only 复旦大学, so one row stays and row 0 is that school.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        LegacyScreens.row(screen.recyclerView, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("复旦大学", result.getStringExtra("selected_name"));
        assertEquals("fudan.edu.cn", result.getStringExtra("selected_email"));
        assertTrue(screen.isFinishing());
    }
}
