package com.lordetor.qlb.pages.Lanvivik;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// imports

// end imports

public final class LanvivikHuatiViewController extends AppCompatActivity {
    // ---- generated members ----
    public static Object STABLE;
    public Object topics;
    public Object huatiAdapter;
    public static Object PAGE_SIZE;
    public Object dismissTopic(int p0) { return null; }
    public static Object NO_POSITION;
    public Object interestedButton;
    public Object redDotView;
    public Object bottomNavBar;
    // ---- end generated ----
}
