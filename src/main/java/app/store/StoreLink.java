package app.store;

/** One app store that can show this app: the store's package and the page uri it opens. */
public final class StoreLink {
    public final String packageName;
    public final String uri;

    public StoreLink(String packageName, String uri) {
        this.packageName = packageName;
        this.uri = uri;
    }
}
