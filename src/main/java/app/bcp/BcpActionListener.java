package app.bcp;

import android.app.AlertDialog;
import android.view.View;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

/**
 * Click handler for views on the Bcp0 screen. The {@code kind} picks the action:
 *
 * <ul>
 *   <li>{@code 0}: shows the help dialog on how people are picked and how to chat.</li>
 *   <li>any other kind: moves the screen to {@link BcpPhase#VERIFY_BCP}.</li>
 * </ul>
 */
public final class BcpActionListener implements View.OnClickListener {

    @SuppressWarnings("ClassCanBeRecord")
    public final Bcp0Controller controller;
    public final int kind;

    /**
     * kind 0 shows the help dialog; every other value, negative ones included, takes the verify
     * branch.
     */
    public BcpActionListener(Bcp0Controller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                // Only act while no other action holds the lock.
                if (controller.isActionUnlocked()) {
                    controller.lockAction();
                    // The controller is the dialog's Context, so it must be a live Activity when
                    // the tap arrives.
                    new AlertDialog.Builder(controller)
                            .setTitle("如何挑选，如何交流？")
                            .setMessage(
                                    "如何挑选合适的人？\n"
                                            + "平台会结合话题内容、与你的匹配情况以及相关互动表现，挑选适合先聊的人。资格不是固定不变的，会与具体话题和后续交流表现有关，也不代表对一个人的整体评价。\n"
                                            + "\n"
                                            + "如何聊？\n"
                                            + "获得参与资格后，在创作页按提示进入交流，围绕话题分享真实想法、认真回应，尊重不同观点。交流内容经整理后发布，大家可以继续讨论。")
                            .setPositiveButton("知道了", null)
                            .show();
                }
                break;

            default:
                // Same guarded lock, then move on to the verify phase.
                if (controller.isActionUnlocked()) {
                    controller.lockAction();
                    controller.transitionTo(BcpPhase.VERIFY_BCP);
                }
                break;
        }
    }
}
