/*
 * Normalizes request URLs for the app's API. Relative paths get the API base URL, and a retired
 * host is rejected. Listed hosts are rewritten onto the configured origin, and every result is
 * finally redirected to the optional backend origin. normalizeUrl takes raw strings and feeds
 * validateUrl, which expects an absolute URL. A string OkHttp's HttpUrl.get cannot parse gets no
 * host check or rewrite and only goes through toBackend.
 */
package app.campus;

import okhttp3.HttpUrl;
import app.collections.ListUtils;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class UrlUtils {
    public static final Set allowedHosts = com.bumptech.glide.c_2.M("campus-app.example");

    static {
        SetsKt.setOf(new String[]{"api.campus-app.example", "files.campus-app.example"});
        com.bumptech.glide.c_2.M("127.0.0.1");
    }

    /**
     * The backend stand-in's origin, from the system property qlb.backend (e.g. http://127.0.0.1:8765, see
     * README). Without it every URL stays as it is.
     */
    public static final String backendOrigin = System.getProperty("qlb.backend");

    /** With qlb.backend set, any http(s) or ws(s) URL of the app's own clients goes to that origin, path kept. */
    public static String toBackend(String url) {
        // Yields -1, leaving the URL unchanged, when the URL is null, no backend origin is set, or
        // the text has no "://".
        int path = url == null || backendOrigin == null ? -1 : url.indexOf("://");
        if (path < 0) {
            return url;
        }
        path = url.indexOf('/', path + 3);
        return (url.startsWith("ws") ? backendOrigin.replaceFirst("^http", "ws") : backendOrigin) + (path < 0 ? "" : url.substring(path));
    }

    public static String normalizeUrl(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        if (!StringsKt.startsWith(raw, "http://", false) && !StringsKt.startsWith(raw, "https://", false)) {
            if (StringsKt.startsWith(raw, "/", false)) {
                raw = "https://api.campus-app.example".concat(raw);
            } else {
                raw = "https://api.campus-app.example/".concat(raw);
            }
        }
        return validateUrl(raw);
    }

    public static String validateUrl(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // A parse failure leaves null, so the legacy-host test below sees a null host and passes.
        HttpUrl legacyUrl = null;
        try {
            legacyUrl = HttpUrl.get(raw);
        } catch (IllegalArgumentException unused) {
        }
        // The legacy host is refused with SecurityException before any rewriting happens.
        if (Intrinsics.areEqual(legacyUrl != null ? legacyUrl.host() : null, "www.campus-app.example")) {
            throw new SecurityException("The legacy www API host is no longer supported");
        }
        HttpUrl hostUrl = null;
        try {
            hostUrl = HttpUrl.get(raw);
        } catch (IllegalArgumentException unused) {
        }
        String host = hostUrl != null ? hostUrl.host() : null;
        // Allowed hosts are rewritten onto the configured origin's scheme, host and port
        if (ListUtils.contains(allowedHosts, host)) {
            HttpUrl sourceUrl = null;
            try {
                sourceUrl = HttpUrl.get(raw);
            } catch (IllegalArgumentException unused) {
            }
            // The host already parsed once, so this check only guards the repeated parse.
            if (sourceUrl == null) {
                throw new IllegalArgumentException("Invalid URL");
            }
            HttpUrl originUrl = null;
            try {
                originUrl = HttpUrl.get("https://campus-app.example");
            } catch (IllegalArgumentException unused) {
            }
            if (originUrl == null) {
                throw new IllegalStateException("Invalid configured origin");
            }
            HttpUrl.Builder rewriteBuilder = sourceUrl.newBuilder();
            rewriteBuilder.scheme(originUrl.scheme());
            rewriteBuilder.host(originUrl.host());
            int port = originUrl.port();
            if (1 <= port && port < 65536) {
                rewriteBuilder.port(port);
                raw = rewriteBuilder.build().toString();
            } else {
                throw new IllegalArgumentException(Intrinsics.stringPlus("unexpected port: ", port).toString());
            }
        }
        // Every branch, rewritten or not, passes through toBackend last.
        return toBackend(raw);
    }
}
