/*
 * Turns the outcome of a backend call into what a waiting callback takes, with an integer kind
 * chosen at construction picking the conversion. invoke branches on kind. Some kinds forward the
 * incoming kotlin.Result as is, while kinds 0, 1, 11 and the default unbox it through
 * d4.ResultShim first. Those hand the callback, in turn, a boxed JsonObject, a
 * CampusVerificationResultNotice or null, a message string, or a Boolean. Kind 9 also writes the
 * shared static PostApi.submitting. Every kind returns Unit.INSTANCE, so the adapter fits anywhere
 * a one-argument Kotlin function returning Unit is expected.
 */
package app.bcp;

import app.campus.PostApi;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationRepository;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationResultNotice;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationResultPopup;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationState;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Map;

/**
 * Function1 that adapts a kotlin.Result result for a callback, depending on kind. Kinds 2 to 8 and 10
 * forward the result unchanged and skip a null callback. Kinds 0, 1, 9, 11 and the default call
 * the callback without a null check.
 */
public final class ApiResultAdapter implements Function1 {

    /**
     * Fixed for the adapter's life; any value other than 0 to 11, including negatives, reaches the
     * default branch.
     */
    public final int kind;
    /**
     * When null, the kinds that call it without a test fail at their first invoke, and kind 9
     * fails even earlier at its parameter check.
     */
    public final Function1 callback;

    /**
     * The constructor takes the callback first and the kind second, the reverse of the field
     * order.
     */
    public ApiResultAdapter(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * The return value is always Unit.INSTANCE whatever the kind, so callers learn results only
     * through the callback.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0: a value that is not kotlin.Result.Failure must be a Map and is wrapped in app.json.JsonObject. A kotlin.Result.Failure
            // value is passed on unchanged inside a new kotlin.Result.
            case 0: {
                Function1 resultCallback = this.callback;
                Object obj2 = d4.ResultShim.unbox(obj);
                if (!(obj2 instanceof kotlin.Result.Failure)) {
                    // A non-Failure value that is not a Map throws ClassCastException here, before
                    // the callback runs.
                    obj2 = new app.json.JsonObject((Map) obj2);
                }
                // Success and Failure both go through the same box call, so the callback is
                // invoked once on this line in either case.
                resultCallback.invoke(d4.ResultShim.box(obj2));
                break;
            }
            case 1: {
                Function1 resultCallback2 = this.callback;
                Object obj3 = d4.ResultShim.unbox(obj);
                if (!(obj3 instanceof kotlin.Result.Failure)) {
                    // The non-Failure value must already be a JsonObject; any other type throws
                    // ClassCastException.
                    app.json.JsonObject jsonObject = (app.json.JsonObject) obj3;
                    app.json.JsonObject notice = jsonObject.s("notice");
                    // A notice is built only when q(0, "code") equals 1, o("has_notice", false) is
                    // true and the s("notice") result is non-null; failing any one sends null to
                    // the callback.
                    if (jsonObject.q(0, "code") == 1 && jsonObject.o("has_notice", false) && notice != null) {
                        // Starting at 1 lets a Boolean true pass every branch below untouched,
                        // which is how true ends up as 1.
                        int verifyId = 1;
                        // verify_id may be null, a number, a numeric string or a boolean. Null
                        // gives 0, a number gives its intValue, and a string gives StringsKt.toIntOrNull's
                        // result, or 0 when that is null. True gives 1, and false or any other
                        // type gives 0. For example, "42" gives 42.
                        Object rawVerifyId = notice.n("verify_id");
                        if (rawVerifyId == null) {
                            verifyId = 0;
                        } else if (rawVerifyId instanceof Number) {
                            verifyId = ((Number) rawVerifyId).intValue();
                        } else if (rawVerifyId instanceof String) {
                            Integer parsed = StringsKt.toIntOrNull((String) rawVerifyId);
                            if (parsed != null) {
                                verifyId = parsed;
                            } else {
                                verifyId = 0;
                            }
                        } else if (!(rawVerifyId instanceof Boolean) || !(Boolean) rawVerifyId) {
                            verifyId = 0;
                        }
                        // Zero and negative ids count as no notice: for example a verify_id of
                        // "-3" parses to -3 and the callback receives null instead of a notice.
                        if (verifyId <= 0) {
                            resultCallback2.invoke(null);
                        } else {
                            String strW = notice.w("status", "");
                            // getClass() on repository throws NullPointerException if it is null,
                            // so parseState is never reached without it.
                            CampusVerificationState.repository.getClass();
                            CampusVerificationState state = CampusVerificationRepository.parseState(strW);
                            String strW2 = notice.w("title", "");
                            // The checkNotNullExpressionValue calls throw when w returns null, so
                            // title and description, like the popup strings below, reach the
                            // objects non-null.
                            Intrinsics.checkNotNullExpressionValue(strW2, "optString(...)");
                            String strW3 = notice.w("description", "");
                            Intrinsics.checkNotNullExpressionValue(strW3, "optString(...)");
                            boolean retryAllowed = notice.o("retry_allowed", false);
                            app.json.JsonObject popupJson = notice.s("popup");
                            CampusVerificationResultPopup popup;
                            // Without a popup object the notice is still delivered, just with a
                            // null popup.
                            if (popupJson != null) {
                                String strW4 = popupJson.w("title", "");
                                Intrinsics.checkNotNullExpressionValue(strW4, "optString(...)");
                                String strW5 = popupJson.w("body", "");
                                Intrinsics.checkNotNullExpressionValue(strW5, "optString(...)");
                                String strW6 = popupJson.w("button_title", "");
                                Intrinsics.checkNotNullExpressionValue(strW6, "optString(...)");
                                String strW7 = popupJson.w("action", "");
                                Intrinsics.checkNotNullExpressionValue(strW7, "optString(...)");
                                // The popup is kept only when title and button title pass the
                                // StringsKt.isBlank checks and action is "dismiss" or "campus_activities".
                                // Title, body and button text go through StringsKt.take with 100, 2000
                                // and 40. The final flag is true only for "campus_activities".
                                popup = !StringsKt.isBlank(strW4) && !StringsKt.isBlank(strW6) && SetsKt.setOf(new String[]{"dismiss", "campus_activities"}).contains(strW7)
                                        ? new CampusVerificationResultPopup(StringsKt.take(StringsKt.trim(strW4).toString(), 100),
                                        StringsKt.take(StringsKt.trim(strW5).toString(), 2000), StringsKt.take(StringsKt.trim(strW6).toString(), 40),
                                        strW7.equals("campus_activities"))
                                        : null;
                            } else {
                                popup = null;
                            }
                            // Arguments follow the constructor's order: id, parsed state, title,
                            // description, retry flag, then the popup or null.
                            resultCallback2.invoke(new CampusVerificationResultNotice(verifyId, state, strW2, strW3, retryAllowed, popup));
                        }
                    } else {
                        resultCallback2.invoke(null);
                    }
                }
                // When kotlin.Result.a returns non-null for the value, the callback receives null.
                if (d4.ResultShim.exceptionOrNull(obj3) != null) {
                    resultCallback2.invoke(null);
                }
                break;
            }
            case 2:
                Function1 resultCallback3 = this.callback;
                if (resultCallback3 != null) {
                    // In these forwarding kinds the cast to kotlin.Result throws
                    // ClassCastException for any other non-null type, before the callback is
                    // reached.
                    resultCallback3.invoke((kotlin.Result) obj);
                }
                break;
            case 3:
                Function1 resultCallback4 = this.callback;
                if (resultCallback4 != null) {
                    resultCallback4.invoke((kotlin.Result) obj);
                }
                break;
            case 4:
                Function1 resultCallback5 = this.callback;
                if (resultCallback5 != null) {
                    kotlin.Result result = (kotlin.Result) obj;
                    resultCallback5.invoke(result);
                }
                break;
            case 5:
                Function1 resultCallback6 = this.callback;
                if (resultCallback6 != null) {
                    resultCallback6.invoke((kotlin.Result) obj);
                }
                break;
            case 6:
                Function1 resultCallback7 = this.callback;
                if (resultCallback7 != null) {
                    kotlin.Result result2 = (kotlin.Result) obj;
                    resultCallback7.invoke(result2);
                }
                break;
            case 7:
                Function1 resultCallback8 = this.callback;
                if (resultCallback8 != null) {
                    kotlin.Result result3 = (kotlin.Result) obj;
                    resultCallback8.invoke(result3);
                }
                break;
            case 8:
                Function1 resultCallback9 = this.callback;
                if (resultCallback9 != null) {
                    resultCallback9.invoke((kotlin.Result) obj);
                }
                break;
            case 9:
                // The parameter check comes first, so a null callback throws before
                // PostApi.submitting is touched and the flag keeps its old value.
                Intrinsics.checkNotNullParameter(this.callback, "$completion");
                // The shared flag is cleared before the callback runs, so code inside the callback
                // already reads it as false.
                PostApi.submitting = false;
                this.callback.invoke((kotlin.Result) obj);
                break;
            case 10:
                Function1 resultCallback10 = this.callback;
                if (resultCallback10 != null) {
                    resultCallback10.invoke((kotlin.Result) obj);
                }
                break;
            case 11: {
                Function1 resultCallback11 = this.callback;
                Object obj4 = d4.ResultShim.unbox(obj);
                if (!(obj4 instanceof kotlin.Result.Failure)) {
                    // Kind 11 passes the server's msg, or the given default when msg is absent.
                    // When kotlin.Result.a is non-null, it passes the fixed failure text instead.
                    String strW8 = ((app.json.JsonObject) obj4).w("msg", "已同步");
                    Intrinsics.checkNotNullExpressionValue(strW8, "optString(...)");
                    resultCallback11.invoke(strW8);
                }
                if (d4.ResultShim.exceptionOrNull(obj4) != null) {
                    resultCallback11.invoke("同步失败");
                }
                break;
            }
            default: {
                Function1 resultCallback12 = this.callback;
                Object obj5 = d4.ResultShim.unbox(obj);
                if (!(obj5 instanceof kotlin.Result.Failure)) {
                    // Only a bound value of exactly 1 maps to true; q(0, "bound") returning 0 or 2
                    // gives false.
                    resultCallback12.invoke(Boolean.valueOf(((app.json.JsonObject) obj5).q(0, "bound") == 1));
                }
                if (d4.ResultShim.exceptionOrNull(obj5) != null) {
                    // A failed call reports false, the same as an unbound result, so the callback
                    // cannot tell the two apart.
                    resultCallback12.invoke(Boolean.FALSE);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
