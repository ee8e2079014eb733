/*
 * Reads one piece of GuestFeedController state on demand as a Kotlin Function0, chosen by kind.
 * Kind 0 reports whether a cover load is pending in expandable or linear mode, 1 returns the
 * current cuid, 2 the pager's current item, 3 the read position, and any other kind the anchor
 * cuid. Each value is read when invoke is called, not when the supplier is built.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class ValueSupplier implements kotlin.jvm.functions.Function0 {
  public final int kind;
  public final GuestFeedController owner;

  public ValueSupplier(GuestFeedController owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        GuestFeedController owner = this.owner;
        boolean enabled;
        if (owner.coverPending) {
          enabled = true;
          if (owner.snapshot.mode != FeedMode.EXPANDABLE && owner.snapshot.mode != FeedMode.LINEAR) {
            enabled = false;
          }
        } else {
          enabled = false;
        }
        return enabled;
      case 1:
        owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        return owner.currentCuid;
      case 2:
        owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        return owner.pagerView.getCurrentItem();
      case 3:
        owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        return owner.readPosition;
      default:
        owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        return owner.anchorCuid;
    }
  }
}
