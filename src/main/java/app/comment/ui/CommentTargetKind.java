package app.comment.ui;

/**
 * Target kinds accepted by CommentActionsMenu.showMenu; the buttons shown do not depend on which.
 */
public enum CommentTargetKind {
    CYSALOR,
    DONGTAI,
    HUATI
}
