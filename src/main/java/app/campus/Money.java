/*
 * Label subtype holding an amount in cents with a kind string, compared and hashed by both fields.
 */
package app.campus;

import app.util.Intrinsics;

public final class Money extends Label {
    public final String kind;

    public final int cents;

    public Money(String str, int i) {
        this.kind = str;
        this.cents = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Money)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, ((Money) obj).kind)) {
            return false;
        }
        if (this.cents != ((Money) obj).cents) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the kind hash plus cents; e.g. kind "a" (hash 97) with 250 cents
        // gives 3007 + 250 = 3257.
        return Integer.hashCode(this.cents) + (this.kind.hashCode() * 31);
    }

    public String toString() {
        return "Money(kind=" + this.kind + ", cents=" + this.cents + ')';
    }
}
