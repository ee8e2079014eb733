package com.lordetor.qlb;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.content.res.Configuration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job A1: the process start forces the light theme, so screens stay light on a phone in dark mode. */
@RunWith(RobolectricTestRunner.class)
public class QlbApplicationTest {
    @Test
    @Config(qualifiers = "night")
    public void screensAreLightEvenInDarkMode() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
