/*
 * Activity that hosts the initial-topic panel. While the page is in the foreground and no task id
 * is set, it marks the initial topic as active on the shared websocket state and binds it.
 */
package com.lordetor.qlb.pages.Bcp;

import app.bcp.TopicPanel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.b_2;

import app.campus.AppWebSocket;

public final class BcptinitialtopicController extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2.K(getWindow(), false);
        // The campus_launch extra defaults to false when the intent does not carry it.
        TopicPanel panel = new TopicPanel(this, this.getIntent().getBooleanExtra("campus_launch", false));
        setContentView(panel.inflateView(false));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppWebSocket.bcpTaskId == null) {
            AppWebSocket.initialTopicActive = true;
            AppWebSocket.bindInitialTopic();
        }

        // The page change is reported on every resume, whether or not a task id exists.
        AppWebSocket.onPageChanged("bcpinitialtopic");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared on pause, so the flag does not stay set after the page leaves the foreground.
        AppWebSocket.initialTopicActive = false;
    }
}
