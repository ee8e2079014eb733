/*
 * Static helpers for the push client, several with state that is worked out lazily and then
 * cached. They detect the device build through system properties and reflection, map a country
 * code to a region, and turn event enums into numeric codes. buildJobConfig turns push settings
 * into a JobConfig, and updateJobs compares that with the one EventJobManager holds to cancel or
 * reschedule jobs. Event strings become report data sent through PushSender or through the
 * registered eventCallback. Thrift structs are read from and written to byte arrays through buffer
 * protocols, and strings are hashed to MD5 hex.
 */
package app.codec;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.config.JobConfig;
import app.config.JobConfigBuilder;
import app.jobs.EventJobManager;
import app.json.JsonException;
import app.json.JsonObject;
import app.log.Logger2;
import app.mapping.PrefixTypeMapper;
import app.push.PushBridgeInternals;
import app.push.PushSender;
import app.push.ReportUtils;

public abstract class SystemUtils {
    // 1 = MIUI, 2 = not MIUI, 0 = not yet determined
    public static int miuiVersion = 0;
    /**
     * Tri-state cache filled by isMiuiSystem: -1 not yet checked, 0 no, 1 yes.
     */
    public static int miuiSystemState = -1;
    /**
     * Same tri-state scheme as miuiSystemState. It is set once by isEuropeRegion and never
     * recomputed.
     */
    public static int europeRegionState = -1;
    /**
     * Built on the first getRegionByCountry call, under the class lock that method holds.
     */
    public static HashMap countryRegions;
    public static final boolean debugMode = false;
    /**
     * Receives report data from sendEvents when the application package is not the target package;
     * with no callback set, those events are dropped.
     */
    public static EventCallback eventCallback;
    public static int logLevel = 1;
    public static Context context;
    /**
     * Volatile so that the double-checked locking in parseEventType publishes the fully built map
     * to other threads.
     */
    public static volatile HashMap eventTypeMap;

    /**
     * Reads the static IS_GLOBAL_BUILD field by reflection. getBoolean ignores its argument for a
     * static field. Returns false when the class is absent or any reflection step fails.
     */
    public static boolean isGlobalBuild() {
        boolean isGlobalBuild = false;
        try {
            Class cls = Class.forName("miui.os.Build");
            isGlobalBuild = cls.getField("IS_GLOBAL_BUILD").getBoolean(Boolean.valueOf(isGlobalBuild));
        } catch (ClassNotFoundException e) {
            Logger2.log(4, "miui.os.Build ClassNotFound");
        } catch (Exception e2) {
            Logger2.trace(e2);
        }
        return isGlobalBuild;
    }

    public static boolean isMiuiSystem() {
        // The reflective lookup runs only while the state is negative. A null result, a
        // non-Boolean result or a false result all cache 0, so only a true Boolean gives 1.
        if (miuiSystemState < 0) {
            Object state = ReflectUtils.invokeStatic("miui.external.SdkHelper", "isMiuiSystem");
            miuiSystemState = 0;
            if (state != null && (state instanceof Boolean) && ((Boolean) Boolean.class.cast(state)).booleanValue()) {
                miuiSystemState = 1;
            }
        }
        if (miuiSystemState <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isEuropeRegion() {
        if (europeRegionState < 0) {
            // Needs both a Europe region for the current country and isMiui. The answer is cached,
            // so a later change of region setting is not seen.
            if ("Europe".equalsIgnoreCase(getRegionByCountry(getRegion()).name()) && isMiui()) {
                europeRegionState = 1;
            } else {
                europeRegionState = 0;
            }
        }
        return europeRegionState > 0;
    }

    /**
     * The synchronized method and the inner block take the same class lock, which is reentrant.
     * The result is true only when getMiuiVersion returns 1.
     */
    public static synchronized boolean isMiui() {
        boolean z = true;
        synchronized (SystemUtils.class) {
            if (getMiuiVersion() != 1) {
                z = false;
            }
        }
        return z;
    }

    public static synchronized int getMiuiVersion() {
        int i;
        synchronized (SystemUtils.class) {
            // The properties are read only while the value is 0. A thrown error resets it to 0, so
            // the next call tries again instead of caching a failure.
            if (miuiVersion == 0) {
                try {
                    // getSystemProperty can return null, and TextUtils.isEmpty treats null as
                    // empty. So a value of 2 means both properties are missing or blank, and
                    // either one present gives 1.
                    miuiVersion = (TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code")) && TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) ? 2 : 1;
                } catch (Throwable ex) {
                    Logger2.error("get isMIUI failed", ex);
                    miuiVersion = 0;
                }
                Logger2.log(0, "isMIUI's value is: " + miuiVersion);
            }
            i = miuiVersion;
        }
        return i;
    }

    public static int toEventCode(Enum<?> eventType) {
        // Each enum type gets its own band. For example, the constant with ordinal 2 maps to 1003,
        // 2003 or 3003 depending on its type, and any other enum gives -1. The bands stay apart
        // while each enum has fewer than 1000 constants.
        return eventType instanceof SetupLayoutListener ? eventType.ordinal() + 1001 : eventType instanceof ChildIdPredicate ? eventType.ordinal() + 2001 : eventType instanceof PerfEventType ? eventType.ordinal() + 3001 : -1;
    }

    public static JobConfig buildJobConfig(Context context) {
        // The boolean settings are turned into 1/0 flags for the builder. Both intervals fall back
        // to 86400 when the setting gives no value.
        int perfEnabled = PushBridgeInternals.getInstance(context).getBooleanSetting(79, false) ? 1 : 0;
        int eventEnabled = PushBridgeInternals.getInstance(context).getBooleanSetting(78, false) ? 1 : 0;
        int perfInterval = PushBridgeInternals.getInstance(context).getIntSetting(81, 86400);
        int eventInterval = PushBridgeInternals.getInstance(context).getIntSetting(80, 86400);
        JobConfigBuilder b = JobConfig.builder();
        b.eventEnabled = eventEnabled;
        b.eventInterval = eventInterval;
        b.perfEnabled = perfEnabled;
        b.perfInterval = perfInterval;
        return b.build(context);
    }

    public static TouchSlopListener createEventData(Context context, String event) {
        // A null or empty event gives no report object, and the caller receives null.
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        TouchSlopListener data = new TouchSlopListener();
        data.category = "category_client_report_data";
        data.eventName = "push_sdk_channel";
        data.count = 1L;
        data.flags.set(0, true);
        data.data = event;
        data.flag = true;
        data.flags.set(2, true);
        data.timestamp = System.currentTimeMillis();
        data.flags.set(1, true);
        data.packageName = context.getPackageName();
        data.targetPackage = "com.xiaomi.xmsf";
        data.deviceId = ReportUtils.getDeviceId();
        data.type = "quality_support";
        return data;
    }

    public static ChildIdPredicate parseEventType(String eventTypeName) {
        // Double-checked locking builds the lookup map once, keyed by each constant's value in
        // lower case. The input is lowercased too, so "Foo" and "FOO" match the same constant. A
        // null name throws NullPointerException.
        if (eventTypeMap == null) {
            synchronized (ChildIdPredicate.class) {
                if (eventTypeMap == null) {
                    HashMap map = new HashMap();
                    for (ChildIdPredicate eventType : ChildIdPredicate.values()) {
                        map.put(eventType.value.toLowerCase(), eventType);
                    }
                    eventTypeMap = map;
                }
            }
        }
        ChildIdPredicate eventType2 = (ChildIdPredicate) eventTypeMap.get(eventTypeName.toLowerCase());
        // Unknown names give ChildIdPredicate.Invalid, never null.
        return eventType2 == null ? ChildIdPredicate.Invalid : eventType2;
    }

    public static synchronized TopicAnswer getRegionByCountry(String country) {
        // Lazily built map from ISO country code to region; unknown codes map to Global
        if (countryRegions == null) {
            countryRegions = new HashMap();
            countryRegions.put("CN", TopicAnswer.China);
            countryRegions.put("FI", TopicAnswer.Europe);
            countryRegions.put("SE", TopicAnswer.Europe);
            countryRegions.put("NO", TopicAnswer.Europe);
            countryRegions.put("FO", TopicAnswer.Europe);
            countryRegions.put("EE", TopicAnswer.Europe);
            countryRegions.put("LV", TopicAnswer.Europe);
            countryRegions.put("LT", TopicAnswer.Europe);
            countryRegions.put("BY", TopicAnswer.Europe);
            countryRegions.put("MD", TopicAnswer.Europe);
            countryRegions.put("UA", TopicAnswer.Europe);
            countryRegions.put("PL", TopicAnswer.Europe);
            countryRegions.put("CZ", TopicAnswer.Europe);
            countryRegions.put("SK", TopicAnswer.Europe);
            countryRegions.put("HU", TopicAnswer.Europe);
            countryRegions.put("DE", TopicAnswer.Europe);
            countryRegions.put("AT", TopicAnswer.Europe);
            countryRegions.put("CH", TopicAnswer.Europe);
            countryRegions.put("LI", TopicAnswer.Europe);
            countryRegions.put("GB", TopicAnswer.Europe);
            countryRegions.put("IE", TopicAnswer.Europe);
            countryRegions.put("NL", TopicAnswer.Europe);
            countryRegions.put("BE", TopicAnswer.Europe);
            countryRegions.put("LU", TopicAnswer.Europe);
            countryRegions.put("FR", TopicAnswer.Europe);
            countryRegions.put("RO", TopicAnswer.Europe);
            countryRegions.put("BG", TopicAnswer.Europe);
            countryRegions.put("RS", TopicAnswer.Europe);
            countryRegions.put("MK", TopicAnswer.Europe);
            countryRegions.put("AL", TopicAnswer.Europe);
            countryRegions.put("GR", TopicAnswer.Europe);
            countryRegions.put("SI", TopicAnswer.Europe);
            countryRegions.put("HR", TopicAnswer.Europe);
            countryRegions.put("IT", TopicAnswer.Europe);
            countryRegions.put("SM", TopicAnswer.Europe);
            countryRegions.put("MT", TopicAnswer.Europe);
            countryRegions.put("ES", TopicAnswer.Europe);
            countryRegions.put("PT", TopicAnswer.Europe);
            countryRegions.put("AD", TopicAnswer.Europe);
            countryRegions.put("CY", TopicAnswer.Europe);
            countryRegions.put("DK", TopicAnswer.Europe);
            countryRegions.put("RU", TopicAnswer.Russia);
            countryRegions.put("IN", TopicAnswer.India);
        }
        // The code is uppercased first, so "de" gives Europe and "us" falls through to Global. A
        // null country throws NullPointerException.
        TopicAnswer r = (TopicAnswer) countryRegions.get(country.toUpperCase());
        return r == null ? TopicAnswer.Global : r;
    }

    public static Account getXiaomiAccount(Context context) {
        try {
            // The account lookup is attempted only when one of the account permissions is granted.
            // Otherwise null comes back without touching AccountManager.
            if (!hasAccountPermission(context)) {
                return null;
            }
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.xiaomi");
            // When there are several accounts of this type, only the first is returned; when there
            // are none, null is returned.
            return (accounts == null || accounts.length <= 0) ? null : accounts[0];
        } catch (Exception e) {
            Logger2.log(4, e.toString());
            return null;
        }
    }

    public static IntentFilter createPackageFilter() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addAction("android.intent.action.PACKAGE_RESTARTED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of the actions above.
        packageFilter.addDataScheme("package");
        return packageFilter;
    }

    public static synchronized String getBuildChannel() {
        synchronized (SystemUtils.class) {
            int channel = getBuildType();
            // Worked mapping from getBuildType: 0 or a non-MIUI device gives "", 1 gives "alpha",
            // 2 gives "development", 3 gives "stable".
            if (!isMiui() || channel <= 0) {
                return "";
            } else if (channel < 2) {
                return "alpha";
            } else if (channel < 3) {
                return "development";
            } else {
                return "stable";
            }
        }
    }

    public static String getErrorCode(int error) {
        // Only 1000, 2000 and 3000 have codes. Any other value, including 0, gives an empty
        // string.
        return error == 1000 ? "E100000" : error == 3000 ? "E100002" : error == 2000 ? "E100001" : "";
    }

    public static String getSystemProperty(String name) {
        try {
            // Passes "" as the default value. An Exception is logged and gives null, while any
            // other Throwable gives null without logging.
            return (String) ReflectUtils.invokeStatic("android.os.SystemProperties", "get", name, "");
        } catch (Exception e) {
            Logger2.trace(e);
            return null;
        } catch (Throwable e2) {
            return null;
        }
    }

    public static String getSystemPropertyWithDefault(String key, String defaultValue) {
        try {
            // Calls SystemProperties.get(String, String) directly by reflection. Unlike
            // getSystemProperty, a failure here gives "" rather than null.
            Method getMethod = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class});
            Object[] objArr = new Object[2];
            objArr[0] = key;
            Object[] objArr2 = objArr;
            objArr2[1] = defaultValue;
            return (String) getMethod.invoke(null, objArr);
        } catch (Exception e) {
            return "";
        }
    }

    public static short getStatusFlags(Context context, LanvivikDelayTask message) {
        int packageUid = ProtocolUtils.getPackageUid(context, message.uid);
        Intent batteryStatus = null;
        try {
            // Registering a null receiver for the sticky battery broadcast returns its last Intent
            // without subscribing. A failure leaves batteryStatus null, which counts as not
            // charging.
            batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Exception e) {
        }
        int extensionFlags;
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra("status", -1);
            // Status 2 is charging and 5 is full, and both set the 4 flag.
            if (status == 2 || status == 5) {
                extensionFlags = 4;
            } else {
                extensionFlags = 0;
            }
        } else {
            extensionFlags = 0;
        }
        // Sum of the mapped package value and the flags 4 (charging), 8 (locked) and 16
        int statusFlags = PrefixTypeMapper.mapPrefix(packageUid) + extensionFlags;
        boolean isLocked;
        try {
            // If the keyguard service cannot be read, the screen is treated as unlocked and
            // contributes no 8.
            isLocked = ((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
        } catch (Exception e2) {
            Logger2.trace(e2);
            isLocked = false;
        }
        // Worked example: with mapPrefix giving 1, a charging and locked device whose message has
        // no flag gives 1 + 4 + 8 = 13. The sum is narrowed to short.
        return (short) (statusFlags + (isLocked ? 8 : 0) + (PushSender.hasFlag(context, message) ? 16 : 0));
    }

    public static void deserializeThrift(ThriftStruct struct, byte[] bytes) throws ReadException {
        // A null array is rejected, but an empty array is accepted and read with no length limit
        // set.
        if (bytes == null) {
            throw new ReadException("the message byte is empty.");
        }
        int len = bytes.length;
        MemoryBuffer buffer = new MemoryBuffer();
        Protocol protocol = new BufferProtocol(buffer);
        if (len != 0) {
            // For non-empty input the protocol is limited to the array length.
            protocol.maxLength = len;
            protocol.limited = true;
        }
        int size = bytes.length;
        // The buffer reads the caller's array by reference from offset 0 to its full length.
        buffer.data = bytes;
        buffer.offset = 0;
        buffer.length = size;
        struct.read(protocol);
    }

    /**
     * Does nothing until EventJobManager already holds a config. After that, the freshly built
     * config is compared field by field with the held one.
     */
    public static void updateJobs(Context context) {
        JobConfig newConfig = buildJobConfig(context);
        EventJobManager mgr = EventJobManager.getInstance(context);
        JobConfig oldConfig = mgr.jobConfig;
        if (oldConfig != null) {
            boolean isEventActive = oldConfig.eventEnabled;
            boolean isNewEventActive = newConfig.eventEnabled;
            boolean isNewPerfActive = newConfig.perfEnabled;
            long newEventInterval = newConfig.eventInterval;
            long newPerfInterval = newConfig.perfInterval;
            long oldPerfInterval = oldConfig.perfInterval;
            long oldEventInterval = oldConfig.eventInterval;
            // A change in any of the four values (either enabled flag or either interval) rebuilds
            // the manager's config. When nothing changed, no job is touched.
            if (isNewEventActive != isEventActive || isNewPerfActive != oldConfig.perfEnabled
                    || newEventInterval != oldEventInterval || newPerfInterval != oldPerfInterval) {
                JobConfigBuilder builder = JobConfig.builder();
                Context managerContext = mgr.context;
                builder.deviceId = ProtocolUtils.getDeviceId(managerContext);
                // retainedFlag is copied from the config being replaced, and deviceId is read
                // again. Only the four event and perf values come from the settings.
                builder.retainedFlag = mgr.jobConfig.retainedFlag ? 1 : 0;
                builder.eventEnabled = isNewEventActive ? 1 : 0;
                builder.eventInterval = newEventInterval;
                builder.perfEnabled = isNewPerfActive ? 1 : 0;
                builder.perfInterval = newPerfInterval;
                JobConfig jobConfig = builder.build(managerContext);
                mgr.jobConfig = jobConfig;
                // The event job (id 100886) is cancelled when disabled. It is reset only when
                // still enabled and its interval changed, so enabling it with the old interval
                // does not reset it.
                if (!jobConfig.eventEnabled) {
                    ScheduledJobManager.getInstance(managerContext).cancel(100886);
                } else if (oldEventInterval != jobConfig.eventInterval) {
                    Logger2.info(managerContext.getPackageName() + "reset event job " + jobConfig.eventInterval);
                    mgr.resetEventJob();
                }
                // The perf job (id 100887) follows the same rule, based on the perf values.
                if (!mgr.jobConfig.perfEnabled) {
                    ScheduledJobManager.getInstance(managerContext).cancel(100887);
                } else if (oldPerfInterval != jobConfig.perfInterval) {
                    Logger2.info(managerContext.getPackageName() + "reset perf job " + jobConfig.perfInterval);
                    mgr.resetPerfJob();
                }
            }
        }
    }

    public static void sendEvents(Context context, ArrayList events) {
        try {
            // Each string becomes one report item. Items that ReportUtils.isInvalid rejects are
            // logged and skipped.
            for (String event : (ArrayList<String>) events) {
                TouchSlopListener data = createEventData(context, event);
                if (ReportUtils.isInvalid(data, false)) {
                    Logger2.info(data.deviceId + "is not valid...");
                } else {
                    Logger2.info("send event/perf data item id:" + data.deviceId);
                    Context applicationContext = context.getApplicationContext();
                    // Inside the target package the item goes straight to PushSender. A null
                    // application context, an empty package name or any other package sends it
                    // through eventCallback instead.
                    if (applicationContext == null || TextUtils.isEmpty(applicationContext.getPackageName()) || !"com.xiaomi.xmsf".equals(applicationContext.getPackageName())) {
                        EventCallback callback = eventCallback;
                        if (callback != null) {
                            callback.sendEvent(context, data);
                        }
                    } else {
                        PushSender.sendEvent(context.getApplicationContext(), data);
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.log(4, th.getMessage());
        }
    }

    /**
     * Null values and empty strings are skipped, while non-string values are always put. A
     * JsonException from put is dropped.
     */
    public static void putIfNotEmpty(String key, Object value, JsonObject visitor) {
        if (value != null) {
            if (!(value instanceof String) || !((String) value).isEmpty()) {
                try {
                    visitor.put(key, value);
                } catch (JsonException e) {
                }
            }
        }
    }

    public static synchronized boolean isNotMiui() {
        // True only for a cached 2. A version still at 0 after a failed probe counts as neither
        // MIUI nor non-MIUI.
        return getMiuiVersion() == 2;
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE.
            if ((context.getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            }
            return debuggable;
        } catch (Exception e) {
            Logger2.trace(e);
            return false;
        }
    }

    public static String getRegion() {
        // Fallback order: three system properties are tried in turn, then the default Locale's
        // country, which may itself be empty.
        String region = CampusHandlers.getProperty("ro.miui.region");
        if (TextUtils.isEmpty(region)) {
            region = CampusHandlers.getProperty("ro.product.locale.region");
        }
        if (TextUtils.isEmpty(region)) {
            region = CampusHandlers.getProperty("persist.sys.country");
        }
        if (TextUtils.isEmpty(region)) {
            return Locale.getDefault().getCountry();
        }
        return region;
    }

    public static boolean hasAccountPermission(Context context) {
        boolean z = false;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            // 0 is PackageManager.PERMISSION_GRANTED, and either permission is enough. Any
            // Throwable gives false.
            if (pm.checkPermission("android.permission.GET_ACCOUNTS", packageName) == 0 || pm.checkPermission("android.permission.GET_ACCOUNTS_PRIVILEGED", packageName) == 0) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            return false;
        }
    }

    // 3 = stable, 2 = development, 1 = other build, 0 = build info unavailable
    public static int getBuildType() {
        try {
            Class cls = Class.forName("miui.os.Build");
            // Stable is checked first, so a build that reports both flags counts as 3. Any
            // reflection failure, such as a missing class, gives 0.
            if (cls.getField("IS_STABLE_VERSION").getBoolean(null)) {
                return 3;
            }
            if (cls.getField("IS_DEVELOPMENT_VERSION").getBoolean(null)) {
                return 2;
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static byte[] convertThriftToBytes(ThriftStruct classType) {
        byte[] bytes = null;
        // Null input gives null. A ReadException from write is logged and also gives null, while
        // other exceptions propagate.
        if (classType == null) {
            return null;
        }
        ByteArrayOutputStream buf;
        try {
            buf = new ByteArrayOutputStream();
            ByteArrayOutputSink data = new ByteArrayOutputSink();
            data.buffer = buf;
            Protocol ot = new Protocol(data);
            buf.reset();
            classType.write(ot);
            bytes = buf.toByteArray();
        } catch (ReadException ex) {
            Logger2.error("convertThriftObjectToBytes catch TException.", ex);
        }
        return bytes;
    }

    public static String getShortMd5(String str) {
        // Takes hex characters 8 to 23 of the 32-character digest, which are the middle 16. If md5
        // returns null this throws.
        return md5(str).subSequence(8, 24).toString();
    }

    public static String md5(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            StringBuffer stringBuffer = new StringBuffer();
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII text.
            instance.update(str.getBytes());
            for (byte b : instance.digest()) {
                // Masking gives 0 to 255, and values below 16 get a leading zero: a byte of 0x0A
                // becomes "0a". That keeps the output at two characters per byte, 32 in total.
                int buf = b & 255;
                if (buf < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(buf).toLowerCase());
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException neverHappened) {
            return null;
        }
    }
}
