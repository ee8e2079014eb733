/*
 * Models a typed anchor on an owner object that can connect to one target anchor. The target's set
 * a records every anchor pointing at it. A connection made with b or a stores a margin and an
 * optional fallback offset, which e picks from according to the g0 values of the owners. The value
 * b counts only after l has marked it resolved, and j clears the link in both directions.
 */
package r;

import java.util.ArrayList;
import java.util.HashSet;

import s.o_2;

public final class c_2 {
    public final int e_3;
    /**
     * Back-references from anchors whose target is this one. It stays null while empty, and j sets
     * it back to null when the last one leaves.
     */
    public HashSet<c_2> a = null;
    public final d_2 d;
    public int b;
    public boolean c;
    public int g = 0;
    /**
     * Integer.MIN_VALUE means no fallback offset is set. Both the initial value and j use it.
     */
    public int h = Integer.MIN_VALUE;
    public c_2 f;
    public p.f_2 i;

    public c_2(d_2 widget, int type) {
        this.d = widget;
        this.e_3 = type;
    }

    /**
     * A null target disconnects and still returns true. strict skips the compatibility check in i.
     * A rejected target returns false and leaves every field unchanged.
     */
    public final boolean b(c_2 target, int marginValue,
            int pendingOffset, boolean strict) {
        if (target == null) {
            j();
            return true;
        }
        if (strict || i(target)) {
            this.f = target;
            if (target.a == null) {
                target.a = new HashSet<>();
            }
            // The back-reference goes into the target's set, so that j and c can reach this anchor
            // from the target side.
            HashSet<c_2> nh = this.f.a;
            if (nh != null) {
                nh.add(this);
            }
            this.g = marginValue;
            this.h = pendingOffset;
            return true;
        }
        return false;
    }

    /**
     * Visits the owner of each anchor that targets this one, passing along the caller's
     * orientation, list and o_2 value.
     */
    public final void c(int orientation, ArrayList searched, o_2 lockedAt) {
        if (this.a != null) {
            for (c_2 anchor : this.a) {
                s.i_2.b(anchor.d, orientation, searched, lockedAt);
            }
        }
    }

    /**
     * Returns 0 until l has set c, whatever b holds.
     */
    public final int d() {
        if (!c) {
            return 0;
        }
        return b;
    }

    /**
     * With g=16 and h=4, the result is 4 only when the target's owner has g0 == 8 and this owner
     * does not. Otherwise it is 16, and it is 0 whenever this owner's g0 is 8.
     */
    public final int e() {
        if (d.g0 == 8) {
            return 0;
        }
        int i = this.h;
        if (i == Integer.MIN_VALUE || this.f == null || this.f.d.g0 != 8) {
            return g;
        }
        return i;
    }

    public final c_2 f() {
        int d = p.e.d(e_3);
        d_2 widget = this.d;
        switch (d) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return widget.K;
            case 2:
                return widget.L;
            case 3:
                return widget.I;
            case 4:
                return widget.J;
            default:
                throw new AssertionError(androidx.activity.result.d_2.E(e_3));
        }
    }

    /**
     * True as soon as one anchor targeting this one has a counterpart from f that is itself
     * connected.
     */
    public final boolean g() {
        if (a == null) {
            return false;
        }
        for (c_2 anchor : a) {
            if (anchor.f().h()) {
                return true;
            }
        }
        return false;
    }

    public final boolean h() {
        return f != null;
    }

    /**
     * Decides whether this anchor may connect to another. Equal types always match, except type 6,
     * which needs E set on both owners. Otherwise the case is chosen by p.e.d of this anchor's
     * type, while the other anchor's raw type is what gets compared.
     */
    public final boolean i(c_2 anchor) {
        if (anchor == null) {
            return false;
        }
        int anchorType = this.e_3;
        d_2 anchorOwner = anchor.d;
        int otherType = anchor.e_3;

        if (otherType == anchorType) {
            if (anchorType == 6) {
                return anchorOwner.E && d.E;
            }
            return true;
        }

        switch (p.e.d(anchorType)) {
            case 0:
            case 7:
            case 8:
                return false;

            case 1:
            case 3:
                // When the other owner is an h_2, type 8 is also accepted in addition to types 2
                // and 4, and type 9 likewise in the next case.
                boolean horizontal = (otherType == 2 || otherType == 4);
                if (anchorOwner instanceof h_2) {
                    return horizontal || otherType == 8;
                }
                return horizontal;

            case 2:
            case 4:
                boolean vertical = (otherType == 3 || otherType == 5);
                if (anchorOwner instanceof h_2) {
                    return vertical || otherType == 9;
                }
                return vertical;

            case 5:
                return otherType != 2 && otherType != 4;

            case 6:
                return otherType != 6 && otherType != 8 && otherType != 9;

            default:
                throw new AssertionError(androidx.activity.result.d_2.E(anchorType));
        }
    }

    /**
     * Unlinks from the target's set, then resets every field to its constructed value, so the
     * anchor can be connected again with b.
     */
    public final void j() {
        if (f != null && f.a != null) {
            f.a.remove(this);
            if (f.a.size() == 0) {
                f.a = null;
            }
        }
        a = null;
        f = null;
        g = 0;
        h = Integer.MIN_VALUE;
        c = false;
        b = 0;
    }

    /**
     * Reuses the existing p.f_2 by calling c on it, and allocates one only the first time.
     */
    public final void k() {
        if (i == null) {
            i = new p.f_2(1);
        } else {
            i.c();
        }
    }

    public final void l(int marginValue) {
        c = true;
        b = marginValue;
    }

    /**
     * A plain connect: no fallback offset, and the compatibility check in i applies.
     */
    public final void a(c_2 target, int margin) {
        b(target, margin, Integer.MIN_VALUE, /* strict */ false);
    }

    @Override
    public final String toString() {
        // Prints the owner's h0, a colon, then the label that d_2.E gives for this anchor's type.
        return d.h0 + ":" + androidx.activity.result.d_2.E(e_3);
    }
}
