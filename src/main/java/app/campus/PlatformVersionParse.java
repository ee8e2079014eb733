/*
 * Holds a parsed platform version result: a forceUpdate flag plus an insertion-ordered map,
 * compared by value.
 */
package app.campus;

import java.util.LinkedHashMap;

public final class PlatformVersionParse {
    public final boolean forceUpdate;
    public final LinkedHashMap byKey;

    public PlatformVersionParse(boolean forceUpdate, LinkedHashMap byKey) {
        this.forceUpdate = forceUpdate;
        this.byKey = byKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformVersionParse)) {
            return false;
        }
        PlatformVersionParse platformVersionParse = (PlatformVersionParse) obj;
        if (this.forceUpdate != platformVersionParse.forceUpdate) {
            return false;
        }
        // byKey is compared with LinkedHashMap.equals, which ignores insertion order, so two maps
        // with the same entries in a different order are still equal.
        if (!this.byKey.equals(platformVersionParse.byKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This adds the map's hash to the flag's Boolean hash times 31. For example, an empty map
        // with forceUpdate true gives 0 + 1231 * 31 = 38161, and with false gives 1237 * 31 =
        // 38347.
        return this.byKey.hashCode() + (Boolean.hashCode(this.forceUpdate) * 31);
    }

    @Override
    public final String toString() {
        return "PlatformVersionParse(forceUpdate=" + this.forceUpdate + ", byKey=" + this.byKey + ")";
    }
}
