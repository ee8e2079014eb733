/*
 * Function1 that feeds growth progress into a growth activity, in two modes. Mode 0 takes a JSON
 * state object, reads its progress child and renders it if it parses, leaving the screen untouched
 * otherwise. Any other mode takes an already parsed progress or null. When the activity is still
 * alive and its owner is the signed-in user, it clears the content layout and either renders the
 * progress or shows a text label and a button instead. Both modes return Unit.
 */
package app.settings;

import android.view.ViewGroup;
import android.widget.Button;

import app.campus.AppUtils;
import app.data.AppUtils2;
import app.ui3.ViewClickHandler;

import com.lordetor.qlb.pages.User.Setting.UserGrowthActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GrowthActivityCallback implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged handlers this instance runs.
    public final int mode;
    public final UserGrowthActivity activity;

    public GrowthActivityCallback(UserGrowthActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        UserGrowthActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                {
                    app.json.JsonObject state = (app.json.JsonObject) o;
                    int noRow = UserGrowthActivity.NO_ROW;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(state, "state");
                    app.json.JsonObject progressJson = state.getObject("progress");
                    if (progressJson != null) {
                        // parseGrowthState can return null, so a malformed progress object is
                        // ignored rather than rendered.
                        UserGrowthProgress progress = AppUtils2.parseGrowthState(progressJson);
                        if (progress != null) {
                            activity.renderProgress(progress);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    UserGrowthProgress progress = (UserGrowthProgress) o;
                    int noRow = UserGrowthActivity.NO_ROW;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The lifecycle checks keep view work off an activity that is finishing or
                    // gone, and the owner check drops a result that arrives after the signed-in
                    // user changed.
                    if (!activity.isFinishing() && !activity.isDestroyed()
                            && activity.getOwner().equals(AppUtils.getUserId(activity))) {
                        ViewGroup content = activity.contentLayout;
                        // contentLayout is a late-initialised property; reading it before it is
                        // set throws the Kotlin uninitialized-property exception, not a
                        // NullPointerException.
                        if (content == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // Clearing first keeps repeated deliveries from stacking views on top of
                        // earlier ones.
                        content.removeAllViews();
                        if (progress != null) {
                            activity.renderProgress(progress);
                        } else {
                            int baseLevel = LevelThresholds.BASE_LEVEL;
                            activity.getOwner();
                            ViewGroup contentForLabel = activity.contentLayout;
                            if (contentForLabel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            contentForLabel.addView(activity.createTextView("\u6682\u65f6\u65e0\u6cd5\u663e\u793a\u7b49\u7ea7", 16.0F, true));
                            ViewGroup contentForButton = activity.contentLayout;
                            if (contentForButton == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            Button button = new Button(activity);
                            button.setText("\u91cd\u65b0\u52a0\u8f7d");
                            // The button's click is handled by ViewClickHandler mode 16 bound to
                            // this activity.
                            button.setOnClickListener(new ViewClickHandler(16, activity));
                            contentForButton.addView(button);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
