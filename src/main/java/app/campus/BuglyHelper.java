/*
 * Starts crash reporting through the CrashReport library at most once per process, and only after
 * the disclosure flag has been accepted.
 */
package app.campus;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import app.text.match.StringUtils;
import app.util.Intrinsics;

public final class BuglyHelper {
    public static final BuglyHelper instance = new BuglyHelper();
    public static volatile boolean initialized;

    public final synchronized void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The method is synchronized and initialized is volatile, so concurrent callers cannot
        // initialise twice; the call does nothing until the bugly_disclosure_accepted flag reads
        // true, with false as its default.
        if (!initialized && com.bumptech.glide.d_2.M(context).getBoolean("bugly_disclosure_accepted", false)) {
            // A blank app ID logs a warning and returns without setting initialized, so a later
            // call checks again.
            if (StringUtils.isBlank("YOUR_BUGLY_APP_ID")) {
                Log.w("BuglyHelper", "\u672a\u914d\u7f6e buglyAppId\uff0c\u8df3\u8fc7\u5d29\u6e83\u4e0a\u62a5\u521d\u59cb\u5316");
                return;
            }
            Context appContext = context.getApplicationContext();
            CrashReport.setDeviceModel(appContext, Build.MODEL);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
            // User info collection is switched off before the strategy is handed to
            // initCrashReport.
            strategy.setEnableUserInfo(false);
            CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false, strategy);
            initialized = true;
        }
    }
}
