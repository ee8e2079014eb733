/*
 * Handles the result of a BcpeditController request when run, with kind choosing the reply it
 * expects: 0 loads the list of messages to recover, 1 handles a plain submit, and any other value
 * handles a submit that may carry a moderation object. Each branch checks the Result value, reads
 * an alert value from the JSON, and uses it to choose between a toast alone and updating the
 * controller. A failed Result skips the JSON handling and reaches the failure toast check instead.
 * The two-argument constructor fixes kind 1.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Bcp.BcpeditController;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final BcpeditController controller;
    /**
     * Passed through d4.ResultShim.unbox before each type check in every branch.
     */
    public final kotlin.Result result;

    public ResponseRunnable(BcpeditController bcpeditController, kotlin.Result result, int kind) {
        this.kind = kind;
        this.controller = bcpeditController;
        this.result = result;
    }

    public ResponseRunnable(kotlin.Result result, BcpeditController bcpeditController) {
        this.kind = 1;
        this.result = result;
        this.controller = bcpeditController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Default toast text; kinds 1 and 2 may replace it with a message from the reply.
        String str = "\u64cd\u4f5c\u5931\u8d25";
        MessageType messageType = MessageType.INFO;
        kotlin.Result result = this.result;
        BcpeditController bcpeditController = this.controller;
        // Used by kinds 1 and 2; kind 0 parses into its own local loadAlert.
        int alert = 0;
        switch (this.kind) {
            case 0:
                int editIndex = BcpeditController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                View loadingView = bcpeditController.submitLoadingView;
                if (loadingView != null) {
                    // Hidden (8 is View.GONE) before any outcome is handled, whether the request
                    // succeeded or failed.
                    loadingView.setVisibility(8);
                    Object value = d4.ResultShim.unbox(result);
                    // A kotlin.Result.Failure value skips the JSON handling and falls through to the failure
                    // check below.
                    if (!(value instanceof kotlin.Result.Failure)) {
                        app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                        // "alert" may arrive as a number, a numeric string or a boolean.
                        Object alertValue = jsonObject.n("alert");
                        // Parsed as follows: a Number by intValue (2.9 gives 2), a String by
                        // toIntOrNull ("3" gives 3, "x" gives 0), true gives 1, and false, null or
                        // any other type leave 0.
                        int loadAlert = 0;
                        if (alertValue != null) {
                            if (alertValue instanceof Number) {
                                loadAlert = ((Number) alertValue).intValue();
                            } else if (alertValue instanceof String) {
                                Integer parsed = StringsKt.toIntOrNull((String) alertValue);
                                loadAlert = parsed != null ? parsed.intValue() : 0;
                            } else if ((alertValue instanceof Boolean) && ((Boolean) alertValue).booleanValue()) {
                                loadAlert = 1;
                            }
                        }
                        // Any positive alert shows the reply's msg (or the default text) and
                        // stops, leaving the recover lists untouched.
                        if (loadAlert > 0) {
                            String message = jsonObject.w("msg", "\u64cd\u4f5c\u5931\u8d25");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            AppUtils.showToast(bcpeditController, message, 700L, messageType);
                            return;
                        }
                        // These settings are applied before the list is checked, so they take
                        // effect even when the parsed list is empty.
                        bcpeditController.applyMaxReplyWords(jsonObject);
                        bcpeditController.applyFeedback(jsonObject);
                        app.json.JsonObject limitInfo = jsonObject.s("limitinfo");
                        if (limitInfo != null) {
                            bcpeditController.applyThresholds(limitInfo);
                        }
                        List parseMessages = BcpeditController.parseMessages(jsonObject.n("list"));
                        // An empty parsed list ends with a toast, without filling the recover
                        // lists or showing the overlay.
                        if (!parseMessages.isEmpty()) {
                            bcpeditController.applyUploadedImages(jsonObject.n("data"));
                            ArrayList recoverMessages = bcpeditController.getRecoverMessages();
                            recoverMessages.clear();
                            recoverMessages.addAll(parseMessages);
                            // Rebuilt at the same length as the message list and filled with
                            // false, so position i of each list describes the same message; three
                            // messages give [false, false, false].
                            ArrayList recoverChecked = bcpeditController.getRecoverCheckedStates();
                            recoverChecked.clear();
                            int size = parseMessages.size();
                            ArrayList falses = new ArrayList(size);
                            for (int index = 0; index < size; index++) {
                                falses.add(Boolean.FALSE);
                            }
                            recoverChecked.addAll(falses);
                            RecyclerView.Adapter adapter = bcpeditController.recoverAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                View overlay = bcpeditController.recoverOverlay;
                                if (overlay != null) {
                                    // Made visible (0 is View.VISIBLE) and raised above its
                                    // sibling views; then the back callback is enabled, so back
                                    // presses go to that callback.
                                    overlay.setVisibility(0);
                                    View overlayView = bcpeditController.recoverOverlay;
                                    if (overlayView != null) {
                                        overlayView.bringToFront();
                                        androidx.activity.OnBackPressedCallback backPressedCallback = bcpeditController.getBackCallback();
                                        if (backPressedCallback != null) {
                                            backPressedCallback.setEnabled(true);
                                        }
                                        ChatMessageAdapter chatMessageAdapter = bcpeditController.recoverAdapter;
                                        if (chatMessageAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recoverAdapter");
                                            throw null;
                                        } else if (chatMessageAdapter.messages.size() > 0) {
                                            View recyclerView = bcpeditController.recoverRecyclerView;
                                            if (recyclerView != null) {
                                                recyclerView.post(new ControllerAction(bcpeditController, 4));
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("recoverRecyclerView");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("recoverOverlay");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recoverOverlay");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("recoverAdapter");
                                throw null;
                            }
                        } else {
                            AppUtils.showToast(bcpeditController, "\u6ca1\u6709\u53ef\u8865\u56de\u7684\u6d88\u606f", 700L, messageType);
                            return;
                        }
                    }
                    // kotlin.Result.a returning non-null is the failure case, which shows the load-failed
                    // toast. A plain fall-through from the JSON branch shows nothing.
                    if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
                        AppUtils.showToast(bcpeditController, "\u52a0\u8f7d\u8865\u56de\u5217\u8868\u5931\u8d25", 700L, messageType);
                        return;
                    }
                    return;
                }
                // Reached only when submitLoadingView is unset; nothing from the result has been
                // handled at that point.
                Intrinsics.throwUninitializedPropertyAccessException("submitLoadingView");
                throw null;
            // Unlike kinds 0 and 2, this branch leaves submitLoadingView and the submitting flag
            // unchanged.
            case 1:
                int submitIndex = BcpeditController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                Object submitValue = d4.ResultShim.unbox(result);
                if (!(submitValue instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject submitJson = (app.json.JsonObject) submitValue;
                    Object submitAlertValue = submitJson.n("alert");
                    if (submitAlertValue != null) {
                        if (submitAlertValue instanceof Number) {
                            alert = ((Number) submitAlertValue).intValue();
                        } else if (submitAlertValue instanceof String) {
                            Integer submitParsed = StringsKt.toIntOrNull((String) submitAlertValue);
                            if (submitParsed != null) {
                                alert = submitParsed.intValue();
                            }
                        } else if ((submitAlertValue instanceof Boolean) && ((Boolean) submitAlertValue).booleanValue()) {
                            alert = 1;
                        }
                    }
                    // A non-empty msg replaces the default text and an empty one keeps it, so
                    // alert 1 with msg "" shows the default text for 1000.
                    String submitMessage = submitJson.w("msg", "");
                    if (submitMessage.length() != 0) {
                        str = submitMessage;
                    }
                    if (alert > 0) {
                        AppUtils.showToast(bcpeditController, str, 1000L, messageType);
                    } else {
                        // On alert 0, clearPrefs runs before the success toast and finish.
                        bcpeditController.clearPrefs();
                        AppUtils.showToast(bcpeditController, "\u63d0\u4ea4\u6210\u529f", 700L, messageType);
                        bcpeditController.finish();
                    }
                }
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
                    AppUtils.showToast(bcpeditController, "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 1000L, messageType);
                    return;
                }
                return;
            default:
                int moderateIndex = BcpeditController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                // Cleared first, so the flag is reset whatever the outcome, including a failed
                // Result.
                bcpeditController.setSubmitting(false);
                View moderateLoadingView = bcpeditController.submitLoadingView;
                if (moderateLoadingView != null) {
                    moderateLoadingView.setVisibility(8);
                    Object moderateValue = d4.ResultShim.unbox(result);
                    if (!(moderateValue instanceof kotlin.Result.Failure)) {
                        app.json.JsonObject moderateJson = (app.json.JsonObject) moderateValue;
                        Object moderateAlertValue = moderateJson.n("alert");
                        if (moderateAlertValue != null) {
                            if (moderateAlertValue instanceof Number) {
                                alert = ((Number) moderateAlertValue).intValue();
                            } else if (moderateAlertValue instanceof String) {
                                Integer moderateParsed = StringsKt.toIntOrNull((String) moderateAlertValue);
                                if (moderateParsed != null) {
                                    alert = moderateParsed.intValue();
                                }
                            } else if ((moderateAlertValue instanceof Boolean) && ((Boolean) moderateAlertValue).booleanValue()) {
                                alert = 1;
                            }
                        }
                        // Prefer the top-level message, then the moderation message, then a default.
                        app.json.JsonObject moderation = moderateJson.s("moderation");
                        String topMessage = moderateJson.w("msg", "");
                        // Example: msg "  " with moderation msg "queued" shows "queued"; a blank
                        // moderation msg, or no moderation object, shows the fixed fallback text.
                        if (topMessage == null || StringsKt.isBlank(topMessage)) {
                            if (moderation != null) {
                                String moderationMessage = moderation.w("msg", "");
                                if (moderationMessage == null || StringsKt.isBlank(moderationMessage)) {
                                    str = "\u63d0\u4ea4\u6210\u529f\uff0c\u540e\u7eed\u901a\u77e5\u7ed3\u679c";
                                } else {
                                    str = moderation.w("msg", "");
                                }
                            } else {
                                str = "\u63d0\u4ea4\u6210\u529f\uff0c\u540e\u7eed\u901a\u77e5\u7ed3\u679c";
                            }
                        } else {
                            str = moderateJson.w("msg", "");
                        }
                        Intrinsics.checkNotNull(str);
                        // The toast is shown for every non-failed reply, whatever the alert value.
                        AppUtils.showToast(bcpeditController, str, 1200L, messageType);
                        // Only alert exactly 0 counts as success: prefs are cleared, the result is
                        // set to RESULT_OK (-1), and ControllerAction kind 5 runs 1000 ms later on
                        // the main looper. A negative alert, like a positive one, only shows the
                        // toast.
                        if (alert == 0) {
                            bcpeditController.clearPrefs();
                            bcpeditController.setResult(-1);
                            new Handler(Looper.getMainLooper()).postDelayed(new ControllerAction(bcpeditController, 5), 1000L);
                        }
                    }
                    if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
                        AppUtils.showToast(bcpeditController, "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 1000L, messageType);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("submitLoadingView");
                throw null;
        }
    }
}
