package app.lanvivik;

/**
 * Two topic orderings. Ordinals follow declaration order, with LATEST at 0.
 */
public enum TopicSort {
    LATEST,
    PARTICIPATED
}
