package app.lanvivik;

import android.content.DialogInterface;

public final class DismissCallback implements DialogInterface.OnDismissListener {
  public final int kind;
  public final r4.a_2 callback;

  /**
   * With kind 0 the callback may be null and is then skipped. Any other kind requires a non-null
   * callback.
   */
  public DismissCallback(int kind, r4.a_2 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (this.kind) {
      case 0: {
        r4.a_2 callback = this.callback;
        if (callback != null) {
          callback.a();
        }
        return;
      }
      default: {
        r4.a_2 callback = this.callback;
        s4.j_2.e(callback, "$onDismiss");
        callback.a();
        return;
      }
    }
  }
}
