package app.campus;

import app.json.JsonObject;

/** Reads the "upgrade_notice" object of a growth response, as ShareUtils.parseUpgradeNotice does. */
public final class UpgradeNoticeParser {
    private UpgradeNoticeParser() {
    }

    public static UpgradeNotice parse(JsonObject json) {
        return ShareUtils.parseUpgradeNotice(json);
    }
}
