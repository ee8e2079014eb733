/*
 * Runs a stored callback when a dialog is dismissed. Kind 0 treats the callback as optional and
 * skips a null one. Any other kind requires it, and the Kotlin null check throws on null before
 * anything is invoked.
 */
package app.lanvivik;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class DismissCallback implements DialogInterface.OnDismissListener {
  public final int kind;
  public final kotlin.jvm.functions.Function0 callback;

  public DismissCallback(int kind, kotlin.jvm.functions.Function0 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (this.kind) {
      case 0: {
        kotlin.jvm.functions.Function0 callback = this.callback;
        if (callback != null) {
          callback.invoke();
        }
        return;
      }
      default: {
        kotlin.jvm.functions.Function0 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$onDismiss");
        callback.invoke();
        return;
      }
    }
  }
}
