/*
 * Cancels a pending phone auth when a share sheet closes: on dismissal it hands eleven captured
 * values to BottomSheetUtils.cancelPhoneAuth in a fixed order. The Ref boxes are shared cells, so
 * the call sees whatever other code wrote into them after the listener was built, not their values
 * at construction.
 */
package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.DialogInterface;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * When the dialog is dismissed, forwards all captured values to BottomSheetUtils.cancelPhoneAuth. The
 * listener holds references to them for as long as the dialog keeps the listener.
 */
public final class LanvivikShareDismissListener implements DialogInterface.OnDismissListener {
    public final kotlin.jvm.functions.Function1 router;
    public final TopicShareGuestViewController guestView;
    /**
     * Boolean box shared with its creator and read at dismissal, not at construction.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef sessionState;
    public final BottomSheetDialog pendingStore;
    /**
     * Shared object boxes, passed on as A, B, C and D, then E after pendingStore and
     * sessionStateB.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef topicStoreA;
    public final kotlin.jvm.internal.Ref.ObjectRef topicStoreB;
    public final kotlin.jvm.internal.Ref.ObjectRef topicStoreC;
    public final kotlin.jvm.internal.Ref.ObjectRef topicStoreD;
    public final kotlin.jvm.internal.Ref.ObjectRef topicStoreE;
    public final kotlin.jvm.internal.Ref.BooleanRef sessionStateB;
    public final kotlin.jvm.functions.Function0 callbacks;

    /**
     * The parameter order here matches the argument order in onDismiss, while the field names do
     * not, so any new value must be placed consistently in both.
     */
    public LanvivikShareDismissListener(kotlin.jvm.internal.Ref.BooleanRef membershipSessionData, kotlin.jvm.functions.Function1 navController, TopicShareGuestViewController topicShareGuestViewController, kotlin.jvm.internal.Ref.ObjectRef membershipLocalData, kotlin.jvm.internal.Ref.ObjectRef blockListAlertDialog, kotlin.jvm.internal.Ref.ObjectRef blockListGuestViewController, kotlin.jvm.internal.Ref.ObjectRef blockListActions, BottomSheetDialog bottomDialog, kotlin.jvm.internal.Ref.BooleanRef membershipPageState, kotlin.jvm.internal.Ref.ObjectRef pagesToScreens, kotlin.jvm.functions.Function0 membershipActions) {
        this.sessionState = membershipSessionData;
        this.router = navController;
        this.guestView = topicShareGuestViewController;
        this.topicStoreA = membershipLocalData;
        this.topicStoreB = blockListAlertDialog;
        this.topicStoreC = blockListGuestViewController;
        this.topicStoreD = blockListActions;
        this.pendingStore = bottomDialog;
        this.sessionStateB = membershipPageState;
        this.topicStoreE = pagesToScreens;
        this.callbacks = membershipActions;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The dismissing dialog argument is ignored; pendingStore is the dialog captured at
        // construction.
        BottomSheetUtils.cancelPhoneAuth(this.sessionState, this.router, this.guestView, this.topicStoreA, this.topicStoreB, this.topicStoreC, this.topicStoreD, this.pendingStore, this.sessionStateB, this.topicStoreE, this.callbacks);
    }
}
