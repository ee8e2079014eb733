/*
 * An immutable value holder for a status, a description and a map of buttons, compared and hashed
 * by all three fields.
 */
package app.bcp;

import app.util.HashUtils;

import java.util.LinkedHashMap;

public final class TextContent {

    public final String status;

    public final String description;

    public final LinkedHashMap buttons;

    public TextContent(String status, String description, LinkedHashMap linkedHashMap) {
        this.status = status;
        this.description = description;
        this.buttons = linkedHashMap;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextContent)) {
            return false;
        }
        TextContent textContent = (TextContent) other;
        // Two instances are equal when status, description and buttons all compare equal, with the
        // buttons compared by map content.
        return this.status.equals(textContent.status) && this.description.equals(textContent.description) && this.buttons.equals(textContent.buttons);
    }

    @Override
    public final int hashCode() {
        return this.buttons.hashCode() + HashUtils.hashWith(this.status.hashCode() * 31, 31, this.description);
    }

    @Override
    public final String toString() {
        // Printed under the name Text, not TextContent.
        return "Text(status=" + this.status + ", description=" + this.description + ", buttons=" + this.buttons + ")";
    }
}
