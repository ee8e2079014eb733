/*
 * Opens the controller's action menu for a chat message on long press, passing a content type
 * chosen by an integer kind. Kinds 0 and 4 always pass "image", kind 3 decides from the message
 * text, and every other kind passes "text".
 */
package app.bcp;

import android.view.View;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

public final class MessageLongClickListener implements View.OnLongClickListener {

    /**
     * Picks the content type; values outside 0 to 6 use the default branch, which passes "text".
     */
    public final int kind;
    /**
     * May be null, in which case a long press shows nothing but is still consumed.
     */
    public final BcptalkController controller;
    public final BcpTalkMessage message;

    public MessageLongClickListener(BcptalkController controller, BcpTalkMessage message, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.message = message;
    }

    /**
     * Returns true in every kind, even without a controller, so the view always treats the long
     * press as handled and does not go on to a click.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                BcpTalkMessage bcpTalkMessage = this.message;
                BcptalkController bcptalkController = this.controller;
                if (bcptalkController != null) {
                    bcptalkController.showMessageActions(bcpTalkMessage, "image");
                }
                return true;
            case 1:
                BcpTalkMessage bcpTalkMessage2 = this.message;
                BcptalkController bcptalkController2 = this.controller;
                if (bcptalkController2 != null) {
                    bcptalkController2.showMessageActions(bcpTalkMessage2, "text");
                }
                return true;
            case 2:
                BcpTalkMessage bcpTalkMessage3 = this.message;
                BcptalkController bcptalkController3 = this.controller;
                if (bcptalkController3 != null) {
                    bcptalkController3.showMessageActions(bcpTalkMessage3, "text");
                }
                return true;
            case 3:
                BcpTalkMessage bcpTalkMessage4 = this.message;
                BcptalkController bcptalkController4 = this.controller;
                if (bcptalkController4 != null) {
                    // Kind 3 chooses by text: a message whose text is "hi" gets "text", while one
                    // with empty text gets "image".
                    bcptalkController4.showMessageActions(bcpTalkMessage4, bcpTalkMessage4.text.length() > 0 ? "text" : "image");
                }
                return true;
            case 4:
                BcpTalkMessage bcpTalkMessage5 = this.message;
                BcptalkController bcptalkController5 = this.controller;
                if (bcptalkController5 != null) {
                    bcptalkController5.showMessageActions(bcpTalkMessage5, "image");
                }
                return true;
            case 5:
                BcpTalkMessage bcpTalkMessage6 = this.message;
                BcptalkController bcptalkController6 = this.controller;
                if (bcptalkController6 != null) {
                    bcptalkController6.showMessageActions(bcpTalkMessage6, "text");
                }
                return true;
            case 6:
                BcpTalkMessage bcpTalkMessage7 = this.message;
                BcptalkController bcptalkController7 = this.controller;
                if (bcptalkController7 != null) {
                    bcptalkController7.showMessageActions(bcpTalkMessage7, "text");
                }
                return true;
            default:
                BcpTalkMessage bcpTalkMessage8 = this.message;
                BcptalkController bcptalkController8 = this.controller;
                if (bcptalkController8 != null) {
                    bcptalkController8.showMessageActions(bcpTalkMessage8, "text");
                }
                return true;
        }
    }
}
