package app.interest;

/**
 * Thrown when the server reports that the saved interest selection changed elsewhere
 * (selection_conflict); the message is the text shown to the user.
 */
public final class SelectionConflictException extends IllegalStateException {

    public SelectionConflictException(String message) {
        super(message);
    }
}
