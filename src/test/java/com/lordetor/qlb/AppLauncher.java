package com.lordetor.qlb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric (see README): launches the manifest's launcher entry, follows the
 * screens it opens, prints what the last one shows and saves a screenshot to target/screen.png.
 * Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** What Android does when the process starts: androidx.startup's InitializationProvider from the manifest is
     * created, and it starts ProcessLifecycleOwner. Robolectric creates a provider only when it is first asked for.
     * (FileProvider stays lazy: it caches its roots for the first test's data directory.) The application runs in
     * its default process, named after its package (Robolectric leaves the name null; the push set-up checks it). */
    public static void createManifestProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            if (provider.name.startsWith("androidx.startup.")) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        }
    }

    @Test
    public void start() throws Exception {
        createManifestProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity activity = null;
        ActivityController<? extends Activity> controller = null;
        for (int hop = 0; launch != null && hop < 5; hop++) {
            System.out.println("screen: " + launch.getComponent().getClassName());
            // As Android does: the screen left behind loses the focus and pauses, the new one resumes with its window
            // focused (the notices and the update and level-up dialogs check hasWindowFocus(); Robolectric gives the
            // focus only when asked), then the old one stops, and is destroyed if it finished.
            ActivityController<? extends Activity> left = controller;
            if (left != null) left.windowFocusChanged(false).pause();
            controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup();
            if (!controller.get().isFinishing()) controller.windowFocusChanged(true);
            if (left != null && left.stop().get().isFinishing()) left.destroy();
            activity = controller.get();
            ShadowLooper.idleMainLooper();
            // Against the backend stand-in (-Dqlb.backend, see README) its answers arrive on other threads; the main
            // clock moves with the time waited (the notices retry after a delay).
            for (int i = 0; i < 40 && app.campus.UrlUtils.backendOrigin != null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            launch = shadowOf(activity).getNextStartedActivity();
            if (launch != null && launch.getComponent() == null) {
                System.out.println("opens outside the app: " + launch);
                launch = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog over it:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
