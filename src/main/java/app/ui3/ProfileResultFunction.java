/*
 * Turns asynchronous results for the profile screen into UI work, with the handler chosen by the
 * kind fixed at construction. Boolean load results are wrapped in ProfileLoadRunnable: kind 0 maps
 * to its kind 1, kind 2 to its kind 0, and kind 5 to its kind 2. A picked image is sent to the
 * cropper launcher. Result values go to ActionRunnable or are parsed in the default branch. Every
 * branch except kind 1, which launches directly, posts its work with runOnUiThread, and all of
 * them return Unit.
 */
package app.ui3;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.utils.CircularImageCropper;

import kotlin.Result;
import kotlin.Result.Failure;
import kotlin.Unit;
import app.bcp.CallbackTask;
import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;
import app.json.JsonObject;
import app.callbacks2.ActionRunnable;
import app.text.match.IntParser;

/* Result callbacks of the profile screen; kind selects which one runs. */
public final class ProfileResultFunction implements Function1 {
    public final int kind;
    public final ProfileViewController controller;

    public ProfileResultFunction(ProfileViewController controller, int kind) { this.kind = kind; this.controller = controller; }

    @Override
    public final Object invoke(Object r) {
        switch (this.kind) {
            case 0: {
            boolean isVip = ((Boolean) r).booleanValue();
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            controller.runOnUiThread(new ProfileLoadRunnable(controller, isVip, 1));
            return Unit.INSTANCE;
        }
        case 1: {
        Uri selectedImageUri = (Uri) r;
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(selectedImageUri, "selectedImageUri");
        selectedImageUri.toString();
        // The chosen image goes to CircularImageCropper as source_uri through
        // controller.resultLauncher. That launcher must be set before this runs, or the call
        // throws naming imageCropLauncher.
        Intent intent = new Intent(controller, CircularImageCropper.class);
        intent.putExtra("source_uri", selectedImageUri);
        ActivityResultLauncher launcher = controller.resultLauncher;
        if (launcher != null) {
            launcher.launch(intent);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageCropLauncher");
        throw null;
        }
        case 2: {
            boolean isVip2 = ((Boolean) r).booleanValue();
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            controller.runOnUiThread(new ProfileLoadRunnable(isVip2, controller));
            return Unit.INSTANCE;
        }
        case 3: {
        CampusVerificationStatus status = (CampusVerificationStatus) r;
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The status is only null-checked; whatever it holds, the first list item is refreshed
        // through ProfileUiRunnable kind 4.
        Intrinsics.checkNotNullParameter(status, "status");
        controller.runOnUiThread(new ProfileUiRunnable(controller, 4));
        return Unit.INSTANCE;
        }
        case 4: {
        Result result = (Result) r;
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // ActionRunnable kind 22 receives the raw Result, failures included.
        controller.runOnUiThread(new ActionRunnable(result, 22, controller));
        return Unit.INSTANCE;
        }
        case 5: {
        boolean loaded = ((Boolean) r).booleanValue();
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.runOnUiThread(new ProfileLoadRunnable(controller, loaded, 2));
        return Unit.INSTANCE;
    }
        default: {
        Result result = (Result) r;
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The Result is unwrapped; only a successful JsonObject reaches the UI, and a failure
        // posts nothing.
        Object obj = d4.ResultShim.unbox(result);
        if (!(obj instanceof Failure)) {
            JsonObject res = (JsonObject) obj;
            Object e = res.get("alert");
            // alert becomes an int. A Number uses intValue, a String is parsed with unparsable
            // text giving 0, true gives 1, and anything else, including false or a missing key,
            // gives 0. For example, "3" gives 3, 2.9 gives 2 and "abc" gives 0.
            int i = 0;
            if (e != null) {
                if (e instanceof Number) {
                    i = ((Number) e).intValue();
                } else if (e instanceof String) {
                    Integer parsed = IntParser.toIntOrNull((String) e);
                    if (parsed != null) {
                        i = parsed;
                    }
                } else if ((e instanceof Boolean) && ((Boolean) e).booleanValue()) {
                    i = 1;
                }
            }
            // CallbackTask kind 12 gets the parsed alert value together with the whole response.
            controller.runOnUiThread(new CallbackTask(i, controller, res, 12));
        }
        d4.ResultShim.exceptionOrNull(obj);
        return Unit.INSTANCE;
    }
    }
    }
}
