package app.message;

/**
 * Interaction categories. Ordinals follow declaration order, so reordering changes them.
 */
public enum InteractionType {
    REPLY,
    LIKE,
    COLLECTED,
    COLLECTED_MESSAGE,
    PARTICIPATED,
    PROFILE_SPEECH
}
