/*
 * Bundles several actions for the cover-background editing screen into one no-argument callback,
 * with the action chosen by the integer type fixed at construction. Types 0, 1 and any unknown
 * type close the screen. Type 2 asks the controller to confirm leaving and hands it a type-1
 * callback as the confirm action. Type 3 selects the reset value "-1" when a custom cover exists,
 * and type 4 opens the photo picker unless the cover is under review. Type 5 checks the selection
 * held in the controller's nickName field, then either closes the screen or submits the selection,
 * with the response routed to a type-5 CallbackDispatcher.
 */
package app.settings;

import android.app.AlertDialog;

import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.HintController;
import app.campus.MessageType;
import kotlin.jvm.functions.Function0;
import app.util.HashUtils;
import kotlin.Unit;
import app.text.match.IntParser;
import app.util.Intrinsics;

import java.util.Map;

/**
 * Every branch returns Unit.INSTANCE so the object fits a Kotlin () -> Unit slot; its real results
 * are side effects on the controller.
 */
public final class EditNtCoverBgCallback implements Function0 {
    /**
     * Selects the branch invoke runs; any value outside 0–5 falls to the default branch, which
     * finishes the screen like types 0 and 1.
     */
    public final int type;
    public final EditNtCoverBgViewController controller;

    public EditNtCoverBgCallback(EditNtCoverBgViewController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        EditNtCoverBgViewController controller = this.controller;
        switch (type) {
            case 0: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return Unit.INSTANCE;
            }
            case 2: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // A fresh type-1 callback is passed as the confirm action, so the screen closes
                // only through that callback, whenever the controller chooses to invoke it.
                controller.confirmLeave(new EditNtCoverBgCallback(controller, 1));
                return Unit.INSTANCE;
            }
            case 3: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Reset to "-1" is offered only when a custom cover exists; the equality check
                // skips a redundant adapter refresh when "-1" is already selected.
                if (controller.hasCover()) {
                    if (!Intrinsics.areEqual(controller.nickName, "-1")) {
                        controller.nickName = "-1";
                        controller.refreshAdapter();
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // A coverStatus of 1 blocks picking and shows a 2000 ms info toast saying the
                // cover is under review.
                if (controller.coverStatus == 1) {
                    AppUtils.showToast(controller, "审核中，请稍后再试", 2000, MessageType.INFO);
                } else {
                    HintController hintController = controller.picker;
                    if (hintController != null) {
                        hintController.launchPhotoPicker();
                    } else {
                        // If the picker was never set up, this reports it as an uninitialized
                        // property named singleImagePicker.
                        Intrinsics.throwUninitializedPropertyAccessException("singleImagePicker");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // With pickCount 1 and nothing selected, an alert asks the user to choose a topic
                // cover first instead of saving.
                if (controller.pickCount == 1 && controller.nickName == null) {
                    new AlertDialog.Builder(controller)
                            .setMessage("请先选择话题封面")
                            .setPositiveButton("确定", null)
                            .show();
                } else {
                    String cover = controller.nickName;
                    // With no selection in any other mode there is nothing to save, so the screen
                    // closes without setting a result.
                    if (cover == null) {
                        controller.finish();
                    } else if (cover.equals(controller.clubName) && !controller.pendingSave && controller.pickCount != 1) {
                        controller.setResult(-1);
                        controller.finish();
                    } else {
                        // "-1" requests a reset and is sent as the integer id -1, but only when a
                        // custom cover exists; otherwise an alert asks for a custom image first.
                        if (cover.equals("-1")) {
                            if (controller.hasCover()) {
                                ApiClient.requestDefaults(
                                        "https://api.example/lanvivik/changentcoverbg",
                                        HashUtils.intParams("id", -1),
                                        null,
                                        controller,
                                        null,
                                        new CallbackDispatcher(controller, 5, cover),
                                        20);
                            } else {
                                new AlertDialog.Builder(controller)
                                        .setMessage("请先选择自定义封面图片")
                                        .setPositiveButton("确定", null)
                                        .show();
                            }
                        } else {
                            // When IntParser.parseOrNull yields a number, the id is sent as an
                            // integer, otherwise as the raw string; e.g. "12" sends id=12 while
                            // "abc" sends id="abc". The response goes to a type-5
                            // CallbackDispatcher that carries the submitted value.
                            Integer id = IntParser.parseOrNull(cover);
                            Map body = (id != null) ? HashUtils.intParams("id", id) : HashUtils.stringParams("id", cover);
                            ApiClient.requestDefaults(
                                    "https://api.example/lanvivik/changentcoverbg",
                                    body,
                                    null,
                                    controller,
                                    null,
                                    new CallbackDispatcher(controller, 5, cover),
                                    20);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return Unit.INSTANCE;
        }
    }
}
