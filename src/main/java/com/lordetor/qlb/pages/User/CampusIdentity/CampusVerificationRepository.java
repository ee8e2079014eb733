/*
 * Reads and parses the campus verification status. fetchStatus sends the request, and the answer
 * reaches the caller's function through the cache handler. fromResponse turns a server answer, or
 * the cached verified answer read by readCached, into a CampusVerificationStatus, using parseState
 * for the state word and fixed Chinese texts for anything the answer leaves out.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import app.bcp.VideoDiskCache;
import app.campus.ApiClient;
import app.json.JsonObject;
import kotlin.jvm.functions.Function1;

/**
 * Loads the campus verification status from the server (the answer is handled by VideoDiskCache
 * case 5, which keeps the last verified answer in the "campus_verification_demo" preferences) and
 * parses it.
 */
public final class CampusVerificationRepository {
    public static final CampusVerificationRepository INSTANCE = new CampusVerificationRepository();

    private static final String STATUS_URL = "https://app-backend.example/schoolverify/status";
    private static final String PREFS = "campus_verification_demo";
    /**
     * Preference key holding the raw JSON text of the last verified answer, which readCached
     * parses back.
     */
    private static final String CACHED_RESPONSE = "CampusVerificationConfirmedVerifiedResponse";

    private CampusVerificationRepository() {
    }

    /** Asks the server for the status; onStatus gets it (or the cached/default one on failure). */
    public static void fetchStatus(Activity activity, Function1 onStatus) {
        ApiClient.requestDefaults(STATUS_URL, Collections.emptyMap(), null, activity, null,
                new VideoDiskCache(activity, onStatus, null, 5), 20);
    }

    /** The state for a server value: none, pending, verified or rejected; null for anything else. */
    public static CampusVerificationState parseState(String raw) {
        if (raw == null) {
            return null;
        }
        // Trimmed and lower-cased with Locale.ROOT so that device locale rules do not change the
        // match. Example: "  Approved " gives VERIFIED, "" gives NONE, and "expired" gives null.
        switch (raw.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "":
            case "none":
            case "unverified":
                return CampusVerificationState.NONE;
            case "pending":
            case "reviewing":
                return CampusVerificationState.PENDING;
            case "verified":
            case "approved":
                return CampusVerificationState.VERIFIED;
            case "rejected":
            case "failed":
                return CampusVerificationState.REJECTED;
            default:
                return null;
        }
    }

    /** The last verified answer the server gave, or null. */
    public static CampusVerificationStatus readCached(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(CACHED_RESPONSE, null);
        // A missing or empty entry and unparsable JSON all give null rather than an exception.
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            return fromResponse(new JsonObject(stored));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The status in a server answer; texts the answer leaves out fall back to the state's defaults. */
    public static CampusVerificationStatus fromResponse(JsonObject json) {
        // Accepts an answer wrapped in a "data" object or a flat one.
        JsonObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        CampusVerificationState state = parseState(data.optString("status", ""));
        // An unknown status word is read as NONE, so the result always has a state.
        if (state == null) {
            state = CampusVerificationState.NONE;
        }
        CampusVerificationSchool school = null;
        JsonObject schoolJson = data.optJSONObject("school");
        if (schoolJson != null) {
            school = new CampusVerificationSchool(schoolJson.optString("id", ""), schoolJson.optString("name", ""));
        }
        JsonObject quotaJson = data.optJSONObject("submit_quota");
        // Without submit_quota, or for each field it lacks, the defaults are a limit of 3, 0 used,
        // 3 remaining and new submissions allowed.
        SubmitQuota quota = quotaJson == null ? new SubmitQuota(3, 0, 3, true)
                : new SubmitQuota(quotaJson.optInt("daily_limit", 3), quotaJson.optInt("used", 0),
                        quotaJson.optInt("remaining", 3), quotaJson.optBoolean("can_submit_new", true));
        String entryText;
        String title;
        switch (state) {
            case PENDING:
                title = "校园身份审核中";
                entryText = "审核中";
                break;
            case VERIFIED:
                title = "校园身份已认证";
                // Example: school name "某大学" gives "某大学 · 已认证"; without a school, just "已认证".
                entryText = school != null ? school.name + " · 已认证" : "已认证";
                break;
            case REJECTED:
                title = "认证未通过";
                entryText = "认证未通过";
                break;
            default:
                title = "认证校园身份";
                entryText = "未认证";
                break;
        }
        String quotaHint = data.optString("quota_hint", "");
        // Server title and entry_status_text replace the state defaults when present; an empty
        // button_title and an empty quota_hint both become null.
        return new CampusVerificationStatus(state, data.optString("title", title), data.optString("description", ""),
                school, nullIfEmpty(data.optString("button_title", "")), data.optString("entry_status_text", entryText),
                quota, quotaHint.isEmpty() ? null : quotaHint);
    }

    private static String nullIfEmpty(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
