/*
 * Checks a backend for newer app versions and chooses how to offer them. checkUpdate starts a
 * check only when no update dialog or task is active and no check is running, guarding
 * updateInProgress with lock; it then queries the backend with the platform and installed version,
 * passing callback objects for the result and progress, and clearInProgress must run before the
 * next check can start. parseVersionInfo turns the reply into per-channel version records,
 * findUpdateForChannel picks a store whose app is installed or else a web download, and
 * downloadApk fetches an APK into private storage while reporting percent progress.
 */
package app.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.bcp.VideoDiskCache;
import app.store.StoreLink;
import app.store.StoreLinks;
import app.school.CallbackHandler;
import app.settings.CallbackDispatcher;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class VersionUpdateManager {

    /**
     * volatile so a value stored by one thread is seen by others without locking.
     */
    public static volatile VersionUpdateManager instance;
    @NotNull
    public static final Navigator navigator = new Navigator();

    // 同实例内串行化：避免并发 check 导致重复弹窗/多个下载创建
    public boolean updateInProgress = false;

    @Nullable
    public CallbackRunnable callbackRunnable;

    /**
     * A non-null task counts as an active update flow, so checkUpdate starts no new check while it
     * is set.
     */
    @Nullable
    public volatile DialogTask dialogTask;

    @NotNull
    public final Context context;
    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * Guards updateInProgress and the idle test in checkUpdate, so two concurrent callers cannot
     * both start a check.
     */
    @NotNull
    public final Object lock = new Object();

    /**
     * Posts work onto the main thread, where dialogs must be touched.
     */
    @NotNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Holds the update dialog currently shown, if any
    @NotNull
    public WeakReference activityRef = new WeakReference<>(null);

    /**
     * The scope is built from the IO dispatcher and a fresh Job owned by this manager, so its
     * background work stays off the main thread.
     */
    public VersionUpdateManager(Context context) {
        this.context = context;
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.JobKt.Job(null);
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        this.scope = CoroutineScopeKt.CoroutineScope(M4.l_2.Q(ioDispatcher, job));
    }

    // Downloads the APK into files/updates, reporting percent progress when the size is known
    public static final File downloadApk(VersionUpdateManager manager, String url, CallbackHandler progress) throws IOException {
        File updatesDir = new File(manager.context.getFilesDir(), "updates");
        if (!updatesDir.exists()) {
            updatesDir.mkdirs();
        }
        // The millisecond timestamp in the name gives each download its own file instead of
        // overwriting an earlier APK.
        String fileName = "qlb_update_" + System.currentTimeMillis() + ".apk";
        File apkFile = new File(updatesDir, fileName);
        String requestUrl = UrlUtils.normalizeUrl(url);
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(requestUrl);
        okhttp3.Request request = requestBuilder.build();
        // try-with-resources closes the response on every path, including the throw for a failed
        // status.
        try (okhttp3.Response response = client.newCall(request).execute()) {
            // A non-success status aborts with an IOException carrying the code, before the output
            // file is opened.
            if (!response.isSuccessful()) {
                throw new IOException("下载失败：" + response.code());
            }
            okhttp3.ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, which turns progress reporting
            // off.
            long totalBytes = body != null ? body.contentLength() : -1L;
            if (body != null) {
                try (InputStream input = body.byteStream();
                     FileOutputStream output = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    long written = 0L;
                    // read returns -1 at end of stream, which ends the loop.
                    for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                        output.write(buffer, 0, read);
                        written += (long) read;
                        // Progress is reported only for a known positive size; e.g. 4096 of 16384
                        // bytes gives 100*4096/16384 = 25, and multiplying before dividing keeps
                        // whole-percent precision.
                        if (totalBytes > 0L) {
                            progress.invoke(Integer.valueOf((int) (100 * written / totalBytes)));
                        }
                    }
                }
            }
        }
        return apkFile;
    }

    /**
     * Starts one version check unless an update dialog, a dialog task or another check is already
     * active.
     */
    public static void checkUpdate(VersionUpdateManager manager) {
        String currentVersionName = manager.getVersionName();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // At most five frames are taken: with a 12-frame stack the loop adds indices 0 to 4 and
        // stops at index 5.
        int takeSize = 5;
        List<StackTraceElement> callers;
        if (takeSize >= stackTrace.length) {
            callers = ArraysKt.toList(stackTrace);
        } else {
            ArrayList<StackTraceElement> firstFrames = new ArrayList<>(takeSize);
            int index = 0;
            int len = stackTrace.length;
            while (index < len) {
                StackTraceElement ste = stackTrace[index];
                firstFrames.add(ste);
                index++;
                if (index == takeSize) {
                    break;
                }
            }
            callers = firstFrames;
        }
        CollectionsKt.joinToString(callers, " -> ", "", "", -1, "...", new ExtractorFunction(0));
        synchronized (manager.lock) {
            // The manager counts as idle only when dialogTask is null and the remembered dialog is
            // gone or no longer showing.
            boolean idle = false;
            if (manager.dialogTask == null) {
                AlertDialog dialog = (AlertDialog) manager.activityRef.get();
                idle = dialog == null || !dialog.isShowing();
            }
            // When busy, a CallbackRunnable in mode 1 is posted to the main thread and no new
            // request is made.
            if (!idle) {
                manager.handler.post(new CallbackRunnable(manager, 1));
                return;
            }
            // A second caller arriving while a check runs returns here; the flag stays set until
            // clearInProgress runs.
            if (manager.updateInProgress) return;
            manager.updateInProgress = true;
        }
        CallbackDispatcher onResult = new CallbackDispatcher(manager, 21, currentVersionName);
        CallbackHandler onProgress = new CallbackHandler(10, manager);
        String versionName = manager.getVersionName();
        // The backend receives the platform name and the installed version name as query
        // parameters.
        Map query = MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair("platform", "android"),
                new kotlin.Pair("current_version", versionName)
        });
        ApiClient.backendCall("https://updates.example/app/androidplatformversion", query, new VideoDiskCache(manager, onProgress, onResult, versionName));
    }

    /**
     * Resets the flag under the same lock, allowing the next checkUpdate to start a request.
     */
    public static final void clearInProgress(VersionUpdateManager manager) {
        synchronized (manager.lock) {
            manager.updateInProgress = false;
        }
    }

    // Finds the resumed activity through the hidden ActivityThread records
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activitiesObj = activitiesField.get(activityThread);
            // A value that is not a Map leaves activities null, and the method then returns null.
            Map<?, ?> activities = activitiesObj instanceof Map ? (Map<?, ?>) activitiesObj : null;
            if (activities != null) {
                Collection<?> records = activities.values();
                if (records != null) {
                    Iterator<?> iterator = records.iterator();
                    while (iterator.hasNext()) {
                        Object record = iterator.next();
                        if (record != null) {
                            Field pausedField = record.getClass().getDeclaredField("paused");
                            pausedField.setAccessible(true);
                            // A record qualifies only when its paused field is exactly
                            // Boolean.FALSE; the first one met in the map's iteration order is
                            // returned.
                            if (Boolean.FALSE.equals(pausedField.get(record))) {
                                Field activityField = record.getClass().getDeclaredField("activity");
                                activityField.setAccessible(true);
                                Object activity = activityField.get(record);
                                if (activity instanceof Activity) {
                                    return (Activity) activity;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or field or denied access, is logged
            // and the method returns null.
            Log.e("VersionUpdate", "获取当前Activity失败", e);
        }
        return null;
    }

    // Compares dotted versions numerically; true when candidate is higher than current
    public static boolean isNewerVersion(String current, String candidate) {
        // Each dot-separated part becomes an int and a non-numeric part counts as 0, so "1.2.beta"
        // reads as 1, 2, 0.
        Iterable<String> currentParts = (Iterable<String>) StringsKt.split(current, new String[]{"."}, false, 0);
        ArrayList<Integer> currentNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentParts, 10));
        for (String part : currentParts) {
            Integer number = StringsKt.toIntOrNull(part);
            currentNumbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
        }
        Iterable<String> candidateParts = (Iterable<String>) StringsKt.split(candidate, new String[]{"."}, false, 0);
        ArrayList<Integer> candidateNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(candidateParts, 10));
        for (String part : candidateParts) {
            Integer number = StringsKt.toIntOrNull(part);
            candidateNumbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
        }
        int max = Math.max(currentNumbers.size(), Math.max(candidateNumbers.size(), 3));
        CollectionsKt.joinToString(currentNumbers, ".", "", "", -1, "...", null);
        CollectionsKt.joinToString(candidateNumbers, ".", "", "", -1, "...", null);
        int index = 0;
        while (index < max) {
            Integer currentPart = (Integer) CollectionsKt.getOrNull(currentNumbers, index);
            int currentValue = currentPart != null ? currentPart : 0;
            Integer candidatePart = (Integer) CollectionsKt.getOrNull(candidateNumbers, index);
            int candidateValue = candidatePart != null ? candidatePart : 0;
            index++;
            // The first differing position decides: "1.10" against "1.9" stops at position 1 with
            // 10 greater than 9 and returns false.
            if (currentValue < candidateValue) {
                return true;
            }
            if (currentValue > candidateValue) {
                break;
            }
        }
        return false;
    }

    public static PlatformVersionInfo parseVersionInfo(app.json.JsonObject json) {
        // forceupdate defaults to 0 when absent, and only the exact value 1 turns forced update
        // on.
        int forceUpdateFlag = json.q(0, "forceupdate");
        boolean forceUpdate = true;
        if (forceUpdateFlag != 1) {
            forceUpdate = false;
        }
        app.json.JsonObject androidJson = json.s("android");
        // A missing android object is replaced by an empty one, so each channel lookup misses and
        // the result has no channels.
        if (androidJson == null) {
            androidJson = new app.json.JsonObject();
        }
        // Only the listed channel keys are read, and the LinkedHashMap keeps them in this order;
        // any other keys in the reply are ignored.
        List channelKeys = CollectionsKt.listOf(new String[]{"web", "xiaomi", "huawei", "oppo", "vivo", "honor"});
        LinkedHashMap<String, PlatformChannelInfo> channels = new LinkedHashMap<>();
        for (String key : (List<String>) channelKeys) {
            app.json.JsonObject channelJson = null;
            if (androidJson.a.containsKey(key)) {
                Object value = androidJson.a(key);
                if (value instanceof app.json.JsonObject) {
                    channelJson = (app.json.JsonObject) value;
                } else if (value instanceof app.json.JsonArray) {
                    // An array entry uses its first object
                    app.json.JsonArray array = (app.json.JsonArray) value;
                    if (array.a.size() > 0) {
                        channelJson = array.n(0);
                    }
                }
            }
            if (channelJson == null) {
                continue;
            }
            String version = channelJson.w("version", "");
            // A channel without a non-empty version is dropped entirely.
            if (version.length() == 0) {
                continue;
            }
            String info = channelJson.w("info", "");
            String extraValue = channelJson.w("extra", "");
            String extra = null;
            // An empty extra string is stored as null, so callers test for a null download URL.
            if (extraValue.length() > 0) {
                extra = extraValue;
            }
            channels.put(key, new PlatformChannelInfo(version, info, extra));
        }
        return new PlatformVersionInfo(forceUpdate, channels);
    }

    // Prefers an installed store of the device's brand, then falls back to the web download
    @Nullable
    public final ShareUtils findUpdateForChannel(@NotNull String currentVersion, @NotNull PlatformVersionInfo versionInfo) {
        List sortedChannels;
        LinkedHashMap byKey = versionInfo.byKey;

        // Keeps only channels whose version is newer than the installed one; if none remain, no
        // update is offered.
        LinkedHashMap<Object, Object> candidates = new LinkedHashMap<>();
        for (Object item : byKey.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (isNewerVersion(currentVersion, ((PlatformChannelInfo) entry.getValue()).version)) {
                candidates.put(entry.getKey(), entry.getValue());
            }
        }

        if (candidates.isEmpty()) {
            return null;
        }

        String brand = Build.BRAND;
        if (brand == null) {
            brand = "";
        }

        Locale root = Locale.ROOT;
        String lowerBrand = brand.toLowerCase(root);
        String manufacturer = Build.MANUFACTURER;
        String lowerManufacturer = (manufacturer != null ? manufacturer : "").toLowerCase(root);
        // Brand and manufacturer are lowercased with Locale.ROOT and joined, so a keyword found in
        // either field picks the preference list; a device matching no keyword gets the default
        // order.
        String device = lowerBrand + "|" + lowerManufacturer;
        if ((!StringsKt.contains(device, "xiaomi", false)) && (!StringsKt.contains(device, "redmi", false)) && !StringsKt.contains(device, "poco", false)) {
            if (StringsKt.contains(device, "huawei", false)) {
                sortedChannels = CollectionsKt.listOf(new String[]{"huawei", "honor", "xiaomi", "oppo", "vivo"});
            } else if (StringsKt.contains(device, "honor", false)) {
                sortedChannels = CollectionsKt.listOf(new String[]{"honor", "huawei", "xiaomi", "oppo", "vivo"});
            } else if ((!StringsKt.contains(device, "oppo", false)) && (!StringsKt.contains(device, "realme", false)) && !StringsKt.contains(device, "oneplus", false)) {
                if (StringsKt.contains(device, "vivo", false)) {
                    sortedChannels = CollectionsKt.listOf(new String[]{"vivo", "xiaomi", "huawei", "oppo", "honor"});
                } else {
                    sortedChannels = CollectionsKt.listOf(new String[]{"xiaomi", "huawei", "oppo", "honor", "vivo"});
                }
            } else {
                sortedChannels = CollectionsKt.listOf(new String[]{"oppo", "xiaomi", "huawei", "honor", "vivo"});
            }
        } else {
            sortedChannels = CollectionsKt.listOf(new String[]{"xiaomi", "huawei", "honor", "oppo", "vivo"});
        }

        for (Object item : sortedChannels) {
            String channel = (String) item;
            if ("web".equals(channel)) {
                continue;
            }
            PlatformChannelInfo channelInfo = (PlatformChannelInfo) candidates.get(channel);
            if (channelInfo == null) {
                continue;
            }
            String channelKey = channel.toLowerCase(Locale.ROOT);
            // Each store channel maps to a list of StoreLink entries, and the channel is offered
            // only when one of their packages is installed.
            List channelCfgList = (List) ((Map) StoreLinks.channels).get(channelKey);
            if (channelCfgList == null) {
                continue;
            }
            PackageManager packageManager = context.getPackageManager();
            for (Object entryItem : channelCfgList) {
                StoreLink channelEntry = (StoreLink) entryItem;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which moves on to the next link.
                    packageManager.getPackageInfo(channelEntry.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                String info = channelInfo.info;
                String version = channelInfo.version;
                // A blank info text is replaced by a generated message that contains the version.
                String message = StringsKt.isBlank(info) ? ("发现新版本 v" + version) : info;
                return new Store(channel, version, message);
            }
        }

        // The web download is the fallback, used only when no preferred store app is installed and
        // the web entry carries a non-blank URL in extra.
        PlatformChannelInfo webInfo = (PlatformChannelInfo) candidates.get("web");
        if (webInfo != null) {
            String downloadUrl = webInfo.extra;
            if (downloadUrl != null && !StringsKt.isBlank(downloadUrl)) {
                String info = webInfo.info;
                String version = webInfo.version;
                String message = StringsKt.isBlank(info) ? ("发现新版本 v" + version) : info;
                return new WebDownload(downloadUrl, version, message);
            }
        }
        // null also results when the only newer channels are stores whose apps are not installed.
        return null;
    }

    /**
     * Falls back to "0" when the package lookup fails or versionName is null; isNewerVersion reads
     * that as 0.0.0, so any published version with a non-zero part looks newer.
     */
    public final String getVersionName() {
        String versionName = "0";
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (installed != null) {
                versionName = installed;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionUpdate", "读取安装版本失败", e);
        }
        return versionName;
    }
}
