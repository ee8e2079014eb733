/*
 * Function1 callback whose behaviour is chosen by kind, and which first unwraps the result it
 * receives. Kinds 0 and 1 resume the target continuation with Unit and then post the value to the
 * UI thread of a BcptalkController or an EditNtCoverBgViewController. Any other kind treats the
 * value as an upload-authorization response and turns it into an UploadSignature, or into a
 * failure. That outcome resumes a CancellableContinuation only while it is still active.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;

import app.campus.UploadSignature;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import app.settings.DispatchRunnable;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.json.JsonObject;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public final class ChildIdPredicate implements Function1 {
    public final int kind;
    public final Object payload;
    /**
     * A Continuation for kinds 0 and 1, a CancellableContinuation otherwise.
     */
    public final Object target;

    public ChildIdPredicate(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object result) {
        Object value = d4.ResultShim.unbox(result);
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((Continuation) this.target).resumeWith(unit);
                BcptalkController talkController = (BcptalkController) this.payload;
                // The waiting coroutine is resumed first, and only then is the result handed to
                // the controller through a task run on its UI thread.
                talkController.runOnUiThread(new BcptalkResultTask(talkController, value));
                return unit;
            case 1:
                ((Continuation) this.target).resumeWith(unit);
                EditNtCoverBgViewController coverController = (EditNtCoverBgViewController) this.payload;
                coverController.runOnUiThread(new DispatchRunnable(coverController, 0, value));
                return unit;
            default:
                // For this kind the payload is the required key prefix and the target is the
                // coroutine waiting for the signature.
                String applicationId = (String) this.payload;
                CancellableContinuation continuation = (CancellableContinuation) this.target;
                // A failed result passes through unchanged, so the waiting continuation receives
                // the original failure.
                if (!(value instanceof Failure)) {
                    try {
                        JsonObject jsonObject = ((JsonObject) value).getJsonObject("data");
                        if (jsonObject == null) {
                            throw new IOException("上传授权失败");
                        }
                        // An "error" key in the data object turns its message into an IOException,
                        // with an empty message when the value is missing.
                        if (jsonObject.map.containsKey("error")) {
                            String error = jsonObject.getString("error", "");
                            throw new IOException(error);
                        }
                        String objectKey = jsonObject.getString("key", "");
                        // Only protocol 2 keys under the expected prefix, without path tricks, are accepted
                        boolean accepted = false;
                        // Example with prefix "app1/": "app1/img/a.jpg" is accepted, while "app1/"
                        // (trailing slash), "app1/../x" (contains "..") and "other/a.jpg" (wrong
                        // prefix) are rejected. A protocol other than 2 rejects every key, and the
                        // prefix match is case-sensitive.
                        if (jsonObject.getInt(0, "protocol") == 2) {
                            Intrinsics.checkNotNull(objectKey);
                            accepted = StringsKt.startsWith(objectKey, applicationId, false) && !StringsKt.endsWith(objectKey, "/", false) && !StringUtils.contains(objectKey, "..", false);
                        }
                        if (!accepted) {
                            throw new IllegalArgumentException("上传授权无效，请更新应用");
                        }
                        // The four credentials are collected only so the loop below can check that
                        // none of them is blank.
                        String[] values = new String[4];
                        String accessKeyId = jsonObject.optString("accessKeyId");
                        String policy = jsonObject.optString("policy");
                        String signature = jsonObject.optString("signature");
                        String stsToken = jsonObject.optString("stsToken");
                        values[0] = accessKeyId;
                        values[1] = policy;
                        values[2] = signature;
                        values[3] = stsToken;
                        // The signature is built before the check, but value is set to it only
                        // after all four fields pass.
                        UploadSignature uploadSignature = new UploadSignature(accessKeyId, policy, signature, stsToken, objectKey, null, 32);
                        Iterable valueList = (Iterable) ArraysKt.asList(values);
                        if (!(valueList instanceof Collection) || !((Collection) valueList).isEmpty()) {
                            Iterator it = valueList.iterator();
                            while (it.hasNext()) {
                                if (StringUtils.isBlank((String) it.next())) {
                                    throw new IllegalArgumentException("上传授权失败");
                                }
                            }
                        }
                        value = uploadSignature;
                    } catch (Throwable th) {
                        // Any exception from the parsing above is caught here, and value is
                        // replaced by the result built from it, so no exception escapes invoke.
                        value = com.bumptech.glide.c_2.n(th);
                    }
                }
                // A continuation that was already cancelled or resumed is not resumed again.
                if (continuation.isActive()) {
                    continuation.resumeWith(value);
                }
                return unit;
        }
    }
}
