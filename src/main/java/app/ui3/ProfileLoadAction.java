/*
 * Callback for a participated-topics request: it keeps the request's refresh flag, time, sequence
 * number and offset and passes them with the kotlin.Result to a ParticipatedTopicsLoadTask run on
 * the UI thread.
 */
package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileLoadAction implements kotlin.jvm.functions.Function1 {

    public final ProfileViewController controller;

    public final boolean refresh;

    public final long requestTime;

    /**
     * Compared by the task against ShareState.nextId so that replies to outdated requests are
     * dropped.
     */
    public final int requestSeq;

    public final int offset;

    public ProfileLoadAction(ProfileViewController profileViewController, boolean refresh, long requestTime, int requestSeq, int offset) {
        this.controller = profileViewController;
        this.refresh = refresh;
        this.requestTime = requestTime;
        this.requestSeq = requestSeq;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        int initialValue = ProfileViewController.initialValue;
        ProfileViewController this$0 = this.controller;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.runOnUiThread(new ParticipatedTopicsLoadTask(this.refresh, this$0, this.requestTime, result, this.requestSeq, this.offset));
        return kotlin.Unit.INSTANCE;
    }
}
