package app.bcp;

/**
 * Variants of the option button area.
 */
public enum OptionMode {
    VERIFY,
    SEMI_TWO_BUTTONS,
    SEMI_NO_BUTTONS,
    SEMI_ONE_BUTTON_CENTER
}
