package app.shape;

import android.content.Context;

import java.security.MessageDigest;

import app.campus.AppUtils;
import app.resource.KeyUpdater;
import com.lordetor.qlb.QlbApplication;

/**
 * Merged holder; {@code id} picks the behaviour. 28: the option key updater that writes nothing into
 * the cache key (Option.CACHE_POOL). 11: QlbApplication's privacy manager, whose start runs the
 * SDK set-up at launch once the privacy policy was accepted earlier (the same set-up that accepting
 * it runs, see d_2.Q).
 */
public final class AppHolder implements KeyUpdater {
    public final int id;

    public AppHolder(int id) {
        this.id = id;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest md) {
        switch (id) {
            case 28:
            default:
                // Options with the default updater do not change the cache key.
                break;
        }
    }

    /**
     * Shows the report overlay (Reportnighttalk). Each flag set means its count is left at the
     * overlay's default (5 reports left, rank 0).
     */
    public static void showDialog(android.content.Context context, int remaining, int rank, boolean defaultRemaining, boolean defaultRank, kotlin.jvm.functions.Function1 onSubmit) {
        com.lordetor.qlb.pages.CommentBottomAction.Reportnighttalk.Companion.show(context, defaultRemaining ? 5 : remaining, defaultRank ? 0 : rank, onSubmit);
    }

    /**
     * Called from Application.onCreate only when an accepted privacy version is stored: starts the
     * SDKs that wait for consent (crash reporting, event trackers, web socket, delayed push).
     */
    public void start(QlbApplication application) {
        QlbApplication.initSdks(application);
    }

    /** Package events (code: 11 added, 12 removed, 13 replaced, 14 data cleared) the push SDK keeps as "name(millis),". */
    private static final java.util.HashMap<String, StringBuilder> packageEvents = new java.util.HashMap<>();

    /**
     * Notes one package event for the push SDK's device report. The push service is a stand-in,
     * so the log is only kept in memory.
     */
    public static void recordPackageEvent(Context context, String code, String packageName) {
        synchronized (packageEvents) {
            StringBuilder log = packageEvents.get(code);
            if (log == null) {
                log = new StringBuilder();
                packageEvents.put(code, log);
            }
            log.append(packageName).append('(').append(System.currentTimeMillis()).append("),");
        }
    }

    /** A follow/like count as the profile header shows it. */
    public static String formatCount(int count) {
        return AppUtils.formatCountObject(count);
    }
}
