/*
 * Shows a feedback form under a title row in a light-grey vertical layout. onCreate must run
 * first, because dispatchTouchEvent and onPause both use the form it creates. Touches reach the
 * form before normal dispatch, and back presses go to a registered callback.
 */
package com.lordetor.qlb.pages.Message;

import androidx.core.view.ViewCompat;

import app.emoji.BackPressedCallback;

import app.bcp.LambdaDispatcher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import app.lifecycle.ActionDispatcher;

import app.message.FeedbackView;

import app.campus.Navigator;

import insets.InsetsListener;

public final class OpsChatController extends AppCompatActivity {
    public FeedbackView feedbackForm;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        FeedbackView feedbackView = this.feedbackForm;
        // This runs before the event reaches any child, so the form sees every tap, including taps
        // on other views.
        feedbackView.handleTouchOutside(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("反馈");

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(1);
        rootLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));

        rootLayout.addView(Navigator.createTitleRow(this, "反馈", new ActionDispatcher(22, this), 248));

        FeedbackView feedbackView = new FeedbackView(this, true);
        this.feedbackForm = feedbackView;
        // A height of 0 with weight 1 gives the form all the vertical space left below the title
        // row.
        rootLayout.addView(feedbackView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        setContentView(rootLayout);

        InsetsListener listener = new InsetsListener(6);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, listener);
        // This requests a fresh insets pass so the listener just set is applied at once.
        rootLayout.requestApplyInsets();

        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();

        BackPressedCallback callback = new BackPressedCallback(true, new LambdaDispatcher(17, this));
        // Passing this activity as the owner ties the callback to its lifecycle, so the callback
        // is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback);
    }

    @Override
    public final void onPause() {
        FeedbackView feedbackView = this.feedbackForm;
        feedbackView.clearInputFocus();
        super.onPause();
    }
}
