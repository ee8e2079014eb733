/*
 * Holds process-wide campus activity state in static fields: remote and local text tables, the
 * activities cache, the campus config and the per-user entry state, each tied to a user by
 * comparing a stored key with the current user id. refresh clears the per-user state and bumps
 * generation when the profile user changes. It then starts a config request tagged with that
 * generation, while reset wipes everything; both then invoke the listeners held in
 * pendingCallbacks. Readers such as getEntryState, getEntryPoint and isLoadedFor give empty or
 * null results unless canReply is set and activeUserKey matches the caller's user id. Text lookups
 * turn literal escaped line breaks into real ones and then fill "{key}" placeholders through
 * template.
 */
package app.campus;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.UiCallback;

import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class CampusActivityStore {
    public static final String TAG = "CampusActivityStore";
    /**
     * When true, refresh without force runs its callback at once and starts no request.
     */
    public static volatile boolean activitiesFetched;
    public static volatile Set activitySet;
    public static volatile Set activitySetBackup;
    public static volatile String cachedUserKey;

    public static final java.util.LinkedHashSet noticeSet;
    public static final java.util.LinkedHashSet refreshCallbacks;
    public static final java.util.LinkedHashSet pendingCallbacks;
    public static final java.util.LinkedHashMap remoteTexts;
    public static final java.util.LinkedHashMap localTexts;
    public static volatile String languageTag;
    public static volatile app.json.JsonObject activitiesCache;
    public static volatile app.json.JsonObject campusConfig;
    public static volatile CampusActivityUi entryState;
    public static Set pendingSet;
    public static final java.util.LinkedHashSet readNotices;
    public static final java.util.LinkedHashSet shownNotices;
    public static String profileUserKey;
    public static Boolean profileFlag;
    public static Boolean profileFlagOverride;
    /**
     * Incremented whenever profile state is dropped; refresh captures the current value and hands
     * it to the request callback, so each request carries the generation it was issued under.
     */
    public static int generation;
    public static final java.util.LinkedHashSet dismissedNotices;
    public static volatile boolean activeUser;
    public static volatile String activeUserKey;
    public static volatile boolean canReply;
    /**
     * Set by refresh under the pendingRefreshCallbacks lock, so overlapping refreshes only queue
     * their callbacks and a single request is started.
     */
    public static volatile boolean fetching;
    public static volatile boolean activitiesLoaded;
    public static final ArrayList pendingRefreshCallbacks;

    static {
        // The empty sets are the shared immutable Kotlin EmptySet; the final collections below are
        // created once and later cleared in place rather than replaced.
        kotlin.collections.EmptySet empty = kotlin.collections.EmptySet.INSTANCE;
        activitySet = empty;
        activitySetBackup = empty;
        noticeSet = new LinkedHashSet();
        refreshCallbacks = new LinkedHashSet();
        pendingCallbacks = new LinkedHashSet();
        remoteTexts = new LinkedHashMap();
        localTexts = new LinkedHashMap();
        languageTag = "";
        activitiesCache = new app.json.JsonObject();
        campusConfig = new app.json.JsonObject();
        entryState = CampusActivityUi.EMPTY;
        pendingSet = empty;
        readNotices = new LinkedHashSet();
        shownNotices = new LinkedHashSet();
        dismissedNotices = new LinkedHashSet();
        pendingRefreshCallbacks = new ArrayList();
    }

    // Prefers the local text for the key and falls back to the remote one.
    public static String getPreferredText(String key) {
        // With an empty map, template returns the text unchanged, so any "{key}" placeholders stay
        // in the result.
        Map vars = kotlin.collections.MapsKt.emptyMap();
        String template = (String) localTexts.get(key);
        String remote = null;
        if (template != null) {
            // A blank local text counts as absent and falls through to the remote text.
            // If both are absent, the empty string is templated.
            if (StringsKt.isBlank(template)) {
                template = null;
            }
            if (template != null) {
                return template(StringsKt.replace(StringsKt.replace(template, "\\r\\n", "\n", false), "\\n", "\n", false), vars);
            }
        }
        // The remote text is used only when non-blank; for example a blank local text and a remote
        // "Join\nnow" (escaped) give "Join", a newline, "now".
        String fallback = (String) remoteTexts.get(key);
        if (fallback != null && !StringsKt.isBlank(fallback)) {
            remote = fallback;
        }
        if (remote == null) {
            template = "";
        } else {
            template = remote;
        }
        return template(StringsKt.replace(StringsKt.replace(template, "\\r\\n", "\n", false), "\\n", "\n", false), vars);
    }

    /**
     * Gives the stored entry state only when verified and activeUserKey equals the current user
     * id; otherwise EMPTY, so state left from another user is not shown.
     */
    public static CampusActivityUi getEntryState(Context context) {
        return isVerified() && Intrinsics.areEqual(activeUserKey, AppUtils.getUserId(context)) ? entryState : CampusActivityUi.EMPTY;
    }

    /**
     * Picks the activities wording when the entry state has cards or, while activities are not yet
     * loaded for this user, any cached activity has visible read as 1; otherwise the invite
     * wording. Returns null when unverified, for another user, or when the chosen text is blank.
     * showActivities follows the cards alone.
     */
    public static CampusEntry getEntryPoint(Context context) {
        if (!isVerified() || !Intrinsics.areEqual(activeUserKey, AppUtils.getUserId(context))) {
            return null;
        }
        CampusActivityUi activityUi = getEntryState(context);
        boolean hasCards = !((Collection) activityUi.cards).isEmpty();
        boolean showActivities = hasCards;
        boolean loaded = isLoadedFor(context);
        boolean visibleAny = false;
        if (!loaded) {
            ArrayList visibleActivities = getVisibleActivities();
            if (!visibleActivities.isEmpty()) {
                for (Object activity : visibleActivities) {
                    // The array path of getVisibleActivities keeps every object without looking at
                    // visible, so the flag is checked here.
                    if (((app.json.JsonObject) activity).q(0, "visible") == 1) {
                        visibleAny = true;
                        break;
                    }
                }
            }
        }
        String key = hasCards || visibleAny ? "page.campus.entry_activities" : "page.campus.entry_invite";
        Map vars = kotlin.collections.MapsKt.emptyMap();
        String label = getText(key, vars);
        if (StringsKt.isBlank(label)) {
            label = null;
        }
        if (label == null) {
            return null;
        }
        return new CampusEntry(label, showActivities);
    }

    /**
     * Any user id other than the current one counts as read. For allowed users the answer comes
     * from the in-memory noticeSet under its lock; for others from a boolean in the
     * "campus_activity_notices" preferences under the notice key, false when absent.
     */
    public static boolean isNoticeRead(Context context, Notice notice, String userId) {
        if (!userId.equals(AppUtils.getUserId(context))) {
            return true;
        }
        boolean contains;
        if (notice.isAllowedUser(userId)) {
            synchronized (noticeSet) {
                contains = noticeSet.contains(notice.noticeKey(userId));
            }
        } else {
            contains = context.getSharedPreferences("campus_activity_notices", 0).getBoolean(notice.noticeKey(userId), false);
        }
        return contains;
    }

    public static boolean isVerified() {
        // Both canReply and the config's campus_verified value of 1 are required; a freshly
        // cleared config therefore reads as unverified once canReply is off.
        return canReply && campusConfig.q(0, "campus_verified") == 1;
    }

    /**
     * A null or blank user id is never ready; otherwise canReply, a matching activeUserKey and
     * activeUser must all hold.
     */
    public static boolean isSessionReady(Context context) {
        String uid = AppUtils.getUserId(context);
        if (uid == null) return false;
        if (StringsKt.isBlank(uid)) return false;
        return canReply && Intrinsics.areEqual(activeUserKey, uid) && activeUser;
    }

    /**
     * Drops the cached activity sets, then clears profile, text and config state inside the
     * pendingRefreshCallbacks lock, bumping generation so a request issued before the reset
     * carries an older value.
     */
    public static void reset() {
        cachedUserKey = null;
        activitySetBackup = activitySet = kotlin.collections.EmptySet.INSTANCE;
        synchronized (pendingRefreshCallbacks) {
            pendingSet = kotlin.collections.EmptySet.INSTANCE;
            readNotices.clear();
            shownNotices.clear();
            profileUserKey = null;
            profileFlag = profileFlagOverride = null;
            generation++;
            remoteTexts.clear();
            localTexts.clear();
            activitiesFetched = false;
            canReply = false;
            languageTag = "";
            activitiesCache = new app.json.JsonObject();
            campusConfig = new app.json.JsonObject();
            entryState = CampusActivityUi.EMPTY;
            activeUserKey = null;
            activitiesLoaded = false;
            activeUser = false;
        }
        // Only once everything is cleared, so listeners see the signed-out state.
        notifyCallbacks();
    }

    /**
     * Returns early through the callback when already fetched and not forced; otherwise queues the
     * callback and, unless a request is running, clears per-user state and starts a new config
     * request.
     */
    public static void refresh(Context context, boolean force, kotlin.jvm.functions.Function0 callback) {
        if (activitiesFetched && !force) {
            callback.invoke();
            return;
        }
        synchronized (pendingRefreshCallbacks) {
            // The callback is queued before the fetching check, so a caller arriving during a
            // running request waits for that request instead of starting another.
            pendingRefreshCallbacks.add(callback);
            if (fetching) {
                return;
            }
            fetching = true;
        }
        String uid = AppUtils.getUserId(context);
        // The cached activity sets belong to a different user, so they are emptied and listeners
        // are told at once on the calling thread.
        if (!Intrinsics.areEqual(cachedUserKey, uid)) {
            cachedUserKey = null;
            activitySetBackup = activitySet = kotlin.collections.EmptySet.INSTANCE;
            notifyCallbacks();
        }
        // Profile state kept for another user is dropped, and generation advances so answers to
        // older requests can be told apart.
        if (!Intrinsics.areEqual(profileUserKey, uid)) {
            pendingSet = kotlin.collections.EmptySet.INSTANCE;
            readNotices.clear();
            shownNotices.clear();
            profileUserKey = null;
            profileFlag = profileFlagOverride = null;
            generation++;
        }
        // Read after the possible increment, so the request below is tagged with the generation
        // for this user.
        int gen = generation;
        campusConfig = new app.json.JsonObject();
        entryState = CampusActivityUi.EMPTY;
        activeUserKey = null;
        activitiesLoaded = false;
        activeUser = false;
        canReply = false;
        // Listeners see the cleared state on the main thread before the new config arrives.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(CampusActivityStore::notifyCallbacks);
        // Removing these keys empties the cached activity and notice data until the new response
        // fills them again.
        activitiesCache.a.remove("activities");
        activitiesCache.a.remove("activity_notices");
        activitiesCache.a.remove("activity");
        // The callback gets the captured generation, the context and the user id the request was
        // made for.
        ApiClient.requestDefaults("https://campus.example/app/rewarduiconfig", kotlin.collections.MapsKt.emptyMap(), null, context, null,
                new UiCallback(gen, 6, context, uid), 20);
    }

    public static boolean isLoadedFor(Context context) {
        // True only after canReply and activitiesLoaded are both set for the current user; refresh
        // clears both before each request.
        return canReply && Intrinsics.areEqual(activeUserKey, AppUtils.getUserId(context)) && activitiesLoaded;
    }

    public static String template(String text, Map vars) {
        // Each "{key}" is replaced by its value; for example "Hi {name}" with name=Ann gives "Hi
        // Ann". Blank text, or an empty map, is returned unchanged.
        if (!StringsKt.isBlank(text) && !vars.isEmpty()) {
            // Replacements run in the map's iteration order, so a value that itself contains
            // "{other}" may be replaced again by a later entry.
            for (Map.Entry entry : (Set<Map.Entry>) vars.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                text = StringsKt.replace(text, "{" + key + "}", value, false);
            }
        }
        return text;
    }

    /**
     * With an "activities" array, every element that is an object is returned, visible or not;
     * without one, the items derived from the "activity" object (or an empty object) are filtered
     * to those whose visible reads as 1.
     */
    public static ArrayList getVisibleActivities() {
        app.json.JsonArray array = activitiesCache.r("activities");
        if (array == null) {
            app.json.JsonObject fallback = activitiesCache.s("activity");
            if (fallback == null) {
                fallback = new app.json.JsonObject();
            }
            Iterable items = (Iterable) M4.l_2.K(fallback);
            ArrayList result = new ArrayList();
            for (Object item : items) {
                if (((app.json.JsonObject) item).q(0, "visible") == 1) {
                    result.add(item);
                }
            }
            return result;
        }
        // Walks indices 0 up to the array size; null results are skipped rather than added.
        kotlin.ranges.IntProgression range = M4.d_2.l0(0, array.a.size());
        ArrayList result = new ArrayList();
        Iterator iterator = range.iterator();
        while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
            app.json.JsonObject activity = array.n(((kotlin.collections.IntIterator) iterator).nextInt());
            if (activity != null) {
                result.add(activity);
            }
        }
        return result;
    }

    public static String getLanguageTag() {
        // Locale.ROOT keeps the lowercasing independent of the device locale, where for instance
        // Turkish rules would map "I" differently.
        return languageTag.toLowerCase(Locale.ROOT);
    }

    public static String activityString(String key) {
        String value = activitiesCache.w(key, "");
        // Only the invite_no value is lowercased; other keys come back as stored.
        if (key.equals("invite_no")) {
            value = value.toLowerCase(Locale.ROOT);
        }
        return value;
    }

    /**
     * Converts nested objects and arrays recursively; a null object yields kotlin.collections.MapsKt.emptyMap().
     */
    public static Map toMap(app.json.JsonObject json) {
        if (json == null) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        Iterator keysIter = json.m();
        kotlin.sequences.Sequence keys = SequencesKt.asSequence(keysIter);
        Map result = new LinkedHashMap();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            Object keyObj = iterator.next();
            String key = (String) keyObj;
            // Each value passes through unwrapJson, so nested objects become maps and arrays
            // become lists, and the LinkedHashMap keeps the key iteration order.
            result.put(key, unwrapJson(json.n(key)));
        }
        return result;
    }

    /**
     * Objects become maps, arrays become lists of unwrapped elements, a value equal to
     * JsonObject.c becomes null, and anything else is returned as is.
     */
    public static Object unwrapJson(Object value) {
        if (value instanceof app.json.JsonObject) {
            return toMap((app.json.JsonObject) value);
        } else if (value instanceof app.json.JsonArray) {
            app.json.JsonArray array = (app.json.JsonArray) value;
            kotlin.ranges.IntProgression range = M4.d_2.l0(0, array.a.size());
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                list.add(unwrapJson(array.l(((kotlin.collections.IntIterator) iterator).nextInt())));
            }
            return list;
        } else if (Intrinsics.areEqual(value, app.json.JsonObject.c)) {
            return null;
        }
        return value;
    }

    public static void notifyCallbacks() {
        List callbacks;
        synchronized (pendingCallbacks) {
            // The listener set is copied under its lock and invoked outside it, so a listener may
            // add or remove listeners without a ConcurrentModificationException and without
            // holding the lock. Listeners run on the calling thread.
            callbacks = CollectionsKt.toList(pendingCallbacks);
        }
        for (kotlin.jvm.functions.Function0 callback : (List<kotlin.jvm.functions.Function0>) callbacks) {
            callback.invoke();
        }
    }

    /**
     * True when some pending notice is missing from readNotices; for example pending {a, b} and
     * read {a} give true, pending {a} and read {a} give false. Null when there is no user or the
     * profile state belongs to another user.
     */
    public static Boolean getProfileFlag(ProfileViewController profileViewController) {
        String uid = AppUtils.getUserId(profileViewController);
        if (uid == null) {
            return null;
        }
        if (Intrinsics.areEqual(profileUserKey, uid)) {
            return Boolean.valueOf(!SetsKt.minus(pendingSet, readNotices).isEmpty());
        }
        return null;
    }

    public static Boolean getCachedProfileFlag(Context context) {
        String uid = AppUtils.getUserId(context);
        if (uid == null) {
            return null;
        }
        if (Intrinsics.areEqual(profileUserKey, uid)) {
            // Only the stored value for the matching user is given, and it may itself be null
            // before it is set.
            return profileFlag;
        }
        return null;
    }

    /**
     * Unlike getPreferredText, only remote texts are consulted and the given params are
     * substituted; a missing or blank text becomes "" before templating.
     */
    public static String getText(String key, Map params) {
        String template = (String) remoteTexts.get(key);
        if (template != null) {
            if (StringsKt.isBlank(template)) {
                template = null;
            }
            if (template == null) {
                template = "";
            }
        } else {
            template = "";
        }
        // Stored texts carry escaped line breaks.
        template = StringsKt.replace(template, "\\r\\n", "\n", false);
        template = StringsKt.replace(template, "\\n", "\n", false);
        return template(template, params);
    }

    public static String getTopicReplyPrompt(AppCompatActivity activity) {
        SharedPreferences prefs;
        String uid = AppUtils.getUserId(activity);
        if (uid == null) {
            uid = null;
        } else {
            if (StringsKt.isBlank(uid)) {
                uid = null;
            }
        }
        if (uid == null) {
            return "";
        }
        prefs = activity.getSharedPreferences("topic_reply_prompt", 0);
        String key = "text_v2_" + uid;
        // Keys are "text_v2_<uid>" plus a suffix: while the ".expires" time lies in the future the
        // ".text" entry is read, otherwise ".experience"; an absent expiry reads as 0, so the
        // ".experience" entry is used.
        String text = prefs.getString(key + (prefs.getLong(key + ".expires", 0L) > System.currentTimeMillis() ? ".text" : ".experience"), "");
        return text != null ? text : "";
    }

    public static Map addTestSession(Context context, Map params) {
        // Adds campus_test_session only when the config belongs to the current user and test_mode
        // is 1; plus builds a new map, leaving params as it was.
        if (Intrinsics.areEqual(activeUserKey, AppUtils.getUserId(context)) && campusConfig.q(0, "test_mode") == 1) {
            String id = configString("test_session_id");
            return (Map) MapsKt.plus(params, new kotlin.Pair("campus_test_session", id));
        }
        return params;
    }

    public static String configString(String key) {
        // Reads from campusConfig with "" as the default; refresh and reset replace the config
        // with an empty object.
        return campusConfig.w(key, "");
    }

    public static String getSessionString(String key) {
        return configString(key);
    }

    // True off the main thread: the caller then posts its work to the UI thread.
    public static boolean shouldDeferToUiThread(android.app.Activity activity) {
        return android.os.Looper.myLooper() != android.os.Looper.getMainLooper();
    }

    // The cached activity records, as getVisibleActivities gives them.
    public static ArrayList getRecords() {
        return getVisibleActivities();
    }
}
