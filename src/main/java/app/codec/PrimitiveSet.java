package app.codec;

/**
 * Text typed into the phone login sheet, kept across openings of the sheet: the phone number
 * (primaryText), the SMS code (secondaryText) and the invite code (fallbackText). A fresh one is
 * made after each successful sign-in. Other users of the name (Tink's PrimitiveSet in
 * app/crypto/mac, other merged holders) are not this class.
 */
public final class PrimitiveSet {
    public Object primaryText;
    public Object secondaryText;
    public Object fallbackText;

    /** The Kotlin default-arguments constructor: every text starts empty. */
    public PrimitiveSet(int mask) {
        this.primaryText = "";
        this.secondaryText = "";
        this.fallbackText = "";
    }

    /** The push message SDK's preferences (SharedPrefsConfig): its lock, storage context and preferences. */
    public Object lock;
    public Object context;
    public android.content.SharedPreferences prefs;

    /** SharedPrefsConfig's constructor call (Kotlin default-arguments mask and marker). */
    public PrimitiveSet(int mask, boolean marker) {
        this(mask);
    }
}
