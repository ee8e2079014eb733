package app.lanvivik;

/** Hands out a fresh AvatarBuilder for each text avatar. */
public final class AvatarBuilderFactory {
    private AvatarBuilderFactory() {
    }

    public static AvatarBuilder create() {
        return new AvatarBuilder();
    }
}
