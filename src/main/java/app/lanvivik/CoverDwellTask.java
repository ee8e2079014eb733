package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 fires when a cover dwell timer expires and loads the cover only if the dwell target
 * is still the same; any other kind refreshes the given adapter position.
 */
public final class CoverDwellTask implements Runnable {
  public final int kind;
  public final GuestFeedController owner;
  public final int position;

  /**
   * Argument order is owner, position, kind. Kind 0 is the dwell timer, and any other kind
   * refreshes one adapter position.
   */
  public CoverDwellTask(GuestFeedController owner, int position, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        GuestFeedController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The retry slot is cleared before the check, so even a stale task releases it.
        owner.retryTask = null;
        int dwellCuid = owner.dwellCuid;
        int position = this.position;
        // Drop the task if the dwell target changed after the timer was armed.
        if (dwellCuid == position) {
          owner.loadCover(position, owner.pagerView.getCurrentItem(), "cover-dwell");
        }
        return;
      }
      default: {
        GuestFeedController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.getTopicAdapter().e(this.position);
        return;
      }
    }
  }
}
