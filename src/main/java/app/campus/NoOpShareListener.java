/*
 * Implements Tencent's IUiListener with empty handlers, so completion, cancellation, errors and
 * warnings from a share are all ignored.
 */
package app.campus;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class NoOpShareListener implements IUiListener {
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(Object obj) {
    }

    @Override
    public final void onError(UiError uiError) {
    }

    @Override
    public final void onWarning(int code) {
    }
}
