/*
 * Runs one Bcp0Controller action, chosen by the action code fixed at construction, as a
 * no-argument Kotlin function whose every path returns Unit.INSTANCE. Codes 0 to 3 move the bottom
 * bar to pages 1 to 4, and codes 0, 2 and 3 also open a tab through Navigator. Code 4 shows the
 * want-to-talk text in an ExplainDialogView, codes 5 and 7 post a Bcp0Runner to the UI thread,
 * code 6 reloads and code 8 refreshes the list. Any other code reconnects the socket when the
 * controller has flagged that a reconnect is needed.
 */
package app.bcp;

import app.campus.AppWebSocket;
import app.campus.Navigator;
import app.lanvivik.DispatchLambda;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.utils.BottomNavBar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Bcp0ActionTask implements Function0 {

    /**
     * Selects the branch of invoke; every value outside 0 to 8 takes the default reconnect branch.
     */
    public final int action;

    public final Bcp0Controller controller;

    public Bcp0ActionTask(Bcp0Controller bcp0Controller, int i) {
        this.action = i;
        this.controller = bcp0Controller;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        String string = null;
        Bcp0Controller bcp0Controller = this.controller;
        switch (i) {
            case 0:
                // Tabs switch only when canInteract allows it. A pending entry is cancelled
                // before navigating.
                if (bcp0Controller.canInteract()) {
                    bcp0Controller.cancelPendingEntry();
                    Navigator.openFirstTab(bcp0Controller, "bcp0", new DispatchLambda(25));
                    BottomNavBar bottomNavBar = bcp0Controller.bottomNavBar;
                    // A null bottomNavBar means the property was never assigned; the call throws
                    // UninitializedPropertyAccessException, so the throw null after it is never
                    // reached.
                    if (bottomNavBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    // The page index is the action plus one: action 0 selects page 1 and action 3
                    // selects page 4.
                    bottomNavBar.setCurrentPage(1);
                }
                return Unit.INSTANCE;
            case 1:
                if (bcp0Controller.canInteract()) {
                    bcp0Controller.cancelPendingEntry();
                    // Page 2 is selected without any Navigator call, unlike the other tab actions.
                    BottomNavBar bottomNavBar2 = bcp0Controller.bottomNavBar;
                    if (bottomNavBar2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    bottomNavBar2.setCurrentPage(2);
                }
                return Unit.INSTANCE;
            case 2:
                if (bcp0Controller.canInteract()) {
                    bcp0Controller.cancelPendingEntry();
                    Navigator.openThirdTab(bcp0Controller, "bcp0");
                    BottomNavBar bottomNavBar3 = bcp0Controller.bottomNavBar;
                    if (bottomNavBar3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    bottomNavBar3.setCurrentPage(3);
                }
                return Unit.INSTANCE;
            case 3:
                if (bcp0Controller.canInteract()) {
                    bcp0Controller.cancelPendingEntry();
                    Navigator.openFourthTab(bcp0Controller, "bcp0");
                    BottomNavBar bottomNavBar4 = bcp0Controller.bottomNavBar;
                    if (bottomNavBar4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    bottomNavBar4.setCurrentPage(4);
                }
                return Unit.INSTANCE;
            case 4:
                String str = bcp0Controller.getWantToTalkInfo();
                if (str != null) {
                    // The dialog is shown only for non-null text where StringsKt.isBlank is false.
                    if (!StringsKt.isBlank(str)) {
                        string = str;
                    }
                    if (string != null) {
                        ExplainDialogView.bindContent(new ExplainDialogView(bcp0Controller), string);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                // The work is posted to the UI thread with code 10, so it runs there even when
                // invoke is called from another thread.
                bcp0Controller.runOnUiThread(new Bcp0Runner(bcp0Controller, 10));
                return Unit.INSTANCE;
            case 6:
                bcp0Controller.reload();
                return Unit.INSTANCE;
            case 7:
                bcp0Controller.runOnUiThread(new Bcp0Runner(bcp0Controller, 9));
                return Unit.INSTANCE;
            case 8:
                bcp0Controller.refreshList(false, false);
                return Unit.INSTANCE;
            default:
                if (bcp0Controller.needsReconnect) {
                    AppWebSocket.maybeConnect();
                    // The flag is cleared after the connect attempt, so a later default invoke
                    // does not connect again until the flag is set anew.
                    bcp0Controller.setNeedsReconnect(false);
                }
                return Unit.INSTANCE;
        }
    }
}
