package app.lanvivik;

import kotlin.text.Regex;

/** Image entries a message may carry that are not shown: a blank url. */
public final class LanvivikImageFilter {
    public static final Regex rule = new Regex("\\s*");

    private LanvivikImageFilter() {
    }

    public static boolean matches(String url) {
        return url == null || rule.matches(url);
    }
}
