/*
 * Holds ten optional fields (integers, strings and a nested DotConfig), each paired with a
 * presence flag, and reads and writes them in a tagged binary form. writeTo emits only present
 * fields in field-number order, and getSerializedSize adds up the same fields and caches the
 * total. mergeFrom overwrites fields found in the input and leaves absent ones untouched.
 */
package app.codec;

import java.io.IOException;

public final class RecordMessage extends MessageBase {
    public boolean hasCode;
    public int code;
    public boolean hasName;
    public String name;
    public boolean hasLabel;
    public String label;
    public boolean hasValue;
    public String value;
    public boolean hasCount;
    public int count;
    public boolean hasTitle;
    public String title;
    public boolean hasSummary;
    public String summary;
    public boolean hasNote;
    public String note;
    public boolean hasDot;
    public DotConfig dot;
    public boolean hasRank;
    public int rank;
    /**
     * -1 marks the size as not computed. Later field changes leave the cached value stale until
     * getSerializedSize runs again.
     */
    public int cachedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (this.hasCode) {
            // Field 1 is sized as its tag plus a raw int32, mirroring writeTag(1, 0) followed by
            // writeInt32NoTag in writeTo.
            size = 0 + MessageWriter.computeTagSize(1) + MessageWriter.computeInt32SizeNoTag(this.code);
        }

        if (this.hasName) {
            size += MessageWriter.computeStringSize(2, this.name);
        }

        if (this.hasLabel) {
            size += MessageWriter.computeStringSize(3, this.label);
        }

        if (this.hasValue) {
            size += MessageWriter.computeStringSize(4, this.value);
        }

        if (this.hasCount) {
            size += MessageWriter.computeInt32Size(5, this.count);
        }

        if (this.hasTitle) {
            size += MessageWriter.computeStringSize(6, this.title);
        }

        if (this.hasSummary) {
            size += MessageWriter.computeStringSize(7, this.summary);
        }

        if (this.hasNote) {
            size += MessageWriter.computeStringSize(8, this.note);
        }

        if (this.hasDot) {
            // The nested DotConfig is sized as field 9, the same number writeMessage uses below.
            size += MessageWriter.computeMessageSize(9, this.dot);
        }

        if (this.hasRank) {
            size += MessageWriter.computeInt32Size(10, this.rank);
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
        while (true) {
            int tag = input.readTag();
            int number;
            String text;
            // Tags are field number times 8 plus a wire type. 8, 40 and 80 are the int fields 1, 5
            // and 10. 18, 26, 34, 50, 58 and 66 are string fields 2, 3, 4, 6, 7 and 8. 74 (9×8+2)
            // is the nested DotConfig. Tag 0 ends the input.
            switch(tag) {
            case 0:
                return this;
            case 8:
                number = input.readInt32();
                this.hasCode = true;
                this.code = number;
                continue;
            case 18:
                text = input.readString();
                this.hasName = true;
                this.name = text;
                continue;
            case 26:
                text = input.readString();
                this.hasLabel = true;
                this.label = text;
                continue;
            case 34:
                text = input.readString();
                this.hasValue = true;
                this.value = text;
                continue;
            case 40:
                number = input.readInt32();
                this.hasCount = true;
                this.count = number;
                continue;
            case 50:
                text = input.readString();
                this.hasTitle = true;
                this.title = text;
                continue;
            case 58:
                text = input.readString();
                this.hasSummary = true;
                this.summary = text;
                continue;
            case 66:
                text = input.readString();
                this.hasNote = true;
                this.note = text;
                continue;
            case 74:
                // A fresh DotConfig is read each time, so a repeated field 9 replaces the earlier
                // one instead of merging into it.
                DotConfig config = new DotConfig();
                input.readMessage(config);
                this.hasDot = true;
                this.dot = config;
                continue;
            case 80:
                number = input.readInt32();
                this.hasRank = true;
                this.rank = number;
                continue;
            default:
            }

            // Other tags fall through to skipField; a false result ends the loop and keeps what
            // was read.
            if (!input.skipField(tag)) {
                break;
            }
        }

        return this;
    }

    @Override
    public final void writeTo(MessageWriter output) throws IOException {
        // Fields go out in ascending field number, the same set getSerializedSize counts.
        if (this.hasCode) {
            output.writeTag(1, 0);
            output.writeInt32NoTag(this.code);
        }

        if (this.hasName) {
            output.writeString(2, this.name);
        }

        if (this.hasLabel) {
            output.writeString(3,this.label);
        }

        if (this.hasValue) {
            output.writeString(4,this.value);
        }

        if (this.hasCount) {
            output.writeInt32(5, this.count);
        }

        if (this.hasTitle) {
            output.writeString(6, this.title);
        }

        if (this.hasSummary) {
            output.writeString(7, this.summary);
        }

        if (this.hasNote) {
            output.writeString(8, this.note);
        }

        if (this.hasDot) {
            output.writeMessage(9, this.dot);
        }

        if (this.hasRank) {
            output.writeInt32(10, this.rank);
        }

    }
}
