/*
 * Immutable value object holding the texts and flags of one panel state, with equals, hashCode and
 * toString over all eleven fields. A static copy helper builds a new instance from a source, with
 * an int mask choosing per field between the source's value and a new argument or a default.
 */
package app.bcp;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LanvivikBcpSemiContent {
    /**
     * hashCode calls title.hashCode() without a null check, so title must be non-null.
     */
    public final String title;
    public final String line1;
    public final String line2;
    public final boolean useSingleDescriptionLine;
    public final String openStatusText;
    /**
     * May be null; equals compares it by identity and hashCode counts null as 0.
     */
    public final LanvivikBcpMode helpInfoKey;
    /**
     * Must be non-null for hashCode, which calls its hashCode directly.
     */
    public final com.bumptech.glide.b_2 buttonLayout;
    public final boolean isClickable;
    public final String exitLinkText;
    public final boolean participationEnabled;
    public final boolean primaryActionIsExit;

    public LanvivikBcpSemiContent(String title, String line1, String line2, boolean useSingleDescriptionLine, String openStatusText, LanvivikBcpMode helpInfoKey, com.bumptech.glide.b_2 buttonLayout, boolean isClickable, String exitLinkText, boolean participationEnabled, boolean primaryActionIsExit) {
        this.title = title;
        this.line1 = line1;
        this.line2 = line2;
        this.useSingleDescriptionLine = useSingleDescriptionLine;
        this.openStatusText = openStatusText;
        this.helpInfoKey = helpInfoKey;
        this.buttonLayout = buttonLayout;
        this.isClickable = isClickable;
        this.exitLinkText = exitLinkText;
        this.participationEnabled = participationEnabled;
        this.primaryActionIsExit = primaryActionIsExit;
    }

    // Bits in mask mark the values taken over from the source.
    public static LanvivikBcpSemiContent copyWith$default(LanvivikBcpSemiContent source, String newLine1, LanvivikBcpMode newHelpInfoKey, com.bumptech.glide.b_2 newButtonLayout, boolean newPrimaryActionIsExit, int mask) {
        // title, useSingleDescriptionLine and participationEnabled are always copied, and
        // buttonLayout always comes from the argument.
        String title = source.title;
        if ((mask & 2) != 0) {
            newLine1 = source.line1;
        }
        String line1 = newLine1;
        // line2, openStatusText, isClickable and exitLinkText take no argument: a clear bit makes
        // them null or false, not the source's value.
        String line2 = (mask & 4) != 0 ? source.line2 : null;
        boolean useSingleDescriptionLine = source.useSingleDescriptionLine;
        String openStatusText = (mask & 16) != 0 ? source.openStatusText : null;
        // For line1, helpInfoKey and primaryActionIsExit a set bit overrides the argument; e.g.
        // mask 438 (2+4+16+32+128+256) keeps all of source except buttonLayout and
        // primaryActionIsExit.
        if ((mask & 32) != 0) {
            newHelpInfoKey = source.helpInfoKey;
        }
        LanvivikBcpMode helpInfoKey = newHelpInfoKey;
        boolean isClickable = (mask & 128) != 0 ? source.isClickable : false;
        String exitLinkText = (mask & 256) != 0 ? source.exitLinkText : null;
        boolean participationEnabled = source.participationEnabled;
        if ((mask & 1024) != 0) {
            newPrimaryActionIsExit = source.primaryActionIsExit;
        }
        source.getClass();
        return new LanvivikBcpSemiContent(title, line1, line2, useSingleDescriptionLine, openStatusText, helpInfoKey, newButtonLayout, isClickable, exitLinkText, participationEnabled, newPrimaryActionIsExit);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanvivikBcpSemiContent)) {
            return false;
        }
        LanvivikBcpSemiContent content = (LanvivikBcpSemiContent) other;
        // Compares all eleven fields; strings through a null-aware check, so two null texts count
        // as equal.
        if (!Intrinsics.areEqual(this.title, content.title) || !Intrinsics.areEqual(this.line1, content.line1) || !Intrinsics.areEqual(this.line2, content.line2) || this.useSingleDescriptionLine != content.useSingleDescriptionLine || !Intrinsics.areEqual(this.openStatusText, content.openStatusText) || this.helpInfoKey != content.helpInfoKey || !Intrinsics.areEqual(this.buttonLayout, content.buttonLayout) || this.isClickable != content.isClickable || !Intrinsics.areEqual(this.exitLinkText, content.exitLinkText) || this.participationEnabled != content.participationEnabled || this.primaryActionIsExit != content.primaryActionIsExit) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field is added and the sum multiplied by 31 before the next; null texts and a null
        // helpInfoKey add 0, and the last boolean is added without a multiply.
        int titleHash = this.title.hashCode() * 31;
        String line1 = this.line1;
        int line1Hash = (titleHash + (line1 == null ? 0 : line1.hashCode())) * 31;
        String line2 = this.line2;
        int singleLineHash = HashUtils.mixBoolean((line1Hash + (line2 == null ? 0 : line2.hashCode())) * 31, 31, this.useSingleDescriptionLine);
        String openStatusText = this.openStatusText;
        int statusHash = (singleLineHash + (openStatusText == null ? 0 : openStatusText.hashCode())) * 31;
        LanvivikBcpMode helpInfoKey = this.helpInfoKey;
        int helpHash = (statusHash + (helpInfoKey == null ? 0 : helpInfoKey.hashCode())) * 31;
        int clickableHash = HashUtils.mixBoolean((this.buttonLayout.hashCode() + helpHash) * 31, 31, this.isClickable);
        String exitLinkText = this.exitLinkText;
        int participationHash = HashUtils.mixBoolean((clickableHash + (exitLinkText != null ? exitLinkText.hashCode() : 0)) * 31, 31, this.participationEnabled);
        return Boolean.hashCode(this.primaryActionIsExit) + participationHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("LanvivikBcpSemiContent(title=");
        builder.append(this.title);
        builder.append(", line1=");
        builder.append(this.line1);
        builder.append(", line2=");
        builder.append(this.line2);
        builder.append(", useSingleDescriptionLine=");
        builder.append(this.useSingleDescriptionLine);
        builder.append(", openStatusText=");
        builder.append(this.openStatusText);
        builder.append(", helpInfoKey=");
        builder.append(this.helpInfoKey);
        builder.append(", buttonLayout=");
        builder.append(this.buttonLayout);
        builder.append(", isClickable=");
        builder.append(this.isClickable);
        builder.append(", exitLinkText=");
        builder.append(this.exitLinkText);
        builder.append(", participationEnabled=");
        builder.append(this.participationEnabled);
        builder.append(", primaryActionIsExit=");
        return androidx.activity.result.d_2.q(builder, this.primaryActionIsExit, ")");
    }
}
