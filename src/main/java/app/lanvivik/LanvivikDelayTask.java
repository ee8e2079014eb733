package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the campus activity data is refreshed during the launch checks (LanvivikCheckTask case
 * 2): on the page's UI thread the chain goes on with the reward-claim check (case 3) for the same
 * cuid and reason, nothing having been shown yet.
 */
public final class LanvivikDelayTask implements Function0 {
    public final String reason;
    public final LanvivikViewController page;
    public final int cuid;

    public LanvivikDelayTask(String reason, LanvivikViewController page, int cuid) {
        this.reason = reason;
        this.page = page;
        this.cuid = cuid;
    }

    @Override
    public Object invoke() {
        page.runOnUiThread(() -> new LanvivikCheckTask(cuid, page, reason, 3).invoke(Boolean.FALSE));
        return Unit.INSTANCE;
    }
}
