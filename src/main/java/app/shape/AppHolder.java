package app.shape;

import java.security.MessageDigest;

import app.campus.AppUtils;
import app.resource.KeyUpdater;

/**
 * Merged holder; {@code id} picks the behaviour. 28: the option key updater that writes nothing into
 * the cache key (Option.CACHE_POOL).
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

    /** A follow/like count as the profile header shows it. */
    public static String formatCount(int count) {
        return AppUtils.formatCountObject(count);
    }
}
