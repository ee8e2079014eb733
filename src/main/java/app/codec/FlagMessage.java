/*
 * Holds an optional boolean and three optional strings, each with a presence flag, and converts
 * them to and from a tagged binary form. mergeFrom fills fields from a MessageReader, writeTo
 * emits only present fields in field order, and getSerializedSize computes the byte count and
 * caches it.
 */
package app.codec;

import java.io.IOException;

public final class FlagMessage extends MessageBase {
    public boolean hasFlag;
    public boolean flag;
    public boolean hasFirst;
    public String first;
    public boolean hasSecond;
    public String second;
    public boolean hasThird;
    public String third;
    /**
     * -1 means not yet computed. Field changes do not reset it, so call getSerializedSize after
     * edits before relying on getCachedSize.
     */
    public int cachedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (this.hasFlag) {
            // A boolean costs its tag plus one byte, matching the single raw byte writeTo emits.
            size = 0 + MessageWriter.computeTagSize(1) + 1;
        }

        if (this.hasFirst) {
            size += MessageWriter.computeStringSize(2, this.first);
        }

        if (this.hasSecond) {
            size += MessageWriter.computeStringSize(3, this.second);
        }

        if (this.hasThird) {
            size += MessageWriter.computeStringSize(4, this.third);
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
        while (true) {
            // Each tag is field number times 8 plus a wire type: 8 is field 1 read as an int,
            // where any nonzero value means true, and 18, 26 and 34 are string fields 2 to 4
            // (2×8+2 = 18). Tag 0 ends the input, and fields absent from it keep their old values.
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 8) {
                boolean value = input.readInt32() != 0;
                this.hasFlag = true;
                this.flag = value;
                continue;
            }

            if (tag == 18) {
                String text = input.readString();
                this.hasFirst = true;
                this.first = text;
                continue;
            }

            if (tag == 26) {
                String text = input.readString();
                this.hasSecond = true;
                this.second = text;
                continue;
            }

            if (tag == 34) {
                String text = input.readString();
                this.hasThird = true;
                this.third = text;
                continue;
            }

            // Unknown fields are skipped. If skipField returns false, the loop stops and the
            // fields read so far are kept.
            if (!input.skipField(tag)) {
                break;
            }
        }

        return this;
    }

    @Override
    public final void writeTo(MessageWriter output) throws IOException {
        if (this.hasFlag) {
            boolean value = this.flag;
            int flagInt = value ? 1 : 0;
            output.writeTag(1, 0);
            output.writeRawByte(flagInt);
        }

        if (this.hasFirst) {
            output.writeString(2, this.first);
        }

        if (this.hasSecond) {
            output.writeString(3, this.second);
        }

        if (this.hasThird) {
            output.writeString(4, this.third);
        }

    }
}
