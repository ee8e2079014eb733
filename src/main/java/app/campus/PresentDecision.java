/*
 * Immutable pair of flags deciding whether to show something and whether to refresh a pair,
 * compared and hashed by value.
 */
package app.campus;

public final class PresentDecision {
    public final boolean refreshPair;
    public final boolean show;

    public PresentDecision(boolean show, boolean refreshPair) {
        this.show = show;
        this.refreshPair = refreshPair;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PresentDecision)) {
            return false;
        }
        PresentDecision other = (PresentDecision) obj;
        return this.show == other.show && this.refreshPair == other.refreshPair;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For show=true and
        // refreshPair=false this is 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.refreshPair) + (Boolean.hashCode(this.show) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PresentDecision(show=");
        sb.append(this.show);
        sb.append(", refreshPair=");
        return androidx.activity.result.d_2.q(sb, this.refreshPair, ")");
    }
}
