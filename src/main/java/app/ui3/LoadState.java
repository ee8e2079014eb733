/*
 * Holds the loading flags for a paged list; setLoading keeps the footer and pending flags in step
 * with loading.
 */
package app.ui3;

/**
 * 加载状态标记。
 */
public final class LoadState {

    public boolean loading;
    public boolean pending;
    public boolean loaded;
    public boolean showFooter;

    /**
     * Only a change from not loading to loading sets pending; turning loading off hides the footer
     * but leaves pending set.
     */
    public void setLoading(boolean value) {
        if (value && !this.loading) {
            this.showFooter = true;
            this.pending = true;
        }
        this.loading = value;
        if (!value) {
            this.showFooter = false;
        }
    }
}
