package app.comment.ui;

/**
 * Target types accepted by CommentReplyMenu.showMenu; the buttons shown do not depend on which.
 */
public enum CommentTargetType {
    CYSALOR,
    DONGTAI,
    HUATI
}
