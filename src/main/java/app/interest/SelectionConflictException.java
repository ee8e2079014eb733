package app.interest;

/**
 * Thrown when the server reports selection_conflict for a saved interest selection; as a catalog
 * error it makes the selection screen reload the catalog.
 */
public final class SelectionConflictException extends InterestCatalogException {

    public SelectionConflictException(String message) {
        super(message);
    }
}
