/*
 * Key made of two Elements and a Marker, any of which may be null. equals compares all three with
 * Objects.equals. hashCode XORs their hashes, so equal keys always hash alike. XOR makes swapping
 * first and second give the same hash, although the two keys are not equal.
 */
package app.key;

import elements.Element;
import elements.Marker;

import java.util.Objects;

public final class StateKey {
    public final Element first;
    public final Element second;
    public final Marker third;

    public StateKey(Element first, Element second, Marker third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof StateKey)) {
            return false;
        }
        StateKey stateKey = (StateKey) obj;
        return Objects.equals(this.first, stateKey.first) && Objects.equals(this.second, stateKey.second) && Objects.equals(this.third, stateKey.third);
    }

    public final int hashCode() {
        return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.third);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.first);
        sb.append(" , ");
        sb.append(this.second);
        sb.append(" : ");
        // Prints the marker's value field as an integer, or the text "null" when there is no
        // marker.
        sb.append(this.third == null ? "null" : (Object) Integer.valueOf(this.third.value));
        sb.append(" ]");
        return sb.toString();
    }
}
