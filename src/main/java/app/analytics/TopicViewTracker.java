package app.analytics;

import android.content.Context;


import app.lanvivik.LanvivikCallback2;

import app.support.CommonUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Tracks topic exposure and topic dwell time for analytics events.
 */
public abstract class TopicViewTracker {

    // -----------------------------------------------------------------------
    // Dwell tracking state
    // -----------------------------------------------------------------------

    /** Id of the topic currently being viewed; 0 when there is none. */
    public static int currentTopicId = 0;
    /** Start of the current timing segment in epoch millis; reported as enter_time. */
    public static long topicEnterTime = 0;
    /** Dwell time in ms accumulated over finished timing segments. */
    public static long dwellTimeMs = 0;
    /** Whether dwell timing is currently running. */
    public static boolean tracking = false;
    public static long pendingStartTime = 0;
    public static boolean pendingStart = false;

    public static final LinkedHashSet<Integer> seenTopicIds = new LinkedHashSet<>();

    // -----------------------------------------------------------------------
    // Dwell lifecycle
    // -----------------------------------------------------------------------

    /**
     * Starts viewing {@code topicId}. A different topic ends the current view
     * and reports {@code topic_exposure}; the same topic only resumes timing.
     */
    public static void startTopicView(int topicId) {
        // Ids of zero or below are ignored, since 0 marks that no topic is being viewed.
        if (topicId <= 0) return;
        int sourceTopicId = currentTopicId;
        // A different topic first ends the old view with reason next_topic, which clears
        // currentTopicId and the timing, so the check below then treats topicId as new.
        if (sourceTopicId > 0 && sourceTopicId != topicId) {
            endCurrentTopicViewIfNeeded("next_topic");
        }

        // A topic kept through app_background still matches here, so returning to it resumes
        // timing without a second topic_exposure.
        if (currentTopicId != topicId) {
            currentTopicId = topicId;
            dwellTimeMs = 0;
            resumeTimingLocked();

            // Positions are reported 1-based; unknown positions are null.
            Integer position = null;
            if (topicId > 0) {
                LanvivikCallback2 positionLookup = CommonUtils.topicPositionLookup;
                if (positionLookup != null) {
                    // The lookup gives a 0-based index, negative when not found; index 0 is
                    // reported as position 1.
                    int index = ((Number) positionLookup.invoke(topicId)).intValue();
                    if (index >= 0) {
                        position = index + 1;
                    }
                }
            }
            Pair[] pairs = {
                    new Pair<>("topic_id", topicId),
                    new Pair<>("topic_position", position)
            };
            LinkedHashMap properties = new LinkedHashMap<>(MapsKt.mapCapacity(2));
            kotlin.collections.MapsKt.putAll(properties, pairs);
            AnalyticsTracker.track("topic_exposure", properties);
        } else if (!tracking) {
            resumeTimingLocked();
        }
    }

    /**
     * Reports {@code topic_view_end} for the current topic. Unless the reason is
     * {@code app_background}, the current topic and its timing are cleared.
     */
    public static void endCurrentTopicViewIfNeeded(String reason) {
        // Nothing is reported while no topic is current.
        if (currentTopicId <= 0) return;
        long leaveTime = System.currentTimeMillis();
        long currentSessionTime = 0;
        if (tracking && topicEnterTime > 0) {
            currentSessionTime = System.currentTimeMillis() - topicEnterTime;
        }
        // The total is taken before pausing, because pausing folds the same running segment into
        // dwellTimeMs; reversing the order would count that segment twice.
        long totalDwellTimeMs = M4.d_2.w(dwellTimeMs + currentSessionTime);
        long segmentStart = topicEnterTime;

        pauseTimingLocked();
        Context context = AnalyticsTracker.appContext;

        // Positions are reported 1-based; unknown positions are null.
        Integer position = null;
        LanvivikCallback2 positionLookup = CommonUtils.topicPositionLookup;
        if (currentTopicId > 0 && positionLookup != null) {
            int index = ((Number) positionLookup.invoke(currentTopicId)).intValue();
            if (index >= 0) {
                position = index + 1;
            }
        }
        Long enterTime = segmentStart > 0 ? segmentStart : null;
        Map<String, Object> properties = MapsKt.mapOf(new Pair[]{
                new Pair<>("topic_id", currentTopicId),
                new Pair<>("topic_position", position),
                new Pair<>("enter_time", enterTime),
                new Pair<>("leave_time", leaveTime),
                new Pair<>("dwell_time_ms", totalDwellTimeMs),
                new Pair<>("leave_reason", reason)
        });
        AnalyticsTracker.track("topic_view_end", properties);

        // After app_background the topic and accumulated dwell stay, so a later end reports a
        // total that includes what this event already reported.
        if (!reason.equals("app_background")) {
            currentTopicId = 0;
            topicEnterTime = 0;
            dwellTimeMs = 0;
        }
    }

    // -----------------------------------------------------------------------
    // Timing internals
    // -----------------------------------------------------------------------

    /** Adds the running segment to the dwell time and stops timing. */
    public static void pauseTimingLocked() {
        // Only a running segment with an enter time is added; when already paused, this only
        // clears the flag.
        if (tracking && topicEnterTime > 0) {
            dwellTimeMs += System.currentTimeMillis() - topicEnterTime;
            topicEnterTime = System.currentTimeMillis();
        }
        tracking = false;
    }

    /** Starts timing, taking a new enter time unless timing is already running. */
    public static void resumeTimingLocked() {
        // An enter time left by an earlier pause is replaced, so paused time is not counted; a
        // running segment keeps its enter time.
        if (!tracking || topicEnterTime <= 0) {
            topicEnterTime = System.currentTimeMillis();
        }
        tracking = true;
    }
}
