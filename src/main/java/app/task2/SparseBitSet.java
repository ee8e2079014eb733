/*
 * Plays three unrelated roles chosen by kind and reuses its two fields for each. bits holds a
 * 64-bit word, a callback sequence number or a remaining read budget; child holds the next bucket,
 * a weak web view or a line source. The web-view constructor sets kind 0 for the JsBridge reply
 * methods, the source constructor sets kind 1 for readHeaders, and the no-argument constructor
 * sets kind 4 for the bit operations. The bit operations treat bit i of the chain as bit i mod 64
 * of the bucket i / 64 links down.
 */
package app.task2;


import E4.n_2;
import E4.o_2;

import S4.q_2;

import android.webkit.WebView;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Kind 0 answers JS bridge calls on a web view, kind 1 reads header lines from a source,
 * kind 4 is a 64-bit bucket that chains further bits through {@code child}.
 */
public class SparseBitSet {
    public long bits;
    public Object child;
    public final int kind;

    public SparseBitSet(q_2 source) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(source, "source");
        this.child = source;
        // Starting budget passed to the source's line reader; readHeaders lowers it by each line's
        // length.
        this.bits = 262144L;
    }

    public SparseBitSet(int kind) {
        this.kind = kind;
        this.bits = 0L;
    }

    /**
     * sequence identifies the pending JS call and is echoed back in every reply.
     */
    public SparseBitSet(K3.a_2 webView, long sequence) {
        this.kind = 0;
        this.child = new WeakReference(webView);
        this.bits = sequence;
    }

    public SparseBitSet() {
        this.kind = 4;
        this.bits = 0L;
    }

    /**
     * Replies with 'r':0 and result 'undefined' for the call numbered bits; does nothing once the
     * web view has been collected.
     */
    public void respondOk() {
        WebView webView = (WebView) ((WeakReference) this.child).get();
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback(" + this.bits + ",{'r':0,'result':'undefined'});");
    }

    public void runScript(String script) {
        WebView webView = (WebView) ((WeakReference) this.child).get();
        if (webView != null) {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Same reply shape with 'r':1 and 'no such method', also skipped when the web view is gone.
     */
    public void respondNoSuchMethod() {
        WebView webView = (WebView) ((WeakReference) this.child).get();
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback(" + this.bits + ",{'r':1,'result':'no such method'})");
    }

    public void clearBit(int i) {
        // Indexes past this bucket go down the chain. If the chain ends first, the bit is already
        // clear, so no bucket is created.
        if (i >= 64) {
            SparseBitSet next = (SparseBitSet) this.child;
            if (next != null) {
                next.clearBit(i - 64);
                return;
            }
            return;
        }
        this.bits &= ~(1L << i);
    }

    /**
     * Counts set bits below position i across the chain. Bits 0b1011 with i 2 give mask 0b11 and a
     * count of 2. With i of 64 or more, the whole bucket is counted and i - 64 is passed down, or
     * the count stops when there is no child.
     */
    public int countBitsBelow(int i) {
        SparseBitSet next = (SparseBitSet) this.child;
        if (next == null) {
            if (i >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        } else if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        } else {
            return Long.bitCount(this.bits) + next.countBitsBelow(i - 64);
        }
    }

    public void ensureChild() {
        if (((SparseBitSet) this.child) == null) {
            this.child = new SparseBitSet();
        }
    }

    /**
     * Reading past the end of the chain appends empty buckets on the way, so a read can grow the
     * chain.
     */
    public boolean getBit(int i) {
        if (i >= 64) {
            ensureChild();
            return ((SparseBitSet) this.child).getBit(i - 64);
        }
        return (this.bits & (1L << i)) != 0;
    }

    /**
     * Inserts a bit at i and shifts every higher bit up by one across the chain. The old bit 63
     * becomes bit 0 of the child, which shifts in turn. For example, bits 0b101 with insertBit(1,
     * false) give 0b1001.
     */
    public void insertBit(int i, boolean value) {
        if (i >= 64) {
            ensureChild();
            ((SparseBitSet) this.child).insertBit(i - 64, value);
            return;
        }
        boolean carry = (this.bits & Long.MIN_VALUE) != 0;
        long current = this.bits;
        long lowMask = (1L << i) - 1L;
        this.bits = ((current & (~lowMask)) << 1) | (current & lowMask);
        if (value) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // A child is created only when a set bit falls off the top. An existing child is always
        // shifted, even with a false carry, so its bits stay aligned.
        if (carry || ((SparseBitSet) this.child) != null) {
            ensureChild();
            ((SparseBitSet) this.child).insertBit(0, carry);
        }
    }

    /**
     * Reads lines until an empty one, which is consumed, and returns the collected headers.
     */
    public o_2 readHeaders() throws EOFException {
        n_2 builder = new n_2(0);
        while (true) {
            String line = ((q_2) this.child).o(this.bits);
            this.bits -= line.length();
            if (line.length() == 0) {
                return builder.b();
            }
            // The colon search starts at index 1, so a leading colon is not taken as the
            // separator. "a:b:c" gives name a and value b:c, and the value keeps any space after
            // the colon.
            int n0 = StringsKt.indexOf(line, ':', 1, false);
            if (n0 != -1) {
                String substring = line.substring(0, n0);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                String substring2 = line.substring(n0 + 1);
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                builder.a(substring, substring2);
            } else if (line.charAt(0) == ':') {
                String substring3 = line.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String).substring(startIndex)");
                builder.a("", substring3);
            } else {
                builder.a("", line);
            }
        }
    }

    /**
     * Removes bit i, shifts every higher bit down by one across the chain, and returns whether the
     * removed bit was set.
     */
    public boolean removeBit(int i) {
        if (i >= 64) {
            ensureChild();
            return ((SparseBitSet) this.child).removeBit(i - 64);
        }
        long mask = 1L << i;
        long current = this.bits;
        boolean wasSet = (mask & current) != 0;
        long cleared = (~mask) & current;
        this.bits = cleared;
        long lowMask = mask - 1;
        // Bit i was just cleared, so rotating the high part right moves that zero into bit 63. Bit
        // 0 of the child then fills bit 63, and the child shifts down in turn. For example, bits
        // 0b1010 with removeBit(1) give 0b100 and return true.
        this.bits = (lowMask & cleared) | Long.rotateRight(cleared & (~lowMask), 1);
        // The chain is never shortened; an emptied child stays linked.
        if (((SparseBitSet) this.child) != null) {
            if (((SparseBitSet) this.child).getBit(0)) {
                setBit(63);
            }
            ((SparseBitSet) this.child).removeBit(0);
        }
        return wasSet;
    }

    /**
     * Zeroes every bucket but keeps the chain's length.
     */
    public void clearAll() {
        this.bits = 0L;
        SparseBitSet next = (SparseBitSet) this.child;
        if (next != null) {
            next.clearAll();
        }
    }

    public void setBit(int i) {
        if (i >= 64) {
            ensureChild();
            ((SparseBitSet) this.child).setBit(i - 64);
            return;
        }
        this.bits = (1L << i) | this.bits;
    }

    @Override
    public String toString() {
        // Only kind 4 has a binary form. The child's string comes first with "xx" between buckets,
        // so the highest bucket is leftmost. Long.toBinaryString drops leading zeros, so bits 5
        // with a child of 1 prints 1xx101.
        switch (this.kind) {
            case 4:
                if (((SparseBitSet) this.child) == null) {
                    return Long.toBinaryString(this.bits);
                }
                return ((SparseBitSet) this.child).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }
}
