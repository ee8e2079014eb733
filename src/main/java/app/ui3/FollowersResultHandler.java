/*
 * Serves two kinds of one-argument callbacks for the followers screen, chosen by kind; every kind
 * other than 0 takes the reply path. On that path the Result is unwrapped, both of the
 * controller's lists are rebuilt from scratch, and the shared adapter is pointed at the list the
 * selected segment shows. Because both lists are filled from one reply, switching segments later
 * needs no new request.
 */
package app.ui3;

import android.content.Intent;

import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.ArrayList;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * FollowersViewController's one-argument callbacks. Kind 0 opens the tapped user's profile. Kind 1
 * takes the /app1/gzfslist reply: "guanzhu" (who the user follows) fills items and "fensi" (the
 * followers) fills entries; "huguan" == 1 marks a mutual follow. The shown list is then redrawn.
 */
public final class FollowersResultHandler implements Function1 {
    /**
     * Owns items, entries, adapter and selectedSegment, all of which the reply path writes.
     */
    public final FollowersViewController controller;
    /**
     * 0 means the argument is a tapped FollowerUser; any other value means the argument is the
     * boxed list reply.
     */
    public final int kind;

    public FollowersResultHandler(FollowersViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (kind == 0) {
            FollowerUser user = (FollowerUser) arg;
            // The uid extra is sent as a string, so a userId of 57 travels as "57".
            controller.startActivity(new Intent(controller, ProfileViewController.class).putExtra("uid", String.valueOf(user.userId)));
            return Unit.INSTANCE;
        }
        // A failed request shows up after unboxing as a kotlin.Result.Failure, which the next
        // check looks for.
        Object value = d4.ResultShim.unbox(arg);
        // A finished or destroyed screen gets the same toast as a failed load, and its lists keep
        // their old rows.
        if (value instanceof kotlin.Result.Failure || controller.isFinishing() || controller.isDestroyed()) {
            AppUtils.showToast(controller, "加载失败，请重试", 1500L, MessageType.INFO);
            return Unit.INSTANCE;
        }
        JsonObject json = (JsonObject) value;
        fill(controller.items, json.optArray("guanzhu"), FollowStatus.FOLLOWED);
        fill(controller.entries, json.optArray("fensi"), FollowStatus.FOLLOWED_ME);
        // Segment 0 shows the followed users; any other segment shows the followers.
        controller.adapter.setData(controller.selectedSegment == 0 ? controller.items : controller.entries);
        controller.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    /**
     * oneWay is the status for a non-mutual row: FOLLOWED for the followed list, FOLLOWED_ME for
     * the followers.
     */
    private static void fill(ArrayList target, JsonArray users, FollowStatus oneWay) {
        // Clearing first makes a reload replace rows rather than duplicate them; a missing array
        // leaves the list empty.
        target.clear();
        for (int i = 0; users != null && i < users.values.size(); i++) {
            JsonObject user = users.optObject(i);
            if (user == null) {
                continue;
            }
            // Only a huguan that reads as 1 gives MUTUAL_FOLLOW; 0 or anything else gives oneWay.
            FollowStatus status = AppUtils.toInt(0, user.opt("huguan")) == 1 ? FollowStatus.MUTUAL_FOLLOW : oneWay;
            target.add(new FollowerUser(AppUtils.toInt(0, user.opt("user_id")), user.optString("name", ""), user.optString("avatar", ""), status));
        }
    }
}
