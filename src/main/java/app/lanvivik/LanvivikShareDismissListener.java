package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.DialogInterface;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * When the dialog is dismissed, forwards all captured values to UiHelper.cancelPhoneAuth. The
 * listener holds references to them for as long as the dialog keeps the listener.
 */
public final class LanvivikShareDismissListener implements DialogInterface.OnDismissListener {
    public final r4.l_2 router;
    public final TopicShareGuestViewController guestView;
    public final s4.m_2 sessionState;
    public final BottomSheetDialog pendingStore;
    public final s4.q_2 topicStoreA;
    public final s4.q_2 topicStoreB;
    public final s4.q_2 topicStoreC;
    public final s4.q_2 topicStoreD;
    public final s4.q_2 topicStoreE;
    public final s4.m_2 sessionStateB;
    public final r4.a_2 callbacks;

    public LanvivikShareDismissListener(s4.m_2 membershipSessionData, r4.l_2 navController, TopicShareGuestViewController topicShareGuestViewController, s4.q_2 membershipLocalData, s4.q_2 blockListAlertDialog, s4.q_2 blockListGuestViewController, s4.q_2 blockListActions, BottomSheetDialog bottomDialog, s4.m_2 membershipPageState, s4.q_2 pagesToScreens, r4.a_2 membershipActions) {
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
        // Arguments follow the same order as the constructor parameters. Reordering one side
        // without the other would pass values into the wrong slots.
        UiHelper.cancelPhoneAuth(this.sessionState, this.router, this.guestView, this.topicStoreA, this.topicStoreB, this.topicStoreC, this.topicStoreD, this.pendingStore, this.sessionStateB, this.topicStoreE, this.callbacks);
    }
}
