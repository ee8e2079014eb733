/*
 * Runs one of two deferred jobs, chosen by the constructor used. Mode 0 restores a RecyclerView to
 * a saved adapter position and pixel offset, records the scroll offset before and after through
 * ScrollTrace, and logs a warning when the restored item's top lands more than 2 px from the saved
 * top. Mode 1 applies a profile load result to a ProfileViewController. It drops the result if the
 * screen is closing or if the uid or load sequence no longer match. Otherwise it passes the user
 * object on for its level when the reply's param matches, and swaps in a new avatar when the one
 * on screen is still the one seen at request time.
 */
package app.lanvivik;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.Map;
import java.util.Objects;

import app.campus.ScrollTrace;
import app.campus.UrlUtils;
import app.collections.MapUtils;
import kotlin.Result.Failure;
import kotlin.Result;
import app.json.JsonObject;
import app.ui3.FollowerAdapter;

public final class ScrollRestoreTask2 implements Runnable {
    /**
     * 0 for the scroll restore and 1 for the profile result; only the constructors set it.
     */
    public final int mode;
    /**
     * owner holds the RecyclerView in mode 0 and the ProfileViewController in mode 1; data holds
     * the LinearLayoutManager or the Result in the same way.
     */
    public final KeyEvent.Callback owner;
    public final Object data;
    public final int savedPosition;
    public final int savedTop;
    public final int cuid;
    public final String reason;

    /**
     * Mode 0 constructor: savedPosition and savedTop are the adapter position and the pixel offset
     * to restore, and cuid and reason only feed the trace and log text.
     */
    public ScrollRestoreTask2(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int savedPosition,
            int savedTop, int cuid, String reason) {
        mode = 0;
        this.owner = recyclerView;
        this.data = linearLayoutManager;
        this.savedPosition = savedPosition;
        this.savedTop = savedTop;
        this.cuid = cuid;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String reason = this.reason;
        int cuid = this.cuid;
        Integer topDelta = null;
        Object data = this.data;
        int savedTop = this.savedTop;
        int savedPosition = this.savedPosition;
        KeyEvent.Callback owner = this.owner;
        switch (this.mode) {
            case 0:
                {
                    RecyclerView recyclerView = (RecyclerView) owner;
                    // Reading the offset on both sides of the scroll lets the trace show how far
                    // the call moved the list.
                    int beforeY = recyclerView.computeVerticalScrollOffset();
                    LinearLayoutManager manager = (LinearLayoutManager) data;
                    manager.scrollToPositionWithOffset(savedPosition, savedTop);
                    int afterY = recyclerView.computeVerticalScrollOffset();
                    int traceLevel = ScrollTrace.level;
                    StringBuilder builder = new StringBuilder("cuid=");
                    builder.append(cuid);
                    builder.append(" reason=");
                    builder.append(reason);
                    builder.append(" savedPos=");
                    builder.append(savedPosition).append(" savedTop=").append(savedTop).append(" beforeY=");
                    String detail = builder.append(beforeY).append(" afterY=").append(afterY).toString();
                    ScrollTrace.log("scroll-restore", cuid, beforeY, afterY, reason);
                    // findViewByPosition returns null when the item has no laid-out view, so
                    // topDelta then stays null and no jitter warning is logged.
                    View restoredView = manager.findViewByPosition(savedPosition);
                    Integer restoredTop;
                    if (restoredView != null) {
                        restoredTop = restoredView.getTop();
                    } else {
                        restoredTop = null;
                    }
                    if (restoredTop != null) {
                        // The delta is how far the restored item sits from the saved top: a saved
                        // top of 40 and an actual top of 43 gives 3.
                        topDelta = restoredTop.intValue() - savedTop;
                    }
                    StringBuilder extraBuilder = androidx.activity.result.d_2.t("cuid=", cuid, " reason=", reason, " savedPos=");
                    extraBuilder.append(savedPosition).append(" savedTop=").append(savedTop).append(" restoredTop=");
                    String extra = extraBuilder.append(restoredTop).append(" topDelta=").append(topDelta).toString();
                    // A delta above 2 px in either direction is logged, so 3 or -3 warns and 2
                    // does not.
                    if (topDelta != null && Math.abs(topDelta.intValue()) > 2) {
                        android.util.Log.w("ScrollRestore", androidx.activity.result.d_2.t("jitter detected cuid=", cuid, " reason=", reason, " topDelta=")
                                .append(topDelta).append(" px").toString());
                    }
                    return;
                }
            default:
                {
                    int marker = ProfileViewController.STABLE;
                    ProfileViewController controller = (ProfileViewController) owner;
                    // Ignore stale responses for another profile or an older request
                    if (!controller.isFinishing() && !controller.isDestroyed() && controller.targetUid == savedPosition
                            && savedTop == controller.pauseCount) {
                        // On error the unboxed value is a Failure, which is treated like a missing
                        // JSON object, so nothing changes.
                        Object value = d4.ResultShim.unbox(data);
                        JsonObject json = (JsonObject) (value instanceof Failure ? null : value);
                        if (json != null) {
                            JsonObject user = json.getObjectField("user");
                            if (user != null) {
                                JsonObject param = json.getObjectField("param");
                                // The level is applied only when the response's "ta" param matches the
                                // requested uid.
                                if (param != null && param.getInt(0, "ta") == savedPosition) {
                                    controller.onProfileLevelLoaded(user, savedPosition, cuid);
                                }
                                // The avatar is replaced only while the screen still holds the
                                // avatar captured at request time, which is passed in as reason; a
                                // current value that is not a string compares as null.
                                Object currentAvatar = controller.profileData.get("avatar");
                                if (Objects.equals(currentAvatar instanceof String ? (String) currentAvatar : null, reason)
                                        && user.map.containsKey("avatar") && !user.isNull("avatar")) {
                                    String avatar = "";
                                    String rawAvatar = user.getString("avatar", "");
                                    // An empty avatar string is kept as empty. A non-empty one is
                                    // normalized, and any exception from normalizeUrl is caught; a
                                    // Failure result then ends the task with no change.
                                    if (rawAvatar.length() != 0) {
                                        Object normalized;
                                        try {
                                            normalized = UrlUtils.normalizeUrl(rawAvatar);
                                        } catch (Throwable e1) {
                                            normalized = com.bumptech.glide.c_2.n(e1);
                                        }
                                        avatar = (String) (normalized instanceof Failure ? null : normalized);
                                        if (avatar == null) {
                                            return;
                                        }
                                    }
                                    // Nothing is written when the new avatar equals the one seen
                                    // at request time.
                                    if (!avatar.equals(reason)) {
                                        controller.profileData.put("avatar", avatar);
                                        FollowerAdapter followerAdapter = controller.profileAdapter;
                                        // The adapter's profileData is reassigned to a mutable map
                                        // holding the new avatar, and then only row 0 is redrawn.
                                        Map map = MapUtils.toMutableMap(followerAdapter.profileData);
                                        map.put("avatar", avatar);
                                        followerAdapter.profileData = map;
                                        followerAdapter.notifyItemChanged(0);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * In this mode, savedPosition is the profile uid and savedTop the load sequence. reason is the
     * avatar at request time and cuid is passed on to onProfileLevelLoaded.
     */
    public ScrollRestoreTask2(ProfileViewController profileViewController, int savedPosition, int savedTop, Result outcome,
            int cuid, String reason) {
        // outcome is kept in data and unboxed only when run executes.
        mode = 1;
        this.owner = profileViewController;
        this.savedPosition = savedPosition;
        this.savedTop = savedTop;
        this.data = outcome;
        this.cuid = cuid;
        this.reason = reason;
    }
}
