/*
 * Base activity that sets up the support action bar's up button and puts in a fixed content
 * layout. It also guards touch handling, so an exception thrown while dispatching a touch is
 * logged instead of propagating. Its onCreate, touch and up-navigation methods are final, so
 * subclasses cannot replace this setup.
 */
package com.lordetor.qlb.base;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.R;

/**
 * 统一设置标题栏返回按钮，并拦截触摸事件分发中的异常
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            // The up arrow shows only when there is somewhere to go back to: a fragment back-stack
            // entry exists, or this activity is not the root of its task.
            actionBar.setDisplayHomeAsUpEnabled(backStackCount > 0 || !isTaskRoot());
            actionBar.setHomeButtonEnabled(backStackCount > 0 || !isTaskRoot());
            actionBar.setHomeAsUpIndicator(R.drawable.btn_back);
        }
        // The content layout is set here in the base class, so every subclass starts from this
        // same layout.
        super.setContentView(R.layout.title_with_delete_button);
    }
    @Override
    public final boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            android.util.Log.e("BaseActivityTouchEvent", "Touch event dispatch error", e);
            // Returning true reports the event as consumed even though handling failed.
            return true;
        }
    }
    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            android.util.Log.e("BaseActivityTouchEvent", "Touch event error", e);
            return true;
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation goes through the normal back handling, so a back-stack fragment pops
        // before the activity itself finishes.
        onBackPressed();
        return true;
    }
}
