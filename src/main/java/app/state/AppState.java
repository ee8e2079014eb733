package app.state;

/**
 * The app-wide notice state (DialogNoticeManager): which dialog holds the single dialog slot, the
 * ids handed out so far, and the current foreground visit, in which at most one notice is shown.
 */
public final class AppState {
    /** The id of the dialog now showing, or null when the slot is free. */
    public Integer shownDialogId;
    /** The last dialog id handed out. */
    public int lastDialogId;
    /** Counts foreground visits; a new visit may show a notice again. */
    public int visitId;
    /** The current visit has been counted already. */
    public boolean visitCounted;
    /** A notice was shown in the current visit. */
    public boolean noticeShownInVisit;
    /** The kind of notice the current flow is for (0 when none). */
    public int type;

    /** True while the current visit has not shown a notice yet. */
    public boolean isNoticeAllowed() {
        return !noticeShownInVisit;
    }
}
