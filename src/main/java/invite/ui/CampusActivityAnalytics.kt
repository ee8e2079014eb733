package invite.ui

import app.analytics.AnalyticsTracker
import app.campus.CampusActivityCard

/** Reports which campus activity cards the invite screen showed to a user. */
internal object CampusActivityAnalytics {
    fun sectionsShown(uid: String, sections: List<CampusActivityCard>, selectedKey: String?) {
        AnalyticsTracker.track(
            "campus_activity_sections_shown",
            mapOf(
                "uid" to uid,
                "card_ids" to sections.map { it.cardId },
                "selected_key" to (selectedKey ?: "")
            )
        )
    }
}
