/*
 * Sends a user report from the profile screen and handles its reply, with type choosing the step.
 * Type 0 takes the entered text, sends it with complaint type 30 and the profile's user id through
 * ApiClient.requestDefaults, and passes a type 1 handler built from the same controller, report
 * view and view as the reply callback. Type 1 unboxes that reply and posts ActionTask2 runs to the
 * UI thread for a JSON reply and for an error.
 */
package app.ui3;

import app.bcp.ActionTask2;

import android.app.Activity;
import android.view.View;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.campus.ApiClient;
import app.comment.ui.ReportView;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileActionHandler implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final ProfileViewController controller;

    public final ReportView reportView;

    public final View view;

    public ProfileActionHandler(ProfileViewController profileViewController, ReportView reportView, View view, int type) {
        this.type = type;
        this.controller = profileViewController;
        this.reportView = reportView;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num;
        switch (this.type) {
            case 0:
                String str = (String) obj;
                int initialValue = ProfileViewController.initialValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // A null text sends nothing.
                if (str != null) {
                    okhttp3.OkHttpClient client = ApiClient.client;
                    kotlin.Pair[] pairArr = new kotlin.Pair[3];
                    pairArr[0] = new kotlin.Pair("complain_content", str);
                    pairArr[1] = new kotlin.Pair("complain_type", 30);
                    ProfileViewController profileViewController = this.controller;
                    // Only an Integer user_id is used; any other value, null included, sends id 0.
                    Object userId = profileViewController.profileData.get("user_id");
                    if (userId instanceof Integer) {
                        num = (Integer) userId;
                    } else {
                        num = null;
                    }
                    pairArr[2] = new kotlin.Pair("id", Integer.valueOf(num != null ? num.intValue() : 0));
                    // The reply callback is a new handler of type 1, so the reply lands in the
                    // default branch below with the same report view and view.
                    ApiClient.requestDefaults("https://service.example/app1/complainuserajax", MapsKt.mapOf(pairArr), null, this.controller, null, new ProfileActionHandler(profileViewController, this.reportView, this.view, 1), 20);
                    break;
                }
                break;
            default:
                kotlin.Result it = (kotlin.Result) obj;
                int initialValue2 = ProfileViewController.initialValue;
                Activity activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ReportView reportView = this.reportView;
                Object value = d4.ResultShim.unbox(it);
                View view = this.view;
                // Both checks run. A value that is not a kotlin.Result.Failure is taken as the JSON reply, and an
                // error taken from the value posts its own task.
                if (!(value instanceof kotlin.Result.Failure)) {
                    // ActionTask2 type 10 receives the JSON reply; type 11 below receives the
                    // throwable.
                    activity.runOnUiThread(new ActionTask2((app.json.JsonObject) value, activity, reportView, view, 10));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    activity.runOnUiThread(new ActionTask2(activity, error, reportView, view, 11));
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
