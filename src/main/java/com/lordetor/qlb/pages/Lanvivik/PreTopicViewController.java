/*
 * Shows a list of pre-topics as cards, each with an interest button, a not-interested button and
 * an icon between them showing the stored choice. onCreate binds the layout views, wires the back
 * button and requests the topic list with a PreTopicClickListener2 callback. renderTopics rebuilds
 * all cards from the topics list, and updatePreferenceIcon reads the preferences map to set each
 * card's icon. savePreference posts a topic id and preference value to the backend with its own
 * PreTopicClickListener2 callback. topicsContainer must be bound in onCreate before renderTopics
 * runs, because renderTopics uses it first thing.
 */
package com.lordetor.qlb.pages.Lanvivik;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lordetor.qlb.R;


import app.campus.ApiClient;
import app.campus.ShareUtils;

import app.lanvivik.MessageHelpersKt;
import app.lanvivik.PreTopicClickListener;
import app.lanvivik.PreTopicClickListener2;
import app.lanvivik.PreTopic;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PreTopicViewController extends AppCompatActivity {
    /** The marker its click and load helpers read first. */
    public static final int DEFAULT_VALUE = 0;
    public TextView descriptionLabel;
    public LinearLayout topicsContainer;
    /**
     * Raw list whose elements renderTopics casts to PreTopic; an element of any other type fails
     * with ClassCastException while the cards are built.
     */
    public final ArrayList topics = new ArrayList();
    /**
     * Maps a topic id to its stored preference. updatePreferenceIcon looks it up with a boxed
     * Integer key, so an entry keyed by another numeric type such as Long is not found and shows
     * no icon.
     */
    public final LinkedHashMap preferences = new LinkedHashMap();

    /**
     * Rebuilds every card from scratch; clearing the container first keeps repeated calls from
     * stacking duplicate cards. Each card is a vertical stack of title, description and a button
     * row: interest button, centred icon area, not-interested button.
     */
    public final void renderTopics() {
        this.topicsContainer.removeAllViews();
        for (PreTopic preTopic : (ArrayList<PreTopic>) this.topics) {
            CardView cardView = new CardView(this, null);
            // Android layout constants used throughout: -1 is MATCH_PARENT, -2 WRAP_CONTENT,
            // orientation 1 vertical and 0 horizontal, gravity 17 centre, visibility 8 GONE and 0
            // VISIBLE.
            cardView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            cardView.setRadius(ShareUtils.designToPx(this, 16.0f));
            cardView.setCardElevation(ShareUtils.designToPx(this, 4.0f));
            // Colours here are opaque ARGB ints: -1 white, -16777216 black, -12303292 dark grey,
            // -7829368 grey.
            cardView.setCardBackgroundColor(-1);
            LinearLayout linearLayout2 = new LinearLayout(this);
            int padding = (int) ShareUtils.designToPx(this, 20.0f);
            linearLayout2.setOrientation(1);
            linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            linearLayout2.setPadding(padding, padding, padding, padding);
            TextView textView = new TextView(this);
            textView.setText(preTopic.title);
            textView.setTextColor(-16777216);
            textView.setTextSize(ShareUtils.designToSp(this, 32.0f));
            // Style 1 is Typeface.BOLD; a null typeface keeps the default family.
            textView.setTypeface(null, 1);
            textView.setLayoutParams(new LayoutParams(-1, -2));
            TextView textView2 = new TextView(this);
            textView2.setText(preTopic.description);
            textView2.setTextColor(-12303292);
            textView2.setTextSize(ShareUtils.designToSp(this, 28.0f));
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.topMargin = (int) ShareUtils.designToPx(this, 10.0f);
            textView2.setLayoutParams(layoutParams);
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(0);
            linearLayout3.setGravity(17);
            LayoutParams layoutParams2 = new LayoutParams(-1, -2);
            layoutParams2.topMargin = (int) ShareUtils.designToPx(this, 20.0f);
            linearLayout3.setLayoutParams(layoutParams2);
            int buttonWidth = (int) ShareUtils.designToPx(this, 120.0f);
            TextView textView3 = new TextView(this);
            textView3.setId(R.id.interest_button);
            textView3.setText("感兴趣");
            textView3.setTextColor(-1);
            textView3.setBackgroundColor(Color.parseColor("#007AFF"));
            textView3.setTextSize(ShareUtils.designToSp(this, 28.0f));
            LayoutParams layoutParams3 = new LayoutParams(buttonWidth, -2);
            layoutParams3.setMarginEnd((int) ShareUtils.designToPx(this, 10.0f));
            textView3.setLayoutParams(layoutParams3);
            textView3.setPadding((int) ShareUtils.designToPx(this, 10.0f), (int) ShareUtils.designToPx(this, 8.0f), (int) ShareUtils.designToPx(this, 10.0f), (int) ShareUtils.designToPx(this, 8.0f));
            textView3.setGravity(17);
            MessageHelpersKt.setRoundedBackground(textView3, ShareUtils.designToPx(this, 10.0f));
            // Both buttons get the same topic id as their tag. Their listeners are built only from
            // the activity and a mode number (1 here, 2 for not-interested), so the tag is the
            // only per-card value attached to each button.
            int topicId = preTopic.id;
            textView3.setTag(Integer.valueOf(topicId));
            textView3.setOnClickListener(new PreTopicClickListener(this, 1));
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(0);
            // Zero width with weight 1 makes this middle area take all the space left between the
            // two fixed-width buttons, so the centred icon sits midway between them.
            linearLayout4.setLayoutParams(new LayoutParams(0, -2, 1.0f));
            linearLayout4.setGravity(17);
            TextView textView4 = new TextView(this);
            textView4.setId(R.id.preference_icon);
            textView4.setText("✅");
            textView4.setTextSize(ShareUtils.designToSp(this, 32.0f));
            textView4.setGravity(17);
            textView4.setLayoutParams(new LayoutParams(-2, -2));
            textView4.setBackground(null);
            textView4.setPadding((int) ShareUtils.designToPx(this, 8.0f), (int) ShareUtils.designToPx(this, 4.0f), (int) ShareUtils.designToPx(this, 8.0f), (int) ShareUtils.designToPx(this, 4.0f));
            // Starts hidden; updatePreferenceIcon below sets the real text, colour and visibility
            // from the preferences map.
            textView4.setVisibility(8);
            linearLayout4.addView(textView4);
            TextView textView5 = new TextView(this);
            textView5.setId(R.id.not_interested_button);
            textView5.setText("没兴趣");
            textView5.setTextColor(-1);
            textView5.setBackgroundColor(-7829368);
            textView5.setTextSize(ShareUtils.designToSp(this, 28.0f));
            LayoutParams layoutParams4 = new LayoutParams(buttonWidth, -2);
            layoutParams4.setMarginStart((int) ShareUtils.designToPx(this, 10.0f));
            textView5.setLayoutParams(layoutParams4);
            textView5.setPadding((int) ShareUtils.designToPx(this, 10.0f), (int) ShareUtils.designToPx(this, 8.0f), (int) ShareUtils.designToPx(this, 10.0f), (int) ShareUtils.designToPx(this, 8.0f));
            textView5.setGravity(17);
            MessageHelpersKt.setRoundedBackground(textView5, ShareUtils.designToPx(this, 10.0f));
            textView5.setTag(Integer.valueOf(topicId));
            textView5.setOnClickListener(new PreTopicClickListener(this, 2));
            linearLayout3.addView(textView3);
            linearLayout3.addView(linearLayout4);
            linearLayout3.addView(textView5);
            linearLayout2.addView(textView);
            linearLayout2.addView(textView2);
            linearLayout2.addView(linearLayout3);
            cardView.addView(linearLayout2);
            // Runs for each card at build time, so a preference already in the map shows on the
            // first render.
            updatePreferenceIcon(textView4, topicId);
            // The card goes into topicsContainer, a LinearLayout, so these LinearLayout params
            // carry the 20-unit bottom gap between cards.
            LayoutParams layoutParams5 = new LayoutParams(-1, -2);
            layoutParams5.bottomMargin = (int) ShareUtils.designToPx(this, 20.0f);
            cardView.setLayoutParams(layoutParams5);
            LinearLayout linearLayoutA3 = this.topicsContainer;
            linearLayoutA3.addView(cardView);
        }
    }

    /**
     * Sends the topic id and preference value as the request parameters "id" and "pref". The
     * result goes to PreTopicClickListener2 in mode 1, while the topic load in onCreate uses mode
     * 0. Nothing in this method touches the preferences map or the icon.
     */
    public final void savePreference(int topicId, int preference) {
        ApiClient.requestDefaults("https://backend.example/lanvivik/pretopicpref", MapsKt.mapOf(new Pair[]{new Pair("id", Integer.valueOf(topicId)), new Pair("pref", Integer.valueOf(preference))}), null, this, null, new PreTopicClickListener2(this, 1), 20);
    }

    /**
     * Maps a preference to the icon: -1 shows a red ❌, 1 shows a green ✅, and a missing entry
     * (treated as 0) or any other value hides it. Example: a map holding 7→-1 makes the card for
     * topic 7 show the red cross.
     */
    public final void updatePreferenceIcon(TextView iconLabel, int topicId) {
        Integer num = (Integer) this.preferences.get(topicId);
        int preferenceValue = num != null ? num.intValue() : 0;
        if (preferenceValue == -1) {
            iconLabel.setText("❌");
            iconLabel.setTextColor(-65536);
            iconLabel.setVisibility(0);
        } else if (preferenceValue != 1) {
            iconLabel.setVisibility(8);
        } else {
            iconLabel.setText("✅");
            iconLabel.setTextColor(-16711936);
            iconLabel.setVisibility(0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pre_topic_view_controller);
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ECF9FF"));
        TextView textView = (TextView) findViewById(R.id.descriptionLabel);
        textView.setText("感兴趣多的话题会优先启动，你不感兴趣的不会推送给你。犹豫不决的可以不选。");
        textView.setTextColor(-7829368);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sizes the text as 30 units of a 750-unit-wide design. setTextSize takes sp, which
        // Android multiplies by density and font scale, so dividing by fontScale × densityDpi/160
        // cancels that and leaves 30 × width/750 pixels. Example: 1080 px wide, 480 dpi and font
        // scale 1 give 30 × 1.44 / 3 = 14.4 sp, drawn as 43.2 px.
        textView.setTextSize(30.0f * (((float) displayMetrics.widthPixels) / 750.0f) / (getResources().getConfiguration().fontScale * (((float) getResources().getDisplayMetrics().densityDpi) / 160.0f)));
        this.descriptionLabel = textView;
        findViewById(R.id.scrollView);
        View viewFindViewById2 = findViewById(R.id.topicsContainer);
        this.topicsContainer = (LinearLayout) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.backButton);
        // The back button shares PreTopicClickListener with the card buttons, in mode 0.
        viewFindViewById3.setOnClickListener(new PreTopicClickListener(this, 0));
        // Requests the topic list with no parameters; the response goes to PreTopicClickListener2
        // in mode 0.
        ApiClient.requestDefaults("https://backend.example/lanvivik/loadpretopic", kotlin.collections.MapsKt.emptyMap(), null, this, null, new PreTopicClickListener2(this, 0), 20);
    }
}
