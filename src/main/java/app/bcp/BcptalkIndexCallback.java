/*
 * Kotlin one-argument callback that unboxes a chosen option index and passes it, with the stored
 * message, to the talk controller.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

/**
 * Passes the index chosen for a message on to the {@link BcptalkController}.
 */
public final class BcptalkIndexCallback implements kotlin.jvm.functions.Function1 {

    @SuppressWarnings("ClassCanBeRecord")
    public final BcptalkController controller;
    public final BcpTalkMessage item;
    public final int kind;

    public BcptalkIndexCallback(BcptalkController controller, BcpTalkMessage item, int kind) {
        this.controller = controller;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object raw) {
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int index = (Integer) raw;
        // Both branches make the same call, so kind does not change the outcome.
        switch (kind) {
            case 0:
                controller.onMessageOptionSelected(item, index);
                return kotlin.Unit.INSTANCE;
            default:
                controller.onMessageOptionSelected(item, index);
                return kotlin.Unit.INSTANCE;
        }
    }
}
