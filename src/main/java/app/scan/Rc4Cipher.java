/*
 * The same three fields serve two unrelated uses. As an RC4 stream cipher, state holds the
 * 256-byte permutation and iIndex and jIndex are its two counters: scheduleKey permutes the state
 * from a key, reset zeroes the counters and nextKeyByte yields keystream bytes. The static
 * xorInPlace and rc4Transform build a fresh cipher on every call, so each call restarts the
 * keystream from the key. When built around a given byte array, the fields instead drive a
 * most-significant-bit-first reader, with iIndex as the byte offset and jIndex as the bit offset.
 * packPrefixed joins two strings' bytes around a separator.
 */
package app.scan;

import app.codec.ByteDecoder;
import app.common.StringHelpers;

public final class Rc4Cipher {
    public final byte[] state;
    public int jIndex;
    public int iIndex;

    public Rc4Cipher() {
        // The state is all zeros until scheduleKey fills it, so nextKeyByte only means anything
        // after a key is scheduled.
        this.state = new byte[256];
        this.jIndex = 0;
        this.iIndex = 0;
    }

    public Rc4Cipher(byte[] bytes, int iIndex, int jIndex) {
        this.state = bytes;
        this.iIndex = iIndex;
        this.jIndex = jIndex;
    }

    /**
     * In bit-reader use, iIndex and jIndex start at 0, so reading begins at the first bit of the
     * first byte.
     */
    public Rc4Cipher(byte[] bytes) {
        this.state = bytes;
    }

    public static void xorInPlace(byte[] key, byte[] data, int start, int len) {
        // A negative len passes this check and simply XORs nothing.
        if (start < 0 || start > data.length || start + len > data.length) {
            throw new IllegalArgumentException(StringHelpers.concat(start, "start = ", len, " len = "));
        }
        Rc4Cipher cipher = new Rc4Cipher();
        cipher.scheduleKey(key);
        // scheduleKey leaves iIndex at 256 and jIndex at its last swap position, so both must be
        // zeroed before keystream is generated.
        cipher.reset();
        for (int i = 0; i < len; i++) {
            data[start + i] = (byte) (data[start + i] ^ cipher.nextKeyByte());
        }
    }

    public static byte[] packPrefixed(String a, String b) {
        byte[] aBytes = ByteDecoder.decode(a);
        // Unlike a, b is encoded with the platform default charset.
        byte[] bBytes = b.getBytes();
        byte[] result = new byte[aBytes.length + 1 + bBytes.length];
        int index = 0;
        for (int i = 0; i < aBytes.length; i++) {
            result[index] = aBytes[i];
            index++;
        }
        // One separator byte (95) sits between the two parts, so inputs of 2 and 3 bytes give a
        // 6-byte result.
        result[index] = 95;
        int index2 = index + 1;
        for (int i2 = 0; i2 < bBytes.length; i2++) {
            result[index2] = bBytes[i2];
            index2++;
        }
        return result;
    }

    public static byte[] rc4Transform(byte[] aBytes, byte[] bBytes) {
        byte[] aBytes2 = new byte[bBytes.length];
        Rc4Cipher cipher = new Rc4Cipher();
        cipher.scheduleKey(aBytes);
        cipher.reset();
        for (int i = 0; i < bBytes.length; i++) {
            aBytes2[i] = (byte) (bBytes[i] ^ cipher.nextKeyByte());
        }
        return aBytes2;
    }

    public byte nextKeyByte() {
        int iIndex = (this.iIndex + 1) % 256;
        this.iIndex = iIndex;
        int jIndex = this.jIndex;
        byte[] table = this.state;
        // Java bytes are signed, so adding 256 maps them into 0..255; for example, -16 becomes
        // 240.
        int value = table[iIndex];
        if (value < 0) {
            value += 256;
        }
        int swapIndex = (jIndex + value) % 256;
        this.jIndex = swapIndex;
        table[iIndex] = table[swapIndex];
        table[swapIndex] = (byte) value;
        int other = table[iIndex];
        if (other < 0) {
            other += 256;
        }
        if (value < 0) {
            value += 256;
        }
        // After the swap, other is the old state[j] and value is the old state[i], so the output
        // index is their sum mod 256.
        return table[(value + other) % 256];
    }

    public void scheduleKey(byte[] key) {
        int length = key.length;
        int i = 0;
        int fill = 0;
        byte[] table;
        while (true) {
            table = this.state;
            if (fill >= 256) {
                break;
            }
            table[fill] = (byte) fill;
            fill++;
        }
        this.jIndex = 0;
        while (true) {
            this.iIndex = i;
            i = this.iIndex;
            if (i >= 256) {
                return;
            }
            int j = this.jIndex;
            byte value = table[i];
            int sum = j + (value < 0 ? value + 256 : value);
            // The key repeats cyclically: with a 16-byte key, i = 20 uses key[4]. An empty key
            // makes i % length throw ArithmeticException.
            int keyByte = key[i % length];
            if (keyByte < 0) {
                keyByte += 256;
            }
            int swapIndex = (keyByte + sum) % 256;
            this.jIndex = swapIndex;
            table[i] = table[swapIndex];
            table[swapIndex] = value;
            i++;
        }
    }

    public void reset() {
        this.jIndex = 0;
        this.iIndex = 0;
    }

    // Bits still readable, with iIndex as byte offset and jIndex as bit offset into state
    public int available() {
        return (this.state.length - this.iIndex) * 8 - this.jIndex;
    }

    public int readBits(int count) {
        // count must be between 1 and 32 and no more than available().
        if (count <= 0 || count > 32 || count > available()) {
            throw new IllegalArgumentException(String.valueOf(count));
        }
        int bitOffset = this.jIndex;
        int result = 0;
        byte[] bytes = this.state;
        // The rest of a partly read byte is taken first. With jIndex 3 and count 10, the low 5
        // bits of this byte are read, the reader moves to the next byte, and the top 5 bits of
        // that byte are appended below them.
        if (bitOffset > 0) {
            int bitsLeft = 8 - bitOffset;
            int toRead = Math.min(count, bitsLeft);
            int shift = bitsLeft - toRead;
            int byteOffset = this.iIndex;
            result = (255 >> 8 - toRead << shift & bytes[byteOffset]) >> shift;
            count -= toRead;
            if ((this.jIndex += toRead) == 8) {
                this.jIndex = 0;
                byteOffset++;
                this.iIndex = byteOffset;
            }
        }
        if (count > 0) {
            for (; count >= 8; count -= 8) {
                int byteOffset = this.iIndex;
                result = result << 8 | bytes[byteOffset] & 0xff;
                this.iIndex = byteOffset + 1;
            }
            if (count > 0) {
                int shift = 8 - count;
                // Leftover bits come from the top of the next byte; jIndex records how many were
                // used while iIndex stays on that byte.
                result = result << count | (bytes[this.iIndex] & 255 >> shift << shift) >> shift;
                this.jIndex += count;
            }
        }
        return result;
    }
}
