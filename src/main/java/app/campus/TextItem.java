/*
 * A Label that holds one string, which describe shows unchanged; equality and hash code depend on
 * that string alone, and toString prints it as Text(value=...).
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class TextItem extends Label {
    public final String value;

    public TextItem(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextItem)) {
            return false;
        }
        TextItem textItem = (TextItem) other;
        return Intrinsics.areEqual(this.value, textItem.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("Text(value="), this.value, ")");
    }
}
