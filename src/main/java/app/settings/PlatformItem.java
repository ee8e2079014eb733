/*
 * Holds one connection flag for a third-party platform entry whose name and key are fixed in
 * toString.
 */
package app.settings;

public final class PlatformItem {
    public boolean isConnected;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformItem)) {
            return false;
        }
        PlatformItem platformItem = (PlatformItem) obj;
        platformItem.getClass();
        // Equality depends only on isConnected, since nothing else varies between instances.
        return this.isConnected == platformItem.isConnected;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed constant to the Boolean hash, which keeps hashCode consistent with equals.
        return Boolean.hashCode(this.isConnected) + 1695890208;
    }

    @Override
    public final String toString() {
        return "PlatformItem(name=Bilibili, key=bilibili, isConnected=" + this.isConnected + ")";
    }
}
