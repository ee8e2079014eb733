package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import androidx.appcompat.app.AppCompatActivity;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Job A3: a screen coming to the foreground checks the platform version; a newer build on the phone's store opens that store. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateManagerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        // The shared manager keeps this test's pending update; later checks start afresh.
        VersionUpdateManager.instance = null;
    }

    @Test
    public void newerStoreVersionOffersTheInstalledStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LaunchPrivacyPrefs", 0).edit().putString("privacyversion", "1").commit();
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        shadowOf(app.getPackageManager()).installPackage(market);
        VersionUpdateManager.instance = null;
        ApiCalls.hold();

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().windowFocusChanged(true).get();
        Call call = ApiCalls.await("/app/androidplatformversion");
        JSONObject body = ApiCalls.body(call);
        assertEquals("android", body.getString("platform"));
        assertEquals(VersionUpdateManager.instance.getVersionName(), body.getString("current_version"));

        ApiCalls.answer(call, "{\"forceupdate\":0,\"android\":{\"xiaomi\":{\"version\":\"99.0.0\",\"info\":\"修复若干问题\"},"
                + "\"web\":{\"version\":\"99.0.0\",\"extra\":\"https://dl.example/qlb.apk\"}}}");
        // The update found is the phone's own store; the dialog offering it needs the resumed
        // activity from ActivityThread's records, which Robolectric does not keep, so the dialog's
        // "立即更新" listener is run as the dialog would run it.
        VersionUpdateManager manager = VersionUpdateManager.instance;
        DialogTask pending = manager.dialogTask;
        assertNotNull(pending);
        assertTrue(pending.source instanceof Store);
        assertEquals("xiaomi", ((Store) pending.source).channelKey);
        assertEquals("修复若干问题", ((Store) pending.source).getMessage());
        assertFalse(pending.flag);
        assertFalse(manager.updateInProgress);

        new VersionUpdateClickListener((ShareUtils) pending.source, screen, (WebDownload) pending.payload, manager, pending.flag).onClick(null, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.xiaomi.market", store.getPackage());
        assertEquals("market://details?id=com.lordetor.qlb", store.getDataString());
    }

    /** Dotted versions compare part by part as numbers; missing parts count as 0. */
    @Test
    public void versionComparisonIsNumeric() {
        assertTrue(VersionUpdateManager.isNewerVersion("2.7.2", "2.10.0"));
        assertFalse(VersionUpdateManager.isNewerVersion("2.7.2", "2.7.2"));
        assertFalse(VersionUpdateManager.isNewerVersion("2.7.2", "2.7"));
        assertTrue(VersionUpdateManager.isNewerVersion("2.7", "2.7.0.1"));
        assertFalse(VersionUpdateManager.isNewerVersion("3.0", "2.99.99"));
    }
}
