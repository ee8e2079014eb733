/*
 * Wraps a deferred image send of one BcpTalkMessage through a BcptalkController as a kotlin
 * Function0.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

/**
 * Sends target through the controller with type "image". Both modes do the same thing. A null
 * controller makes this a no-op that still returns kotlin.Unit.INSTANCE.
 */
public final class ImageSendAction implements kotlin.jvm.functions.Function0 {
    /**
     * Stored but it never changes the result, since every mode value takes the same path.
     */
    public final int mode;
    public final BcptalkController controller;
    /**
     * Passed unchanged to sendMessage when invoke runs; the controller decides how the message is
     * sent.
     */
    public final BcpTalkMessage target;

    /**
     * Any int is accepted for mode; values other than 0 take the default branch.
     */
    public ImageSendAction(BcptalkController bcptalkController, BcpTalkMessage bcpTalkMessage, int mode) {
        this.mode = mode;
        this.controller = bcptalkController;
        this.target = bcpTalkMessage;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                BcpTalkMessage bcpTalkMessage = this.target;
                BcptalkController bcptalkController = this.controller;
                if (bcptalkController != null) {
                    bcptalkController.sendMessage(bcpTalkMessage, "image");
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                BcpTalkMessage bcpTalkMessage = this.target;
                BcptalkController bcptalkController = this.controller;
                if (bcptalkController != null) {
                    bcptalkController.sendMessage(bcpTalkMessage, "image");
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
