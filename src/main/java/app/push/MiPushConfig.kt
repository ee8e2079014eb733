package app.push

/** The Xiaomi push app id and key (from prefs "MiPushConfigPrefs" or the built-in placeholders). */
data class MiPushConfig(val appId: String, val appKey: String)
