package agreement;

/** The two texts of the agreement screen; the intent extra "initial_section" names one. */
public enum SectionType {
    USER_AGREEMENT,
    PRIVACY_POLICY
}
