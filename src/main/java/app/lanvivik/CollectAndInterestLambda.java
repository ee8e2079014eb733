/*
 * Handles the result of two different network calls, chosen by kind: kind 0 settles a message
 * collect toggle in LanvivikMessageAdapter, and kind 1 turns an interest catalog response into a
 * boxed result. Both cases first unbox the incoming result with ResultShim and branch on whether
 * it is a kotlin.Result.Failure. Kind 0 writes the settled state into the adapter's
 * msgCollectResults map, tells collectListener, and reports a (count, success) pair through a
 * Function2. Kind 1 first checks that the login state still matches the one captured at
 * construction, then passes a boxed result to a Function1.
 */
package app.lanvivik;

import android.content.Context;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.interest.InterestSelectionState;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CollectAndInterestLambda implements kotlin.jvm.functions.Function1 {
    /**
     * 0 selects the collect handler and 1 the interest handler; each constructor fixes its own
     * value.
     */
    public final int kind;
    /**
     * For kind 0, the state written to msgCollectResults on success, with failure writing its
     * opposite; for kind 1, true means the request was made as a guest.
     */
    public final boolean flag;
    public final Context context;
    public final String id;
    /**
     * Holds the adapter for kind 0 and, for kind 1, the token string that must still equal
     * AppUtils.getToken when the reply arrives.
     */
    public final Object target;
    /**
     * A Function2 for kind 0 and a Function1 for kind 1; invoke casts it according to kind.
     */
    public final Object callback;

    /**
     * Builds the interest handler: str is the user id to match and str2 the token to match.
     */
    public CollectAndInterestLambda(Context context, String str, String str2, kotlin.jvm.functions.Function1 resultCallback, boolean z) {
        this.kind = 1;
        this.flag = z;
        this.context = context;
        this.id = str;
        this.target = str2;
        this.callback = resultCallback;
    }

    /**
     * Builds the collect handler for messageId; function2 may be null, in which case nothing is
     * reported back.
     */
    public CollectAndInterestLambda(boolean z, LanvivikMessageAdapter adapter, String messageId, Context context, kotlin.jvm.functions.Function2 function2) {
        this.kind = 0;
        this.flag = z;
        this.target = adapter;
        this.id = messageId;
        this.context = context;
        this.callback = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Object value = d4.ResultShim.unbox(obj);
                LanvivikMessageAdapter adapter = (LanvivikMessageAdapter) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                String messageId = this.id;
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                boolean z = value instanceof kotlin.Result.Failure;
                Map<String, Integer> map = adapter.msgCollectResults;
                String string = "收藏失败，请重试";
                MessageType messageType = MessageType.ERROR;
                // Integer form of flag, so booleanValue ^ 1 gives the opposite state, e.g. 1
                // becomes 0.
                int booleanValue = this.flag ? 1 : 0;
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) this.callback;
                if (!z) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    // A missing or unparsable alert value counts as 1, so only a readable zero is
                    // a success; e.g. the string "0" parses to 0, while "x" becomes 1.
                    Object m = jsonObject.n("alert");
                    int alert;
                    if (m instanceof Number) {
                        alert = ((Number) m).intValue();
                    } else if (m instanceof String) {
                        Integer parsed = StringsKt.toIntOrNull((String) m);
                        alert = parsed != null ? parsed : 1;
                    } else {
                        alert = 1;
                    }
                    // Nonzero alert: the stored state is rolled back to the opposite of flag, the
                    // listener is told, the error toast is shown and (null, FALSE) is reported.
                    if (alert != 0) {
                        map.put(messageId, Integer.valueOf(booleanValue ^ 1));
                        BaseOptionHolder adapterListener = adapter.collectListener;
                        if (adapterListener != null) {
                            adapterListener.onCollectStateChanged(booleanValue ^ 1, messageId);
                        }
                        AppUtils.showToast(context, string, 700L, messageType);
                        if (function2 != null) {
                            function2.invoke(null, Boolean.FALSE);
                        }
                    } else {
                        map.put(messageId, Integer.valueOf(booleanValue));
                        BaseOptionHolder adapterListener2 = adapter.collectListener;
                        if (adapterListener2 != null) {
                            adapterListener2.onCollectStateChanged(booleanValue, messageId);
                        }
                        Integer count;
                        // count stays null when collect_count is not a key of a, so the receiver
                        // keeps its own count; a present value becomes an int: numbers truncate,
                        // numeric strings parse, true gives 1, and anything else gives 0.
                        if (jsonObject.a.containsKey("collect_count")) {
                            Object m2 = jsonObject.n("collect_count");
                            int i4 = 0;
                            if (m2 != null) {
                                if (m2 instanceof Number) {
                                    i4 = ((Number) m2).intValue();
                                } else if (m2 instanceof String) {
                                    Integer parsed2 = StringsKt.toIntOrNull((String) m2);
                                    if (parsed2 != null) {
                                        i4 = parsed2;
                                    }
                                } else if ((m2 instanceof Boolean) && ((Boolean) m2).booleanValue()) {
                                    i4 = 1;
                                }
                            }
                            count = Integer.valueOf(i4);
                        } else {
                            count = null;
                        }
                        if (function2 != null) {
                            function2.invoke(count, Boolean.TRUE);
                        }
                    }
                }
                // Handles the Failure case with the same rollback, toast and (null, FALSE) report
                // as a nonzero alert.
                Throwable b = d4.ResultShim.exceptionOrNull(value);
                if (b != null) {
                    map.put(messageId, Integer.valueOf(booleanValue ^ 1));
                    BaseOptionHolder failureListener = adapter.collectListener;
                    if (failureListener != null) {
                        failureListener.onCollectStateChanged(booleanValue ^ 1, messageId);
                    }
                    AppUtils.showToast(context, string, 700L, messageType);
                    if (function2 != null) {
                        function2.invoke(null, Boolean.FALSE);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Object value2 = d4.ResultShim.unbox(obj);
                Context context2 = this.context;
                String str = this.id;
                Intrinsics.checkNotNullParameter(str, "$userID");
                kotlin.jvm.functions.Function1 resultCallback = (kotlin.jvm.functions.Function1) this.callback;
                boolean booleanValue2 = this.flag;
                // Guest mode expects no signed-in user; otherwise user and token must be unchanged.
                String currentUserId = AppUtils.getUserId(context2);
                // When the login state has changed, the method returns here without parsing the
                // response at all.
                if (!(booleanValue2
                        ? currentUserId == null || StringsKt.isBlank(currentUserId)
                        : Intrinsics.areEqual(currentUserId, str) && Intrinsics.areEqual(AppUtils.getToken(context2), (String) this.target))) {
                    app.util.HashUtils.v(com.bumptech.glide.c_2.n(new IllegalStateException("登录状态已变化，请重新加载")), resultCallback);
                    return kotlin.Unit.INSTANCE;
                }
                Object result;
                try {
                    // A Failure turns into null and then into an IllegalStateException, so network
                    // errors reach the callback through the same catch as server errors.
                    app.json.JsonObject jsonObject2 = (app.json.JsonObject) (value2 instanceof kotlin.Result.Failure ? null : value2);
                    if (jsonObject2 == null) {
                        throw new IllegalStateException("兴趣选项加载失败，请检查网络后重试");
                    } else if (jsonObject2.q(0, "code") == 1 && (booleanValue2 || Intrinsics.areEqual(jsonObject2.w("user_id", ""), str))) {
                        result = booleanValue2
                                ? new InterestSelectionState(app.data.AppUtils.parseInterestCatalog(jsonObject2.s("catalog")), kotlin.collections.EmptyList.INSTANCE, "guest")
                                : com.bumptech.glide.d_2.L(jsonObject2);
                    } else {
                        String w = jsonObject2.w("msg", "");
                        Intrinsics.checkNotNull(w);
                        String str3 = w;
                        // A blank msg or the literal "ok" is not a usable error text, so the fixed
                        // fallback message replaces it.
                        if (StringsKt.isBlank(w) || w.equals("ok")) {
                            str3 = "暂时无法读取兴趣选项";
                        }
                        throw new IllegalArgumentException(str3.toString());
                    }
                } catch (Throwable th) {
                    result = com.bumptech.glide.c_2.n(th);
                }
                resultCallback.invoke(d4.ResultShim.box(result));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
