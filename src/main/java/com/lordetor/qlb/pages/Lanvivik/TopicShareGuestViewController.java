package com.lordetor.qlb.pages.Lanvivik;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// imports
import app.lanvivik.LoginMode;
import app.lanvivik.TopicLoadMode;
import app.lanvivik.TopicShareGuestAction;
// end imports

public final class TopicShareGuestViewController extends AppCompatActivity {
    // ---- generated members ----
    public static Object STABLE;
    public Object granted;
    public Object guestDialog;
    public Object showGuestDialog(String p0, TopicShareGuestAction p1) { return null; }
    public Object onGranted() { return null; }
    public Object recyclerView;
    public Object handleBottomAction() { return null; }
    public Object errorContainer;
    public Object pagerView;
    public Object actionBar;
    public Object scaledSp(float p0) { return null; }
    public Object scaledPx(float p0) { return null; }
    public Object loginDialog;
    public Object fromWeChat;
    public Object pendingAction;
    public Object runAction(TopicShareGuestAction p0) { return null; }
    public Object refreshState() { return null; }
    public Object setupViews() { return null; }
    public Object rootLayout;
    public Object loadTopic() { return null; }
    public static Object NONE;
    public Object pageReady;
    public Object maybeShowLoginSheet() { return null; }
    public Object guestDetailTitle;
    public Object guestGridView;
    public Object topicCoordinator;
    public Object topicCuid;
    public Object scrollMessageId;
    public Object getContentRoot() { return null; }
    public Object enteredViaShare;
    public Object inDetailMode;
    public Object smsLoginPhone;
    public Object guestGridAdapter;
    public Object closeGuestGrid() { return null; }
    public static Object stableMarker;
    public Object loginInFlight;
    public Object showGuestGrid() { return null; }
    public Object showLoginBottomSheet(TopicLoadMode p0, LoginMode p1) { return null; }
    public Object loadGuestTopics() { return null; }
    public Object splashActive;
    public Object guestTopBar;
    public Object guestDetailBar;
    public Object getTopBarHeight() { return null; }
    public Object contentHost;
    public Object dpToPx(float p0) { return null; }
    public Object showInterestPreviewThen(TopicShareGuestAction p0) { return null; }
    public Object pendingCallback;
    public static Object showPageOrDismissSplash(TopicShareGuestViewController p0, boolean p1) { return null; }
    public Object hiddenGuestTopics;
    public Object pendingCuidFlag;
    public Object pendingTopic;
    public static Object INIT_MARKER;
    // ---- end generated ----
}
