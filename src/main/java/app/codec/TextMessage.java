/*
 * Holds six optional strings, each with a presence flag, and converts them to and from a tagged
 * binary form in field order 1 to 6. mergeFrom overwrites only the fields present in the input,
 * and getSerializedSize caches the byte count it computes.
 */
package app.codec;

import java.io.IOException;

public final class TextMessage extends MessageBase {
    public boolean hasFirst;
    public String first;
    public boolean hasSecond;
    public String second;
    public boolean hasThird;
    public String third;
    public boolean hasFourth;
    public String fourth;
    public boolean hasFifth;
    public String fifth;
    public boolean hasSixth;
    public String sixth;
    /**
     * Stays -1 until a size is computed and is not reset when fields change, so recompute after
     * changing fields.
     */
    public int cachedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = 0;
        // Absent fields cost nothing, so a message with no flag set has size 0.
        if (this.hasFirst) {
            size = 0 + MessageWriter.computeStringSize(1, this.first);
        }

        if (this.hasSecond) {
            size += MessageWriter.computeStringSize(2, this.second);
        }

        if (this.hasThird) {
            size += MessageWriter.computeStringSize(3, this.third);
        }

        if (this.hasFourth) {
            size += MessageWriter.computeStringSize(4, this.fourth);
        }

        if (this.hasFifth) {
            size += MessageWriter.computeStringSize(5, this.fifth);
        }

        if (this.hasSixth) {
            size += MessageWriter.computeStringSize(6, this.sixth);
        }

        this.cachedSize = size;
        return size;
    }

    @Override
    public final int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }

        return this.cachedSize;
    }

    @Override
    public final MessageBase mergeFrom(MessageReader input) {
        int tag;
        String text;
        while (true) {
            // Each tag is field number times 8 plus wire type 2 for strings. 10, 18, 26, 34, 42
            // and 50 map to fields 1 to 6; for example 5×8+2 = 42 is fifth. Tag 0 ends the input.
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // A repeated field overwrites the earlier value, and the presence flag is set even for
            // an empty string.
            if (tag == 10) {
                text = input.readString();
                this.hasFirst = true;
                this.first = text;
                continue;
            }
            if (tag == 18) {
                text = input.readString();
                this.hasSecond = true;
                this.second = text;
                continue;
            }

            if (tag == 26) {
                text = input.readString();
                this.hasThird = true;
                this.third = text;
                continue;
            }

            if (tag == 34) {
                text = input.readString();
                this.hasFourth = true;
                this.fourth = text;
                continue;
            }

            if (tag == 42) {
                text = input.readString();
                this.hasFifth = true;
                this.fifth = text;
                continue;
            }

            if (tag == 50) {
                text = input.readString();
                this.hasSixth = true;
                this.sixth = text;
                continue;
            }

            // Unrecognized tags are skipped. When skipField returns false, the loop stops and the
            // fields read so far stay set.
            if (!input.skipField(tag)) {
                break;
            }
        }

        return this;
    }

    @Override
    public final void writeTo(MessageWriter output) throws IOException {
        // Only fields whose flag is set are written, matching what getSerializedSize counted.
        if (this.hasFirst) {
            output.writeString(1, this.first);
        }

        if (this.hasSecond) {
            output.writeString(2, this.second);
        }

        if (this.hasThird) {
            output.writeString(3, this.third);
        }

        if (this.hasFourth) {
            output.writeString(4, this.fourth);
        }

        if (this.hasFifth) {
            output.writeString(5, this.fifth);
        }

        if (this.hasSixth) {
            output.writeString(6, this.sixth);
        }

    }
}
