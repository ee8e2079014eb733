/*
 * Wraps a caller's IUiListener. Completion and error are reported through J3.j_2 under an action
 * name built from actionPrefix and "_H5". Each method clears delegate after forwarding, so the
 * caller receives at most one callback. Cancel is forwarded but not reported.
 */
package app.task2;

import android.os.SystemClock;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class ReportingUiListener extends DefaultUiListener {
    /**
     * Null after the first forwarded callback; later callbacks still report but reach no one.
     */
    public IUiListener delegate;
    public String actionPrefix;
    public String actionUrl;

    @Override // com.tencent.tauth.DefaultUiListener, com.tencent.tauth.IUiListener
    public final void onCancel() {
        if (this.delegate != null) {
            this.delegate.onCancel();
            this.delegate = null;
        }
    }

    @Override // com.tencent.tauth.DefaultUiListener, com.tencent.tauth.IUiListener
    public final void onComplete(Object obj) {
        // The result must be a JsonObject, or this cast throws before anything is reported.
        app.json.JsonObject response = (app.json.JsonObject) obj;
        // The code reported is whatever response.q returns for "ret", with -6 as its first
        // argument.
        J3.j_2.b().e(androidx.activity.result.d_2.p(new StringBuilder(), this.actionPrefix, "_H5"), SystemClock.elapsedRealtime(), 0L, 0L, response.q(-6, "ret"), this.actionUrl);
        if (this.delegate != null) {
            this.delegate.onComplete(response);
            this.delegate = null;
        }
    }

    @Override // com.tencent.tauth.DefaultUiListener, com.tencent.tauth.IUiListener
    public final void onError(UiError uiError) {
        String message;
        String errorMessage = uiError.errorMessage;
        String url = this.actionUrl;
        // A non-null error message is joined with actionUrl by d_2.p; otherwise actionUrl alone is
        // reported.
        if (errorMessage != null) {
            message = androidx.activity.result.d_2.p(new StringBuilder(), uiError.errorMessage, url);
        } else {
            message = url;
        }
        J3.j_2.b().e(androidx.activity.result.d_2.p(new StringBuilder(), this.actionPrefix, "_H5"), SystemClock.elapsedRealtime(), 0L, 0L, uiError.errorCode, message);
        if (this.delegate != null) {
            this.delegate.onError(uiError);
            this.delegate = null;
        }
    }
}
