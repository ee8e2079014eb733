/*
 * Adapts a LanvivikMessageAdapter's two item listeners to a Function1 that takes a LanvivikItem.
 * The kind fixed at construction decides which listener gets the item. Each listener is read from
 * the adapter on every call, not at construction, so a listener set later is picked up. A null
 * listener makes the call do nothing.
 */
package app.lanvivik;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class OwnerForwarder implements Function1 {
    public final int kind;
    public final LanvivikMessageAdapter adapter;

    public OwnerForwarder(LanvivikMessageAdapter lanvivikMessageAdapter, int i) {
        this.kind = i;
        this.adapter = lanvivikMessageAdapter;
    }

    // Even kinds go to the adapter's primary listener, odd kinds to its secondary listener.
    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a LanvivikItem throws ClassCastException here, before any
        // listener is called.
        LanvivikItem item = (LanvivikItem) obj;
        // Only kinds 0, 2, 4 and 6 reach the primary listener. Kind 7 and every value outside 0 to
        // 6, such as 8 or -2, take the default branch to the secondary listener.
        switch (this.kind) {
            case 0: {
                PrimaryItemListener listener = this.adapter.primaryListener;
                if (listener != null) {
                    listener.onPrimaryAction(item);
                }
                break;
            }
            case 1: {
                SecondaryItemListener listener = this.adapter.secondaryListener;
                if (listener != null) {
                    listener.onSecondaryAction(item);
                }
                break;
            }
            case 2: {
                PrimaryItemListener listener = this.adapter.primaryListener;
                if (listener != null) {
                    listener.onPrimaryAction(item);
                }
                break;
            }
            case 3: {
                SecondaryItemListener listener = this.adapter.secondaryListener;
                if (listener != null) {
                    listener.onSecondaryAction(item);
                }
                break;
            }
            case 4: {
                PrimaryItemListener listener = this.adapter.primaryListener;
                if (listener != null) {
                    listener.onPrimaryAction(item);
                }
                break;
            }
            case 5: {
                SecondaryItemListener listener = this.adapter.secondaryListener;
                if (listener != null) {
                    listener.onSecondaryAction(item);
                }
                break;
            }
            case 6: {
                PrimaryItemListener listener = this.adapter.primaryListener;
                if (listener != null) {
                    listener.onPrimaryAction(item);
                }
                break;
            }
            default: {
                SecondaryItemListener listener = this.adapter.secondaryListener;
                if (listener != null) {
                    listener.onSecondaryAction(item);
                }
                break;
            }
        }
        // Unit comes back whether or not a listener ran, so the caller cannot tell whether the
        // item was delivered.
        return Unit.INSTANCE;
    }
}
