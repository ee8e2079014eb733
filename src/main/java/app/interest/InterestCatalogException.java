package app.interest;

/**
 * A save failed because the interest catalog changed on the server; the selection screen shows the
 * message and reloads the catalog.
 */
public class InterestCatalogException extends IllegalStateException {

    public InterestCatalogException(String message) {
        super(message);
    }
}
