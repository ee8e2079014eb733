/*
 * Holds a Context and runs one of two behaviours chosen by mode. Mode 0 takes a
 * CampusVerificationResultNotice and sends its verifyId to CampusRegistrationHelper.sendVerifyAck,
 * except when the result is VERIFIED and still carries a popup. Modes 1, 2, 3 and every other
 * value behave identically: they take an Integer user id and, when it is positive, open
 * ProfileViewController for it marked as pushed from content.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileNavigationHandler implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Context context;

    @Override
    public Object invoke(Object o1) {

        switch (mode)
        {
            case 0:
                CampusVerificationResultNotice result = (CampusVerificationResultNotice) o1;
                Context context = this.context;
                // A null result sends nothing.
                if(result != null){
                    // a verified result that still has a popup to show is not acknowledged yet
                    if (!(result.status == CampusVerificationState.VERIFIED && result.popup != null)) {
                        String tag = CampusRegistrationHelper.TAG;
                        // The acknowledgement goes out for every other status, including VERIFIED
                        // without a popup.
                        CampusRegistrationHelper.sendVerifyAck(context, result.verifyId);
                    }
                }
                break;
            case 1:
                // The argument must be an Integer; null would throw NullPointerException while
                // unboxing.
                int topicId = ((Integer) o1).intValue();
                int i = LanvivikLatestTopicsOverlayView.INITIAL_VALUE;
                Context context2 = this.context;
                Intrinsics.checkNotNullParameter(context2, "$context");
                // Zero and negative ids open nothing.
                if (topicId <= 0) break;
                Intent intent = new Intent(context2, (Class<?>) ProfileViewController.class);
                // The id travels as a string, so 42 becomes "42" under the uid key.
                intent.putExtra("uid", String.valueOf(topicId));
                intent.putExtra("pushed_from_content", true);
                context2.startActivity(intent);
                break;
            case 2:
                int topicId2 = ((Integer) o1).intValue();
                Context context3 = this.context;
                Intrinsics.checkNotNullParameter(context3, "$context");
                if (topicId2 <= 0) break;
                Intent intent2 = new Intent(context3, (Class<?>) ProfileViewController.class);
                intent2.putExtra("uid", String.valueOf(topicId2));
                intent2.putExtra("pushed_from_content", true);
                context3.startActivity(intent2);
                break;
            case 3:
                int topicId3 = ((Integer) o1).intValue();
                Context context4 = this.context;
                Intrinsics.checkNotNullParameter(context4, "$context");
                if (topicId3 <= 0) break;
                Intent intent3 = new Intent(context4, (Class<?>) ProfileViewController.class);
                intent3.putExtra("uid", String.valueOf(topicId3));
                intent3.putExtra("pushed_from_content", true);
                context4.startActivity(intent3);
                break;
            default:
                int topicId4 = ((Integer) o1).intValue();
                Context context5 = this.context;
                Intrinsics.checkNotNullParameter(context5, "$context");
                if (topicId4 <= 0) break;
                Intent intent4 = new Intent(context5, (Class<?>) ProfileViewController.class);
                intent4.putExtra("uid", String.valueOf(topicId4));
                intent4.putExtra("pushed_from_content", true);
                context5.startActivity(intent4);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * mode is fixed per instance; only mode 0 expects a different argument type, so passing an
     * Integer to a mode-0 handler fails the cast.
     */
    public ProfileNavigationHandler(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
