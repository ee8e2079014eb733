package com.lordetor.qlb.pages.Bcp

import app.pages.DispatchRunnable2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bcp.BackCallbackGate
import bcp.BcpCard
import bcp.BcpListAutoRefreshTimerStore
import app.bcp.BcpPhase
import app.bcp.BcpScrollListener
import bcp.BcpStateListener
import app.bcp.BcpVerifyContent
import bcp.CandidateActions
import bcp.CardActionClickListener
import bcp.CardButtonAction
import bcp.CardClickListener
import bcp.ConfirmingAction
import app.bcp.ConnectionWatchdog
import app.bcp.MessageDispatcher
import bcp.ControllerAction
import bcp.ControllerClickListener
import bcp.ControllerFunction
import bcp.ControllerRunnable
import bcp.EnterAction
import app.bcp.EnterBcpCallback
import app.bcp.GravityLayoutListener
import bcp.JoinResultCallback
import bcp.MembershipResultCallback
import bcp.PoolStatusCallback
import bcp.JoinedActions
import app.bcp.LoadStateView
import bcp.MessageRunnable
import bcp.PoolStatusStore
import bcp.RefreshCountsCallback
import bcp.StartedAction
import app.bcp.WaitingDiscussionStart
import bcp.WaitingAction
import cards.CardMapper
import app.emoji.MultiClickListener
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.utils.BottomNavBar
import com.lordetor.qlb.utils.DiscussionConnectionHint
import core.ActivityTracker
import app.campus.AnalyticsTracker
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.AppWebSocket
import app.campus.BadgeStore
import app.campus.MessageType
import app.campus.ScrollCallback
import app.campus.ShareUtils
import core.UiUtils
import app.analytics.SwitchFunction
import input.TouchGuard
import app.json.JsonArray
import app.json.JsonObject
import app.task2.TaskRunnable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max

/**
 * Also serves as a ScrollCallback: onScroll stores both badge counts with negatives clamped to 0,
 * onSelect stores only the first one and refreshes the bottom bar, and isEnabled reports whether
 * either stored count is positive. Request callbacks are built with snapshots such as the request
 * generation, the pending invite and the auto-entry candidate taken at send time, so the fields
 * below may have moved on by the time a reply is handled.
 */
class Bcp0Controller : AppCompatActivity(), ScrollCallback {

    /**
     * Verify deadline in epoch seconds, taken from yzbcpdeadline through parseEpochSeconds, so a
     * millisecond value has already been divided down; 0 means there is none, and bindVerifyCard
     * and scheduleDeadlineTimer use it only when it is positive.
     */
    var verifyDeadlineEpoch: Int = 0
    /**
     * This flag, queuedIncludeAway and queuedFullRefresh hold the merged options of the single
     * refresh waiting behind refreshInFlight; onRefreshFinished reads all three and resets them
     * together with refreshQueued.
     */
    var queuedForceRebuild: Boolean = false
    /**
     * Badge counts set from the list response and from onScroll and onSelect; isEnabled is true
     * when either one is above 0.
     */
    var navigateNewCount: Int = 0
    var queuedIncludeAway: Boolean = false
    var newModelCount: Int = 0
    /**
     * Count-watch token from the last list response. Join, quit and decline set it to null along
     * with AppWebSocket.watchTarget, and applyListResponse resets countWatchRetries to 0 each time
     * it stores a new token.
     */
    var countWatchToken: String? = null
    lateinit var connectionHint: DiscussionConnectionHint
    var lastRefreshStartedAt: Long = 0L
    var countWatchRetries: Int = 0
    /**
     * Set when a join, quit, decline or enter-qualify request starts, and checked by those actions
     * so a second tap does nothing while one is open. onMembershipResult, clearQualifyRequest,
     * dropPendingEntry, cancelPendingEntry and the end of onResume clear it again.
     */
    var actionInProgress: Boolean = false
    /**
     * pendingEntryInvite is the invite that waits between handleTalkInvite or autoEnterIfReady and
     * confirmInvite, and this stamp is the lastPauseAt taken with it. confirmInvite proceeds only
     * while the stamp still matches, so a pause in between cancels the entry.
     */
    var pendingEntryPauseStamp: Long = 0L
    var pendingEntryInvite: JsonObject? = null
    /**
     * Random id of the newest enter-qualify request. handleEnterQualify ignores any reply whose id
     * differs, so clearing or replacing this field drops late replies.
     */
    var qualifyRequestId: String? = null
    var qualifyFromInvite: Boolean = false
    /**
     * True from a down, move or pointer-down until up or cancel; invite and auto-entry paths wait
     * while it is set, so a room never opens under a finger.
     */
    var touching: Boolean = false
    /**
     * uptimeMillis of the last key or touch interaction. Invite-driven entry needs either an exact
     * match with a captured stamp or 300 ms of quiet since this value.
     */
    var lastInteractionAt: Long = 0L
    /**
     * Set when a counts refresh was held back while the user was touching or busy;
     * flushDeferredRefresh runs it once the page is active and no finger is down, and
     * noteInteraction posts ControllerRunnable 2 while it is set and no finger is down.
     */
    var refreshDeferred: Boolean = false
    /**
     * Wall-clock ms of the last membership result; joinTask ignores taps that come within 1000 ms
     * of it.
     */
    var lastJoinResultAt: Long = 0L
    /**
     * Wall-clock ms of the last onPause. Requests and invites capture it, and their replies are
     * rejected when it has changed, even if the page has been resumed since.
     */
    var lastPauseAt: Long = 0L
    var creationSection: LinearLayout? = null
    var writeTopicTitleView: TextView? = null
    lateinit var rootLayout: ConstraintLayout
    private lateinit var scrollView: ScrollView
    var writeTopicLimitView: TextView? = null
    private lateinit var contentView: LinearLayout
    var topicPoolCard: CardView? = null
    lateinit var initialContent: LoadStateView
    var poolStatusView: TextView? = null
    /**
     * Incremented on every reload and handed to PoolStatusCallback together with the pool status
     * request.
     */
    var loadGeneration: Int = 0
    var poolDetailView: TextView? = null
    private lateinit var creationFlowHeader: View
    var verifyCard: CardView? = null
    var noticeView: TextView? = null
    var verifyTitleView: TextView? = null
    lateinit var bottomNavBar: BottomNavBar
    var verifySubtitleView: TextView? = null
    /**
     * Topic counts from fqnum and fqtotal, shown in the creation header title as written/limit.
     */
    var topicsWritten: Int = 0
    var verifyHelpButton: FrameLayout? = null
    var topicsLimit: Int = 0
    /**
     * Becomes true after the first applied list response; until then updateCreationHeader keeps
     * the creation section hidden.
     */
    var loaded: Boolean = false
    var discussionHintView: TextView? = null
    var bcpVerifyCount: Int = 0
    /**
     * Hint text currently drawn by rebuildCards; refreshCards compares it with discussionHint and
     * rebuilds when they differ.
     */
    var shownDiscussionHint: String? = null
    var discussionHint: String? = null
    var wantToTalkInfo: String? = null
    var joiningStatusText: String? = null
    var verifyInfo: String? = null
    var visitStartedAt: Long = 0L
    /**
     * Incremented by every list request and every membership change, and passed to the list
     * callbacks, so a reply can be compared with the current value.
     */
    var requestGeneration: Int = 0
    /**
     * True between onResume and onPause; canInteract, updateSlate, the deadline timer and the
     * invite paths all require it.
     */
    var pageActive: Boolean = false
    /**
     * Set while a join, quit or decline request is open and cleared by onMembershipResult;
     * refreshList and refreshCounts return without queuing while it is set.
     */
    var membershipChanging: Boolean = false
    /**
     * True while an enterbcp request is open; queueRefreshIfBusy uses it to queue a request
     * instead of sending it, and onRefreshFinished clears it.
     */
    var refreshInFlight: Boolean = false
    var verifyStatus: Int = 0
    var refreshQueued: Boolean = false
    var semiProductCount: Int = 0
    var queuedFullRefresh: Boolean = false
    var writeTopicNotice: String = ""
    /**
     * Maximum number of shown cards; Int.MAX_VALUE when the response has no maxbcpjoinlistdisplay,
     * and a negative server value is stored as 0.
     */
    var maxDisplayed: Int = Int.MAX_VALUE
    /**
     * Display order of task ids, rebuilt by applyListResponse and cut down by pruneExpired; it can
     * hold ids that pendingTaskIds later filters out.
     */
    var taskOrder: MutableList<Int> = ArrayList()
    /**
     * visitId identifies one candidate page visit and slateId the current set of joinable cards;
     * an empty string means no visit or no slate, and trackCandidateEvent sends nothing without a
     * visit.
     */
    var visitId: String = ""
    var slateId: String = ""
    /**
     * Joinable task ids of the current slate, in shown order; analytics positions are 1-based
     * indexes into this list.
     */
    var slateTaskIds: List<Int> = emptyList()
    /**
     * Task id mapped to the elapsedRealtime at which its card became at least half visible;
     * endVisibleCards and trackCardVisibility turn entries into visible_end events with a
     * duration.
     */
    val visibleSince = LinkedHashMap<Int, Long>()
    /**
     * Last seen "joinnum|pubstat" per slate task, for example "4|underdistribution"; updateSlate
     * reports a state-changed event when the string differs.
     */
    val cardStates = LinkedHashMap<Int, String>()
    /**
     * Replaced by policy_version from each list response that has a non-empty one, and sent with
     * analytics events and join requests.
     */
    var policyVersion: String = "legacy-bcp-dispatch-v1"
    /**
     * These counts and texts keep their current value when the list response lacks the matching
     * key, so the initial values stay until the server sends one.
     */
    var semiRegisteredCount: Int = 2
    var semiTotalCount: Int = 7
    var roomCloseTime: String = "22:30"
    var revisionComment: String = ""
    var revisionDeadline: String = ""
    var semiProductTitle: String = ""
    var verifyDeadline: String = ""
    /**
     * Task id mapped to the task fields parsed from the response joinlist, with nested objects
     * already turned into maps by jsonToMap.
     */
    val joinList = LinkedHashMap<Int, Map<String, Any?>>()
    /**
     * Keys "userId:sessionId" of talk sessions already acted on, so an invite or auto-entry for
     * the same session is not repeated; handleTalkInvite clears it once it reaches 512 entries.
     */
    val handledInvites = LinkedHashSet<String>()
    /**
     * touchGuard holds the transitioning and awaitingDown flags read by dispatchTouchEvent and
     * dispatchKeyEvent; backGate is the back callback built on it and registered in onCreate.
     */
    val touchGuard = TouchGuard(1)
    val backGate = BackCallbackGate(touchGuard)
    /**
     * Selects the pool status text: negative shows none, 0 the idle text and positive the active
     * text.
     */
    var poolStatusMode: Int = -1
    /**
     * Card views in the order of pendingTaskIds().take(displayLimit()); trackCardVisibility and
     * refreshCards find a task's view by its index in that list, so the two must stay aligned.
     */
    val cardViews = ArrayList<View>()
    /**
     * Socket, connection and state listeners added in onResume and removed in both onPause and
     * onDestroy.
     */
    val socketListener = MessageDispatcher(this, 0)
    val connectListener = ConnectionWatchdog(this, 0)
    val stateListener = BcpStateListener(this, 0)
    /**
     * Main-thread handler that runs deadlineRunnable and connectionCheck; both are removed in
     * onPause so nothing fires on a paused page.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    val refreshTimers = BcpListAutoRefreshTimerStore()
    val deadlineRunnable = ControllerRunnable(this, 0)
    /**
     * elapsedRealtime of the last applied list response, starting at construction time.
     */
    var lastListLoadedAt: Long = SystemClock.elapsedRealtime()
    val connectionCheck = TaskRunnable(5, this)
    /** The newest refresh time (epoch seconds) already reached; Bcp0Runner 0 advances it. */
    @JvmField val readState = app.bcp.ValueHolder()
    /** Set when the socket should be reconnected; Bcp0ActionTask's default action connects and clears it. */
    @JvmField var needsReconnect: Boolean = false
    /**
     * Setter for needsReconnect.
     */
    fun setNeedsReconnect(value: Boolean) {
        needsReconnect = value
    }

    /**
     * Stateless helpers that read the loosely typed task maps and values sent by the server.
     */
    companion object {
        // Read by helper classes only so this class is loaded first; the value means nothing.
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0
        const val INIT_MARKER = 0
        const val LOAD_CODE = 0
        const val PAIR = 0
        const val STABLE = 0
        const val defaultMode = 0
        const val initMarker = 0
        const val staticState = 0

        // Reads a flag-like value the way the server sends it: number, numeric string or boolean.
        private inline fun toIntValue(value: Any?, fallback: Int): Int {
            // For example 1 and "1" give 1, true gives 1, 2.9 gives 2, while "yes" or a list give
            // the fallback.
            return when (value) {
                null -> fallback
                is Number -> value.toInt()
                is String -> value.toIntOrNull() ?: fallback
                is Boolean -> if (value) 1 else 0
                else -> fallback
            }
        }

        /**
         * True only for a task in underdistribution that the user has joined and whose
         * presence_supported reads as 1, so 1, "1" or true qualify while a missing field counts as
         * 0.
         */
        fun isPresenceJoined(task: Map<String, Any?>): Boolean {
            var joined = false
            if (task["pubstat"] == "underdistribution" && task["joinstatus"] == "joined") {
                if (toIntValue(task["presence_supported"], 0) == 1) {
                    joined = true
                }
            }
            return joined
        }

        /**
         * Copies every key in the iteration order of json.keys(); nested objects are converted
         * recursively, and all other values, arrays included, are stored unchanged.
         */
        fun jsonToMap(json: JsonObject): LinkedHashMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.get(key)
                if (value is JsonObject) {
                    map[key] = jsonToMap(value)
                    continue
                }
                map[key] = value
            }
            return map
        }

        /**
         * An object becomes its JSON text, a non-empty string is returned as it is, and an empty
         * string, null or any other type gives null.
         */
        fun infoText(value: Any?): String? {
            return if (value is JsonObject) value.toString()
            else if (value is String) (if (value.length <= 0) null else value) else null
        }

        // Returns epoch seconds; values above 1e11 are taken as milliseconds.
        fun parseEpochSeconds(value: Any?): Double? {
            var seconds = -1.0
            if (value != null) {
                if (value is Number) {
                    seconds = value.toDouble()
                } else if (value is String) {
                    val parsed = value.toDoubleOrNull()
                    if (parsed != null) {
                        seconds = parsed
                    }
                }
            }
            // Zero, negative, NaN, infinite and unparsable input fall through to null. For example
            // 1.5e12 is above 1e11 and returns 1.5e9, while 1.5e9 is returned unchanged.
            if (!seconds.isInfinite() && !seconds.isNaN() && !(seconds <= 0.0)) {
                return if (seconds > 1E11) seconds / 1000 else seconds
            }
            return null
        }

        /**
         * The prefix from audience_title_prefix is coloured orange and bold over characters 0
         * until its length; for a 3-character prefix only the first 3 characters get both spans,
         * and without a prefix the plain title is returned.
         */
        fun titleWithPrefix(title: String, task: Map<String, Any?>): CharSequence {
            val prefix = task["audience_title_prefix"]?.toString() ?: ""
            if (prefix.length == 0) {
                return title
            }
            val text = SpannableString(prefix + title)
            text.setSpan(ForegroundColorSpan(Color.rgb(255, 125, 31)), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(StyleSpan(Typeface.BOLD), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return text
        }

        /**
         * Stored as the card view tag. refreshCards updates a card in place only when this
         * signature is unchanged, so title, subtitle and badge changes are edited in place, while
         * a change of action, secondary text, observe flag or state key rebuilds all cards.
         */
        fun cardSignature(card: BcpCard): String {
            return "${card.action}:${card.secondaryText}:${card.canObserve}:${card.stateKey}"
        }
    }

    /**
     * Handles the reply of one enter-qualify request from requestEnterTalk. sessionId is non-null
     * when the request came from an invite, and those replies face stricter checks. On success the
     * talk page is started with the input guard raised; otherwise the request is released or kept
     * briefly, and the list is refreshed.
     */
    private fun handleEnterQualify(
        requestId: String,
        sessionId: String?,
        userId: String?,
        pauseStamp: Long,
        touchStamp: Long?,
        taskId: Int,
        result: Result<JsonObject>
    ) {
        // A reply for an older or cancelled request is ignored completely, since requestEnterTalk
        // or the cancel paths have already replaced or nulled the id.
        if (qualifyRequestId == requestId) {
            if (pageActive && !isFinishing && !isDestroyed) {
                // Invite-driven entries are dropped when the user changed, the page was paused
                // since sending, the window lost focus, a finger is down, or the user acted since:
                // with a touch stamp it must still equal lastInteractionAt, otherwise 300 ms must
                // have passed since the last interaction.
                if (sessionId != null) {
                    val currentUser = app.campus.AppUtils.getUserId(this)
                    if (currentUser?.trim() != userId || lastPauseAt != pauseStamp || !hasWindowFocus()
                        || touching
                        || (if (touchStamp != null) touchStamp != lastInteractionAt else SystemClock.uptimeMillis() - lastInteractionAt < 300L)
                    ) {
                        clearQualifyRequest(requestId)
                        return
                    }
                    // The task must still be joined with the same session as the invite; a quit or
                    // a new session in between drops the entry.
                    val tasks = joinList
                    if (tasks[taskId]?.get("joinstatus") != "joined") {
                        clearQualifyRequest(requestId)
                        return
                    }
                    if (tasks[taskId]?.get("session_id") != sessionId) {
                        clearQualifyRequest(requestId)
                        return
                    }
                }
                // A missing alert counts as 0 here, while a missing code counts as -1, so
                // invite-driven entries need an explicit code of 0 and manual ones only need no
                // alert.
                val json = result.getOrNull()
                if (json != null && AppUtils.toIntOr(0, json.opt("alert")) == 0
                    && (sessionId == null || AppUtils.toIntOr(-1, json.opt("code")) == 0)
                ) {
                    val ticket = json.optString("member_ticket", "")
                    // An empty member_ticket clears the stored ticket; otherwise it is stored
                    // together with the task id.
                    AppWebSocket.memberTicket = ticket?.takeIf { it.length > 0 }?.let { taskId to it }
                    // Checked again because the reply may arrive after a cancel, a pause or lost
                    // focus that happened after the first checks.
                    if (qualifyRequestId == requestId && canInteract() && hasWindowFocus() && !isFinishing && !isDestroyed) {
                        val guard = touchGuard
                        // While transitioning is set, dispatchTouchEvent swallows everything;
                        // awaitingDown keeps swallowing after onResume clears transitioning, until
                        // a fresh ACTION_DOWN starts a new gesture.
                        guard.transitioning = true
                        guard.awaitingDown = true
                        val gate = backGate
                        gate.sync()
                        // Cancel any gesture in progress before leaving for the talk page.
                        val now = SystemClock.uptimeMillis()
                        // The synthetic cancel goes to super.dispatchTouchEvent because this
                        // class's override would swallow it while transitioning is set, and child
                        // views would then miss the end of their gesture.
                        val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        try {
                            super.dispatchTouchEvent(cancel)
                        } finally {
                            cancel.recycle()
                        }
                        touching = false
                        qualifyRequestId = null
                        qualifyFromInvite = false
                        // Used only when startActivity throws: it lowers the guard and back gate
                        // again, frees actionInProgress and shows a toast, since the page stays on
                        // screen.
                        fun restoreAfterFailedEntry() {
                            guard.transitioning = false
                            gate.blocked = false
                            gate.sync()
                            actionInProgress = false
                            app.campus.AppUtils.showToast(
                                this,
                                "\u6682\u65f6\u65e0\u6cd5\u8fdb\u5165\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
                                1500L,
                                MessageType.INFO
                            )
                        }
                        try {
                            com.bumptech.glide.Glide.with(applicationContext).load("").submit(Int.MIN_VALUE, Int.MIN_VALUE)
                            val intent = Intent(this, BcptalkController::class.java)
                            intent.putExtra("task_id", taskId)
                            intent.putExtra("bcp_protect_entry_transition", true)
                            startActivity(intent)
                            // Returns without clearQualifyRequest; qualifyRequestId is already
                            // null, and actionInProgress stays set until onResume clears it.
                            return
                        } catch (e: ActivityNotFoundException) {
                            restoreAfterFailedEntry()
                        } catch (e: SecurityException) {
                            restoreAfterFailedEntry()
                        }
                    }
                    // Reached when the page can no longer act on the reply or startActivity
                    // failed; in the failure case the id is already null, so this returns early
                    // and restoreAfterFailedEntry has already reset actionInProgress.
                    clearQualifyRequest(requestId)
                } else {
                    // The server msg is shown when the reply parsed, otherwise a fixed text.
                    // Invite-driven requests are released at once; for manual ones
                    // actionInProgress stays set and a MessageRunnable with this request id is
                    // posted after 1500 ms, the same length as the toast.
                    qualifyFromInvite = false
                    val message = json?.optString("msg", "\u64cd\u4f5c\u5931\u8d25")
                        ?: "\u6682\u65f6\u65e0\u6cd5\u8fdb\u5165\uff0c\u8bf7\u7a0d\u540e\u70b9\u51fb\u8fdb\u5165\u623f\u95f4\u91cd\u8bd5"
                    app.campus.AppUtils.showToast(this, message, 1500L, MessageType.INFO)
                    refreshList()
                    if (sessionId != null) {
                        clearQualifyRequest(requestId)
                    } else {
                        rootLayout.postDelayed(MessageRunnable(this, requestId, 0), 1500L)
                    }
                }
            } else {
                clearQualifyRequest(requestId)
            }
        }
    }

    /**
     * Queues one analytics event for the current visit. Nothing is sent without a visit id,
     * without AnalyticsTracker.appContext or without a logged-in user. position is the 1-based
     * index in slateTaskIds, 0 when the task is not in the slate; with the default taskId 0 the
     * task is null, so template, member count and state are 0, 0 and "".
     */
    fun trackCandidateEvent(subtype: String, taskId: Int = 0, durationMs: Long? = null, reason: String? = null) {
        if (visitId.length != 0) {
            val visit = visitId
            val slate = slateId
            val task = joinList[taskId]
            val payload = JsonObject()
            payload.put("visit_elapsed_ms", SystemClock.elapsedRealtime() - visitStartedAt)
            payload.put("task_id", taskId)
            payload.put("template_id", AppUtils.toIntOr(0, task?.get("template_id")))
            payload.put("position", slateTaskIds.indexOf(taskId) + 1)
            payload.put("slate_task_ids", JsonArray(slateTaskIds))
            payload.put("member_count", AppUtils.toIntOr(0, task?.get("joinnum")))
            payload.put("state", AppUtils.toStringOr(task?.get("pubstat"), ""))
            payload.put("policy_version", policyVersion)
            payload.put("event_contract_version", "candidate-observation-v1")
            if (durationMs != null) {
                payload.put("duration_ms", durationMs)
            }
            if (reason != null) {
                payload.put("reason", reason)
            }
            val context = AnalyticsTracker.appContext
            if (context != null) {
                val userId = app.campus.AppUtils.getUserId(context)
                if (userId != null && userId.length != 0) {
                    val event = JsonObject()
                    event.put("event_type", "user_active_event")
                    event.put("event_subtype", subtype)
                    event.put("event_id", UUID.randomUUID().toString())
                    event.put("candidate_page_visit_id", visit)
                    event.put("slate_exposure_id", slate)
                    event.put("candidate_payload", payload)
                    event.put("session_id", UiUtils.appSessionId)
                    event.put("client_ts", System.currentTimeMillis() / 1000L)
                    event.put("current_page", "bcp0")
                    event.put("platform", "android")
                    event.put("app_version", "2.7.2")
                    // The batch is flushed right away once 20 or more events are pending,
                    // otherwise a later flush is scheduled; the list is locked because
                    // AnalyticsTracker owns it.
                    val pending = AnalyticsTracker.pendingEvents
                    synchronized(pending) {
                        pending.add(event)
                        if (pending.size >= 20) {
                            AnalyticsTracker.mainHandler.post(AnalyticsTracker.flushTask)
                        } else {
                            AnalyticsTracker.scheduleFlush()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the held-back counts refresh only while the page is active and no finger is down;
     * called after up or cancel and by the invite paths.
     */
    fun flushDeferredRefresh() {
        if (refreshDeferred && pageActive && !touching) {
            refreshDeferred = false
            refreshCounts(false)
        }
    }

    /**
     * The number of cards to show, min(taskOrder.size, maxDisplayed), with a negative limit
     * treated as 0. With 5 ordered ids and a limit of 3 it returns 3; callers take that many from
     * pendingTaskIds, which may be shorter.
     */
    fun displayLimit(): Int {
        val ids = taskOrder
        val limit = maxDisplayed
        return ids.take(if (limit < 0) 0 else limit).size
    }

    /**
     * This is the shown order: taskOrder without ids missing from joinList and without tasks in
     * gxstarted that the user has not joined.
     */
    fun pendingTaskIds(): List<Int> {
        return taskOrder.filter { taskId ->
            val task = joinList[taskId] ?: return@filter false
            (task["pubstat"]?.toString() ?: "") != "gxstarted" || task["joinstatus"] == "joined"
        }
    }

    /**
     * Shown cards the user can still join: not joined, in underdistribution or talkstarted, and
     * with room. joinnum 4 of maximalusers 5 qualifies, 5 of 5 does not, and a missing
     * maximalusers reads as 0 and never qualifies.
     */
    fun joinableCandidates(): List<Int> {
        return pendingTaskIds().take(displayLimit()).filter { taskId ->
            val task = joinList[taskId] ?: return@filter false
            val state = AppUtils.toStringOr(task["pubstat"], "")
            val members = AppUtils.toIntOr(0, task["joinnum"])
            val capacity = AppUtils.toIntOr(0, task["maximalusers"])
            AppUtils.toStringOr(task["joinstatus"], "") == "notjoined"
                    && (state == "underdistribution" || state == "talkstarted") && capacity > members
        }
    }

    /**
     * Handles a membership reply. quitTask passes kind 0 and declineTask kind 2; kind 1 is read as
     * a join, using can_enter and joined_card. The request generation moves on, the membership
     * lock is released, and failures of kind 1 are shown as a toast.
     */
    fun onMembershipResult(result: Result<JsonObject>, taskId: Int, kind: Int, canEnterDefault: Boolean) {
        var canEnter = canEnterDefault
        // Bumped so the generation differs from every list request sent before this reply.
        requestGeneration++
        membershipChanging = false
        val json = result.getOrNull()
        // Both code and alert must be 0, and a missing one reads as -1, so an incomplete reply
        // counts as failure, unlike handleEnterQualify where a missing alert passes.
        val succeeded = json != null && AppUtils.toIntOr(-1, json.opt("code")) == 0
                && AppUtils.toIntOr(-1, json.opt("alert")) == 0
        if (kind == 1 && succeeded && json != null) {
            // can_enter overrides canEnterDefault only when the key is present; a present but
            // unreadable value becomes false.
            if (json.values.containsKey("can_enter")) {
                canEnter = toIntValue(json.opt("can_enter"), 0) == 1
            }
            if (json.optInt(0, "presence_supported") == 1) {
                AppWebSocket.trackPresence(taskId, json.optString("membership_version", ""), true, !canEnter)
            }
            // Returns before the shared cleanup below, so actionInProgress and lastJoinResultAt
            // stay unchanged and no ControllerRunnable 7 is posted on this path.
            if (canEnter) {
                runOnUiThread(DispatchRunnable2(this, taskId, 1))
                return
            }
            val joinedCard = json.optJsonObject("joined_card")
            if (joinedCard != null) {
                val card = jsonToMap(joinedCard)
                val tasks = joinList
                val existing = tasks[taskId]
                // The joined card is merged only when it describes the same task and round, shows
                // the user joined in underdistribution and has at least one member; for example a
                // reply with a different round is ignored.
                if (existing != null && AppUtils.toIntOr(0, card["id"]) == taskId
                    && AppUtils.toIntOr(0, card["round"]) == AppUtils.toIntOr(0, existing["round"])
                    && card["pubstat"] == "underdistribution" && card["joinstatus"] == "joined"
                    && AppUtils.toIntOr(0, card["joinnum"]) > 0
                ) {
                    val userId = app.campus.AppUtils.getUserId(this)?.trim()
                    val sessionId = card["session_id"] as? String
                    if (sessionId != null && userId != null && userId.length != 0) {
                        // Forgets the handled key of this session so a later invite for it is
                        // processed again.
                        handledInvites.remove("$userId:$sessionId")
                    }
                    val previous = pendingTaskIds()
                    // Fields of the joined card override the stored task; keys only in the stored
                    // task are kept.
                    tasks[taskId] = existing + card
                    // The order taken before the merge lets refreshCards update the card in place
                    // when the shown set is unchanged.
                    refreshCards(previous)
                }
            }
        }
        if (kind == 1 && !succeeded) {
            AnalyticsTracker.candidatePageVisitId = null
            val message: String
            if (json == null) {
                message = "\u6682\u65f6\u65e0\u6cd5\u786e\u8ba4\u52a0\u5165\u7ed3\u679c\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002"
            } else {
                val raw = json.opt("msg") as? String
                message = (raw ?: "").trim().ifEmpty {
                    "\u6682\u65f6\u65e0\u6cd5\u52a0\u5165\uff0c\u8bf7\u5237\u65b0\u540e\u91cd\u8bd5\u3002"
                }
            }
            app.campus.AppUtils.showToast(this, message, 1500L, MessageType.INFO)
        }
        actionInProgress = false
        lastJoinResultAt = System.currentTimeMillis()
        // This local is named reload, so reload() in the delayed block calls this ControllerAction
        // and not the activity's reload method.
        val reload = ControllerAction(this, 7)
        // A quit reply with a non-empty msg shows it, and a quit also schedules the action 800 ms
        // later; ControllerRunnable 7 is posted for every successful reply and also when the
        // request failed with an exception.
        result.onSuccess { body ->
            if (kind == 0) {
                val message = body.optString("msg", "")!!.takeIf { it.length > 0 }
                if (message != null) {
                    runOnUiThread(MessageRunnable(this, message, 1))
                }
            }
            runOnUiThread(ControllerRunnable(this, 7))
            if (kind == 0) {
                rootLayout.postDelayed({ reload() }, 800L)
            }
        }
        if (result.exceptionOrNull() != null) {
            runOnUiThread(ControllerRunnable(this, 7))
        }
    }

    /**
     * Opens the screen of an entry phase, and phases without a screen do nothing. The pending
     * invite and any qualify request are cancelled first, so confirmInvite cannot start the talk
     * page over the new screen.
     */
    fun openEntry(entry: BcpPhase) {
        if (!canInteract()) {
            return
        }
        noteInteraction()
        cancelPendingEntry()
        when (entry) {
            BcpPhase.WRITE_TOPIC -> startActivity(Intent(this, BcptinitialtopicController::class.java))
            BcpPhase.VERIFY_SEMI_PRODUCT -> startActivity(Intent(this, YzbcpController::class.java))
            BcpPhase.TOPIC_POOL_VOTE -> startActivity(Intent(this, TopicPoolVoteController::class.java))
            else -> Unit
        }
    }

    /**
     * True when any shown card offers join or joined actions; the refresh requests pass this to
     * their callbacks.
     */
    fun hasActionableCard(): Boolean {
        return pendingTaskIds().take(displayLimit()).any { taskId ->
            val task = joinList[taskId] ?: return@any false
            val action = CardMapper.fromTask(task).second.action
            action is JoinedActions || action is CandidateActions
        }
    }

    /**
     * Returns the id only when joinList holds it, so actions on removed tasks do nothing.
     */
    fun existingTaskId(taskId: Int): Int? {
        return if (!joinList.containsKey(taskId)) null else taskId
    }

    /**
     * Each task is mapped by ControllerFunction 0 to an optional time, only times that
     * refreshTimers reports as pending are kept, and the smallest is returned, or null when there
     * is none.
     */
    @Suppress("UNCHECKED_CAST")
    fun nextTimerDeadline(): Double? {
        return joinList.values.asSequence()
            .mapNotNull(ControllerFunction(this, 0) as (Map<String, Any?>) -> Double?)
            .filter(refreshTimers::isPending)
            .minOrNull()
    }

    /**
     * Keeps the analytics slate in step with the joinable cards. A state change of a slate task is
     * reported, and visibility timers end when that task is no longer joinable. When the candidate
     * list differs in content or order the old slate ends and a new id is made. For slate [3, 7]
     * where task 7 fills up, candidates become [3]: task 7 reports a change, the slate ends and
     * [3] is rendered as a new slate.
     */
    fun updateSlate() {
        if (!pageActive) {
            return
        }
        val tasks = joinList
        val states = cardStates
        for (taskId in slateTaskIds) {
            val task = tasks[taskId]
            val state = "${AppUtils.toIntOr(0, task?.get("joinnum"))}|${AppUtils.toStringOr(task?.get("pubstat"), "")}"
            val previous = states[taskId]
            // A task with no stored state is only seeded below and produces no change event on
            // first sight.
            if (previous != null && previous != state) {
                if (!joinableCandidates().contains(taskId)) {
                    endVisibleCards()
                }
                trackCandidateEvent("candidate_card_state_changed", taskId)
                states[taskId] = state
            }
        }
        val candidates = joinableCandidates()
        if (candidates != slateTaskIds) {
            endVisibleCards()
            if (slateId.length > 0) {
                trackCandidateEvent("candidate_slate_ended")
            }
            slateTaskIds = candidates
            // An empty candidate list leaves no slate id, so trackCardVisibility does nothing
            // until joinable cards appear.
            slateId = if (candidates.isEmpty()) "" else UUID.randomUUID().toString()
            states.clear()
            if (candidates.isNotEmpty()) {
                trackCandidateEvent("candidate_slate_rendered")
            }
        }
        for (taskId in candidates) {
            val task = tasks[taskId]
            states[taskId] = "${AppUtils.toIntOr(0, task?.get("joinnum"))}|${AppUtils.toStringOr(task?.get("pubstat"), "")}"
        }
        scrollView.post(ControllerRunnable(this, 1))
    }

    // While a list request is running, remember what the next one must do instead of starting it.
    fun queueRefreshIfBusy(full: Boolean, forceRebuild: Boolean, includeAway: Boolean): Boolean {
        if (!refreshInFlight) {
            return false
        }
        refreshQueued = true
        // Options are OR-ed into the queued ones, so a counts refresh queued after a full refresh
        // with includeAway still leads to a full refresh with includeAway.
        queuedFullRefresh = queuedFullRefresh || full
        queuedForceRebuild = queuedForceRebuild || forceRebuild
        queuedIncludeAway = queuedIncludeAway || includeAway
        return true
    }

    /**
     * Draws the hint and all shown cards again from joinList. Only card views and the hint view
     * are removed, so the creation section, the header and the verify card stay. Visibility timers
     * end first because the views they measured go away.
     */
    fun rebuildCards() {
        endVisibleCards()
        val cards = cardViews
        for (view in cards) {
            contentView.removeView(view)
        }
        cards.clear()
        val hintView = discussionHintView
        if (hintView != null) {
            contentView.removeView(hintView)
        }
        discussionHintView = null
        shownDiscussionHint = null
        contentView.childCount
        val pending = pendingTaskIds()
        pending.take(displayLimit()).size
        pending.take(displayLimit()).toString()
        // A null or blank hint shows nothing; its top margin is 96 dp-scaled units when there are
        // no cards and 48 otherwise.
        val hint = discussionHint.let { if (it == null || it.isBlank()) null else it }
        if (hint != null) {
            val view = TextView(this)
            view.text = hint
            view.textSize = UiUtils.textPx(this, 32.0f)
            view.setTextColor(Color.rgb(115, 115, 115))
            view.gravity = Gravity.CENTER
            view.setLineSpacing(0.0f, 1.15f)
            view.contentDescription = hint
            val params = LinearLayout.LayoutParams(-1, -2)
            params.topMargin = UiUtils.px(this, if (pending.take(displayLimit()).isEmpty()) 96.0f else 48.0f).toInt()
            params.bottomMargin = UiUtils.px(this, 20.0f).toInt()
            contentView.addView(view, params)
            discussionHintView = view
            shownDiscussionHint = hint
        }
        // Builds one card. The CardView stacks the body first and the header last, and
        // refreshCards relies on that: child 0 is the body with title at index 0 and subtitle at
        // 1, child 1 is the header. The large top padding of the body leaves room for the header
        // drawn over it.
        for (taskId in pending.take(displayLimit())) {
            val task = joinList[taskId] ?: continue
            val card = cardFor(task)
            val cardView = CardView(this, null)
            cardView.radius = UiUtils.px(this, 16.0f)
            cardView.cardElevation = 0.0f
            cardView.setCardBackgroundColor(0)
            cardView.setBackgroundResource(2131165337)
            val cardParams = LinearLayout.LayoutParams(-1, -2)
            cardParams.bottomMargin = UiUtils.px(this, 20.0f).toInt()
            cardView.layoutParams = cardParams
            val body = LinearLayout(this)
            body.orientation = LinearLayout.VERTICAL
            body.setPadding(
                UiUtils.px(this, 20.0f).toInt(), UiUtils.px(this, 80.0f).toInt(),
                UiUtils.px(this, 20.0f).toInt(), UiUtils.px(this, 40.0f).toInt()
            )
            val headerPadding = UiUtils.px(this, 20.0f).toInt()
            val header = LinearLayout(this)
            header.orientation = LinearLayout.HORIZONTAL
            header.gravity = Gravity.CENTER_VERTICAL
            header.setPadding(headerPadding, 0, headerPadding, 0)
            // The badge is the header's first child only when present; refreshCards checks for it
            // to decide whether the card can be updated in place.
            val badge = card.badge
            if (badge != null) {
                val badgeView = TextView(this)
                badgeView.text = badge
                badgeView.textSize = UiUtils.textPx(this, 24.0f)
                badgeView.setTextColor(Color.rgb(51, 178, 102))
                header.addView(badgeView, LinearLayout.LayoutParams(-2, -2))
            }
            val titleView = TextView(this)
            titleView.text = titleWithPrefix(card.title, task)
            titleView.textSize = UiUtils.textPx(this, 36.0f)
            titleView.setTextColor(Color.BLACK)
            titleView.gravity = Gravity.CENTER
            titleView.viewTreeObserver.addOnGlobalLayoutListener(GravityLayoutListener(titleView, 0))
            val subtitleView = TextView(this)
            subtitleView.text = card.subtitle
            subtitleView.visibility = if (subtitleView.text.length == 0) View.GONE else View.VISIBLE
            subtitleView.textSize = UiUtils.textPx(this, 28.0f)
            subtitleView.setTextColor(Color.rgb(102, 102, 102))
            subtitleView.gravity = Gravity.CENTER
            body.addView(titleView, LinearLayout.LayoutParams(-1, -2))
            val subtitleParams = LinearLayout.LayoutParams(-1, -2)
            subtitleParams.topMargin = UiUtils.px(this, 16.0f).toInt()
            body.addView(subtitleView, subtitleParams)
            val action = card.action
            // Join, observe and decline share the row with equal weight; the join button exists
            // only with joinText, and observe is disabled at 40% alpha when the card cannot be
            // observed. The tags identify each button by role.
            if (action is CandidateActions) {
                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                row.setPadding(0, UiUtils.px(this, 32.0f).toInt(), 0, 0)
                val buttons = ArrayList<Triple<String?, String, () -> Unit>>()
                val joinText = action.joinText
                if (joinText != null) {
                    buttons.add(Triple(joinText, "bcp.card.join", CardButtonAction(this, taskId, 0)))
                }
                buttons.add(Triple(action.observeText, "bcp.card.observe", CardButtonAction(this, taskId, 1)))
                buttons.add(Triple(action.declineText, "bcp.card.decline", CardButtonAction(this, taskId, 2)))
                buttons.forEachIndexed { index, (label, tag, onClick) ->
                    val button = Button(this)
                    button.text = label
                    button.tag = tag
                    button.isEnabled = !(tag == "bcp.card.observe" && !card.canObserve)
                    button.alpha = if (button.isEnabled) 1.0f else 0.4f
                    button.contentDescription = label
                    button.textSize = UiUtils.textPx(this, 28.0f)
                    button.setTextColor(if (tag == "bcp.card.join") Color.WHITE else Color.rgb(102, 102, 102))
                    val background = GradientDrawable()
                    background.setColor(if (tag == "bcp.card.join") Color.rgb(0, 120, 255) else Color.rgb(245, 245, 245))
                    background.cornerRadius = UiUtils.px(this, 8.0f)
                    button.background = background
                    button.minWidth = 0
                    button.minimumWidth = 0
                    button.setPadding(0, 0, 0, 0)
                    button.maxLines = 1
                    button.elevation = 0.0f
                    button.stateListAnimator = null
                    button.setOnClickListener(MultiClickListener(this, 3, onClick))
                    val height = (44 * resources.displayMetrics.density).toInt()
                    val params = LinearLayout.LayoutParams(0, height, 1.0f)
                    if (index > 0) {
                        params.marginStart = UiUtils.px(this, 12.0f).toInt()
                    }
                    row.addView(button, params)
                }
                body.addView(row)
            } else if (action is JoinedActions) {
                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                row.setPadding(0, UiUtils.px(this, 32.0f).toInt(), 0, 0)
                val height = (44 * resources.displayMetrics.density).toInt()
                val corner = UiUtils.px(this, 8.0f)
                val padding = UiUtils.px(this, 16.0f).toInt()
                val minWidth = UiUtils.px(this, 88.0f).toInt()
                val primaryBackground = GradientDrawable()
                primaryBackground.setColor(Color.rgb(0, 120, 255))
                primaryBackground.cornerRadius = corner
                val secondaryBackground = GradientDrawable()
                secondaryBackground.setColor(Color.rgb(245, 245, 245))
                secondaryBackground.cornerRadius = corner
                secondaryBackground.setStroke(UiUtils.px(this, 1.0f).toInt(), Color.rgb(230, 230, 230))
                val enterButton = Button(this)
                enterButton.text = action.enterText
                enterButton.isEnabled = true
                enterButton.alpha = 1.0f
                enterButton.textSize = UiUtils.textPx(this, 30.0f)
                enterButton.setTextColor(Color.WHITE)
                enterButton.background = primaryBackground
                enterButton.minWidth = minWidth
                enterButton.setPadding(padding, 0, padding, 0)
                enterButton.elevation = 0.0f
                enterButton.stateListAnimator = null
                enterButton.setOnClickListener(CardClickListener(this, taskId, 0))
                val quitButton = Button(this)
                quitButton.text = action.quitText
                quitButton.textSize = UiUtils.textPx(this, 28.0f)
                quitButton.setTextColor(Color.rgb(102, 102, 102))
                quitButton.background = secondaryBackground
                quitButton.minWidth = minWidth
                quitButton.setPadding(padding, 0, padding, 0)
                quitButton.elevation = 0.0f
                quitButton.stateListAnimator = null
                quitButton.setOnClickListener(CardClickListener(this, taskId, 1))
                row.addView(enterButton, LinearLayout.LayoutParams(-2, height))
                row.addView(View(this), LinearLayout.LayoutParams(0, 1, 1.0f))
                val quitParams = LinearLayout.LayoutParams(-2, height)
                quitParams.marginStart = padding
                row.addView(quitButton, quitParams)
                body.addView(row)
            } else {
                // Enter, waiting and started actions get one red button with the action text; any
                // other action adds no button.
                val isEnter = action is EnterAction
                if (isEnter || action is WaitingAction || action is StartedAction) {
                    val label = if (isEnter) (action as EnterAction).text
                    else if (action is WaitingAction) action.text
                    else if (action is StartedAction) action.text else ""
                    val danger = when (action) {
                        is EnterAction -> true
                        is WaitingAction -> true
                        is StartedAction -> true
                        else -> false
                    }
                    val enterAction = if (isEnter) action as EnterAction else null
                    val showSecondary = enterAction != null && enterAction.showSecondary
                    val height = UiUtils.px(this, 88.0f).toInt()
                    val corner = UiUtils.px(this, 16.0f)
                    val minWidth = UiUtils.px(this, 240.0f).toInt()
                    val background = GradientDrawable()
                    background.setColor(if (danger) Color.rgb(230, 51, 51) else Color.rgb(0, 120, 255))
                    background.cornerRadius = corner
                    val button = Button(this)
                    button.text = label
                    button.textSize = UiUtils.textPx(this, 34.0f)
                    button.setTextColor(Color.WHITE)
                    button.background = background
                    button.minWidth = minWidth
                    button.setPadding(UiUtils.px(this, 32.0f).toInt(), 0, UiUtils.px(this, 32.0f).toInt(), 0)
                    button.elevation = 0.0f
                    button.stateListAnimator = null
                    button.setOnClickListener(CardActionClickListener(this, action, card, taskId))
                    // With a secondary link the button sits bottom-centred in a frame and the
                    // secondaryText link bottom-end beside it, so the frame is taller by the top
                    // spacing.
                    if (showSecondary) {
                        val topSpace = UiUtils.px(this, 32.0f).toInt()
                        val linkPadding = UiUtils.px(this, 24.0f).toInt()
                        val frame = FrameLayout(this)
                        frame.layoutParams = LinearLayout.LayoutParams(-1, topSpace + height)
                        val buttonParams = FrameLayout.LayoutParams(-2, height)
                        buttonParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        frame.addView(button, buttonParams)
                        val linkView = TextView(this)
                        linkView.text = card.secondaryText
                        linkView.textSize = UiUtils.textPx(this, 24.0f)
                        linkView.setTextColor(Color.rgb(102, 102, 102))
                        val halfPadding = linkPadding / 2
                        linkView.setPadding(halfPadding, 0, halfPadding, 0)
                        linkView.gravity = Gravity.BOTTOM
                        linkView.setOnClickListener(CardClickListener(this, taskId, 2))
                        val linkHolder = FrameLayout(this)
                        val linkParams = FrameLayout.LayoutParams(-2, -2)
                        linkParams.gravity = Gravity.BOTTOM or Gravity.END
                        linkHolder.addView(linkView, linkParams)
                        val holderParams = FrameLayout.LayoutParams(-2, height)
                        holderParams.gravity = Gravity.BOTTOM or Gravity.END
                        holderParams.marginEnd = halfPadding
                        frame.addView(linkHolder, holderParams)
                        body.addView(frame)
                    } else {
                        val buttonParams = LinearLayout.LayoutParams(-2, height)
                        buttonParams.topMargin = UiUtils.px(this, 32.0f).toInt()
                        buttonParams.gravity = Gravity.CENTER_HORIZONTAL
                        body.addView(button, buttonParams)
                    }
                }
            }
            cardView.addView(body, FrameLayout.LayoutParams(-1, -2))
            val headerParams = FrameLayout.LayoutParams(-1, -2)
            headerParams.gravity = Gravity.TOP or Gravity.START
            // Scales with screen width, 16/750 of it: on a 1080 px wide screen that is 23 px.
            headerParams.topMargin = (16.0f * resources.displayMetrics.widthPixels / 750.0f).toInt()
            cardView.addView(header, headerParams)
            cardView.tag = cardSignature(card)
            contentView.addView(cardView)
            cards.add(cardView)
        }
        // The card set changed, so the slate and its analytics state are brought up to date.
        updateSlate()
    }

    /**
     * Adds the verify card when semiProductCount is positive and removes it when it is not. It is
     * created once and inserted at index 1 of contentView, right after the creation section;
     * removal nulls every cached view reference so the next positive count builds it again.
     */
    fun updateVerifyCard() {
        if (semiProductCount > 0) {
            if (verifyCard == null) {
                val help = ControllerAction(this, 4)
                val card = CardView(this, null)
                card.radius = UiUtils.px(this, 16.0f)
                card.cardElevation = 0.0f
                card.setCardBackgroundColor(0)
                card.setBackgroundResource(2131165337)
                val cardParams = LinearLayout.LayoutParams(-1, -2)
                cardParams.bottomMargin = UiUtils.px(this, 20.0f).toInt()
                card.layoutParams = cardParams
                card.setOnClickListener(ControllerClickListener(this, 1))
                val body = LinearLayout(this)
                body.orientation = LinearLayout.VERTICAL
                body.setPadding(
                    UiUtils.px(this, 20.0f).toInt(), UiUtils.px(this, 40.0f).toInt(),
                    UiUtils.px(this, 20.0f).toInt(), UiUtils.px(this, 40.0f).toInt()
                )
                val titleView = TextView(this)
                titleView.textSize = UiUtils.textPx(this, 36.0f)
                titleView.setTextColor(Color.BLACK)
                titleView.gravity = Gravity.CENTER
                body.addView(titleView, LinearLayout.LayoutParams(-1, -2))
                val subtitleView = TextView(this)
                subtitleView.textSize = UiUtils.textPx(this, 28.0f)
                subtitleView.setTextColor(Color.rgb(102, 102, 102))
                subtitleView.gravity = Gravity.CENTER
                val subtitleParams = LinearLayout.LayoutParams(-1, -2)
                subtitleParams.topMargin = UiUtils.px(this, 16.0f).toInt()
                body.addView(subtitleView, subtitleParams)
                card.addView(body, FrameLayout.LayoutParams(-1, -2))
                val iconSize = UiUtils.px(this, 44.0f).toInt()
                val helpButton = FrameLayout(this)
                helpButton.setBackgroundResource(2131165345)
                helpButton.setOnClickListener(MultiClickListener(this, 3, help))
                val helpText = TextView(this)
                helpText.text = "?"
                helpText.textSize = UiUtils.textPx(this, 22.0f)
                helpText.setTextColor(Color.rgb(102, 102, 102))
                helpText.gravity = Gravity.CENTER
                val helpTextParams = FrameLayout.LayoutParams(iconSize, iconSize)
                helpTextParams.gravity = Gravity.CENTER
                helpButton.addView(helpText, helpTextParams)
                val helpParams = FrameLayout.LayoutParams(
                    UiUtils.px(this, 44.0f).toInt(),
                    UiUtils.px(this, 44.0f).toInt()
                )
                helpParams.gravity = Gravity.TOP or Gravity.END
                helpParams.topMargin = UiUtils.px(this, 16.0f).toInt()
                helpParams.marginEnd = UiUtils.px(this, 20.0f).toInt()
                card.addView(helpButton, helpParams)
                verifyHelpButton = helpButton
                // At this point verifyTitleView and verifySubtitleView are not yet assigned, so
                // the texts are filled by the bindVerifyCard call after this block.
                bindVerifyCard()
                verifyCard = card
                // The title and subtitle are read back from the body's first and second child to
                // cache them for bindVerifyCard.
                val firstBody = card.getChildAt(0) as? LinearLayout
                verifyTitleView = firstBody?.getChildAt(0) as? TextView
                val secondBody = verifyCard!!.getChildAt(0) as? LinearLayout
                verifySubtitleView = secondBody?.getChildAt(1) as? TextView
                contentView.addView(verifyCard, 1)
            }
            bindVerifyCard()
        } else {
            val card = verifyCard
            if (card != null) {
                contentView.removeView(card)
                verifyCard = null
                verifyTitleView = null
                verifySubtitleView = null
                verifyHelpButton = null
            }
        }
    }

    /**
     * Full reload. While the initial load screen has not finished and is not destroyed, it goes
     * back to the loading state and its reveal timer restarts at 250 ms. Then a full list request
     * including away time is sent and the pool status is loaded under a new generation.
     */
    fun reload() {
        System.currentTimeMillis()
        val content = initialContent
        if (!content.loadFinished && !content.destroyed) {
            content.detachPreDrawListener()
            content.hasData = false
            content.errorShown = false
            content.retryPending = false
            content.contentView.visibility = View.INVISIBLE
            val retry = content.retryButton
            retry.visibility = View.GONE
            content.loadingView.visibility = View.VISIBLE
            content.errorText.text = "\u52a0\u8f7d\u4e2d\u2026"
            retry.setOnClickListener(null)
            val contentHandler = content.handler
            val reveal = content.timeoutRunnable
            contentHandler.removeCallbacks(reveal)
            contentHandler.postDelayed(reveal, 250L)
        }
        refreshList(includeAway = true)
        val generation = ++loadGeneration
        PoolStatusStore.load(this, PoolStatusCallback(this, generation))
    }

    /**
     * Removes tasks whose deadline has passed: gxstarted tasks use gxdeadline, all others
     * deadline. With now at 1000 s, a task with deadline 999 goes while one without a deadline
     * stays. taskOrder is filtered by ControllerFunction 5, and cards are rebuilt only when
     * something was removed.
     */
    @Suppress("UNCHECKED_CAST")
    fun pruneExpired() {
        val now = System.currentTimeMillis() / 1000.0
        val tasks = joinList
        val expired = tasks.filter { (_, task) ->
            val deadlineKey = if ((task["pubstat"]?.toString() ?: "") == "gxstarted") "gxdeadline" else "deadline"
            val deadline = parseEpochSeconds(task[deadlineKey])
            deadline != null && deadline <= now
        }
        val expiredIds = expired.keys.toList()
        for (taskId in expiredIds) {
            tasks.remove(taskId)
        }
        taskOrder.removeAll(ControllerFunction(this, 5) as (Int) -> Boolean)
        if (expiredIds.isNotEmpty()) {
            rebuildCards()
        }
    }

    /**
     * Arms deadlineRunnable for the earliest future time among pending refresh timers, task
     * deadlines, gx deadlines and the verify deadline. The old post is removed first, so a paused
     * page keeps no timer. A time 0.2 s away waits 1000 ms, one 12.34 s away waits 12340 ms.
     */
    fun scheduleDeadlineTimer() {
        handler.removeCallbacks(deadlineRunnable)
        if (!pageActive) {
            return
        }
        val now = System.currentTimeMillis() / 1000.0
        var next = nextTimerDeadline()
        for (task in joinList.values) {
            val deadline = parseEpochSeconds(task["deadline"])?.takeIf { it > now }
            if (deadline != null) {
                if (next == null || deadline < next) {
                    next = deadline
                }
            }
            val gxDeadline = parseEpochSeconds(task["gxdeadline"])?.takeIf { it > now }
            if (gxDeadline != null) {
                if (next == null || gxDeadline < next) {
                    next = gxDeadline
                }
            }
        }
        val verifyEnd = verifyDeadlineEpoch
        if (verifyEnd > 0) {
            val deadline = parseEpochSeconds(verifyEnd)?.takeIf { it > now }
            if (deadline != null) {
                if (next == null || deadline < next) {
                    next = deadline
                }
            }
        }
        if (next != null) {
            handler.postDelayed(deadlineRunnable, ceil(max(1.0, next - now) * 1000).toLong())
        }
    }

    /**
     * While joiningStatusText is set, presence-joined tasks show it as subtitle with a confirming
     * action, no badge and no observe option; other tasks, or all of them when the text is null,
     * keep their mapped card.
     */
    fun cardFor(task: Map<String, Any?>): BcpCard {
        val card = CardMapper.fromTask(task).second
        val status = joiningStatusText ?: return card
        if (!isPresenceJoined(task)) {
            return card
        }
        return card.copy(subtitle = status, badge = null, action = ConfirmingAction, canObserve = false)
    }

    /**
     * Sends a quit for a known task. The session becomes handled so a late invite cannot open the
     * room being left, and watching stops until the reply. The request uses the task's own id when
     * it reads as a number, otherwise the map key, and adds membership_version only when it is a
     * string.
     */
    fun quitTask(taskId: Int) {
        if (!canInteract()) {
            return
        }
        noteInteraction()
        if (actionInProgress) {
            return
        }
        val existing = existingTaskId(taskId)
        noteInteraction()
        if (existing != null) {
            var requestTaskId: Int = existing
            val task = joinList[existing]
            if (task != null) {
                val userId = app.campus.AppUtils.getUserId(this)?.trim()
                val sessionId = task["session_id"] as? String
                if (sessionId != null && userId != null && userId.length != 0) {
                    handledInvites.add("$userId:$sessionId")
                }
                requestGeneration++
                countWatchToken = null
                AppWebSocket.watchTarget = null
                membershipChanging = true
                actionInProgress = true
                requestTaskId = toIntValue(task["id"], requestTaskId)
                val params = mutableMapOf<String, Any?>(
                    "task_id" to requestTaskId,
                    "bcp_presence_v1" to 1,
                    "bcp_operation_id" to UUID.randomUUID().toString()
                )
                val membershipVersion = task["membership_version"] as? String
                if (membershipVersion != null) {
                    params["membership_version"] = membershipVersion
                }
                ApiClient.post(
                    "https://service.example/bcp/quitbcpjoin", params, this,
                    MembershipResultCallback(this, requestTaskId, 0)
                )
            }
        }
    }

    /**
     * Sends a join vote for a known task. Taps during another action, or within 1000 ms of the
     * last membership result, do nothing: a result at t=5000 ms ignores a tap at t=5600 ms. A
     * blocked task, or one already joined elsewhere, only shows its join_blocked_message when that
     * message is non-empty.
     */
    fun joinTask(taskId: Int) {
        if (!canInteract()) {
            return
        }
        noteInteraction()
        if (actionInProgress) {
            return
        }
        if (lastJoinResultAt > 0L && System.currentTimeMillis() - lastJoinResultAt < 1000L) {
            return
        }
        val existing = existingTaskId(taskId)
        if (existing != null) {
            val task = joinList[existing]
            if (task != null) {
                // Only one room may be joined at a time.
                val joinedElsewhere = joinList.any { (otherId, other) ->
                    otherId != existing && other["joinstatus"] == "joined"
                            && listOf("underdistribution", "talkstarted").contains(other["pubstat"]?.toString() ?: "")
                }
                if (AppUtils.toIntOr(0, task["participation_blocked"]) != 1 && !joinedElsewhere) {
                    trackCandidateEvent("candidate_join_intent", existing)
                    AnalyticsTracker.candidatePageVisitId = visitId
                    requestGeneration++
                    countWatchToken = null
                    AppWebSocket.watchTarget = null
                    membershipChanging = true
                    actionInProgress = true
                    val requestTaskId = AppUtils.toIntOr(existing, task["id"])
                    val talkStarted = AppUtils.toStringOr(task["pubstat"], "") == "talkstarted"
                    val operation = "bcp_operation_id" to UUID.randomUUID().toString()
                    val taskParam = "task_id" to requestTaskId
                    val vote = "vote" to 1
                    val presence = "bcp_presence_v1" to 1
                    // The socket client id is stored per user under bcp_join_process_<id> and sent
                    // with the request.
                    val userId = app.campus.AppUtils.getUserId(AppWebSocket.appContext)
                    if (userId != null) {
                        AppWebSocket.getPrefs().edit()
                            .putString("bcp_join_process_$userId", AppWebSocket.clientId).apply()
                    }
                    val params = mapOf<String, Any?>(
                        operation, taskParam, vote, presence,
                        "bcp_join_process" to AppWebSocket.clientId
                    )
                    val candidateParams: Map<String, Any?>
                    // Candidate fields go with the join only when both a visit and a slate are
                    // active; their keys differ from the base params, so the map sum keeps all of
                    // them.
                    if (visitId.length == 0 || slateId.length == 0) {
                        candidateParams = emptyMap()
                    } else {
                        val templateId = toIntValue(joinList[existing]?.get("template_id"), 0)
                        candidateParams = mapOf(
                            "candidate_page_visit_id" to visitId,
                            "slate_exposure_id" to slateId,
                            "candidate_join_event_id" to UUID.randomUUID().toString(),
                            "candidate_join_elapsed_ms" to SystemClock.elapsedRealtime() - visitStartedAt,
                            "candidate_slate_task_ids" to JsonArray(slateTaskIds).toString(),
                            "candidate_position" to slateTaskIds.indexOf(existing) + 1,
                            "candidate_template_id" to templateId,
                            "candidate_app_session_id" to UiUtils.appSessionId,
                            "candidate_platform" to "android",
                            "candidate_app_version" to "2.7.2",
                            "candidate_policy_version" to policyVersion
                        )
                    }
                    ApiClient.post(
                        "https://service.example/bcp/bcpjoin", params + candidateParams, this,
                        JoinResultCallback(this, requestTaskId, talkStarted)
                    )
                } else {
                    val display = task["card_display"] as? Map<*, *>
                    val blocked = (display?.get("join_blocked_message") as? String)?.trim()
                    val message = blocked ?: ""
                    if (message.length > 0) {
                        app.campus.AppUtils.showToast(this, message, 1500L, MessageType.INFO)
                    }
                }
            }
        }
    }

    /**
     * Sends a not-interested vote. The task is removed from joinList and the cards rebuilt before
     * the reply, so it leaves the screen at once; the reply arrives as kind 2.
     */
    fun declineTask(taskId: Int) {
        if (!canInteract()) {
            return
        }
        noteInteraction()
        if (actionInProgress) {
            return
        }
        val existing = existingTaskId(taskId)
        if (existing != null) {
            var requestTaskId: Int = existing
            val tasks = joinList
            val task = tasks[existing]
            if (task != null) {
                trackCandidateEvent("candidate_not_interested", existing)
                actionInProgress = true
                requestTaskId = toIntValue(task["id"], requestTaskId)
                requestGeneration++
                countWatchToken = null
                AppWebSocket.watchTarget = null
                membershipChanging = true
                tasks.remove(existing)
                rebuildCards()
                val params = mapOf<String, Any?>(
                    "bcp_operation_id" to UUID.randomUUID().toString(),
                    "task_id" to requestTaskId,
                    "vote" to 0
                )
                ApiClient.post(
                    "https://service.example/bcp/bcpjoin", params, this,
                    MembershipResultCallback(this, requestTaskId, 2)
                )
            }
        }
    }

    override fun isEnabled(): Boolean {
        return navigateNewCount > 0 || newModelCount > 0
    }

    /**
     * Starts or ends visibility timing for each slate card. A card counts from the first
     * measurement at half its area or more; an 1000x400 view needs 200000 px², so a visible
     * 1000x250 part counts and 1000x150 does not. The end event carries the time since it became
     * visible. Nothing happens while the scroll view is not shown.
     */
    fun trackCardVisibility() {
        if (pageActive && slateId.length != 0) {
            if (scrollView.isShown) {
                val now = SystemClock.elapsedRealtime()
                for (taskId in slateTaskIds) {
                    // A slate task without a card at its shown index, for example past the display
                    // limit, is skipped.
                    val view = cardViews.getOrNull(pendingTaskIds().take(displayLimit()).indexOf(taskId)) ?: continue
                    val rect = Rect()
                    // A card counts as visible once at least half of its area is on screen.
                    val visible = if (view.getGlobalVisibleRect(rect)) {
                        val width = rect.width()
                        val visibleArea = (rect.height() * width).toDouble()
                        val viewWidth = view.width
                        visibleArea >= view.height * viewWidth * 0.5
                    } else {
                        false
                    }
                    val since = visibleSince
                    val startedAt = since[taskId]
                    if (visible && startedAt == null) {
                        since[taskId] = now
                        trackCandidateEvent("candidate_card_visible_start", taskId)
                        continue
                    }
                    if (!visible && startedAt != null) {
                        since.remove(taskId)
                        trackCandidateEvent("candidate_card_visible_end", taskId, now - startedAt)
                    }
                }
                return
            }
        }
    }

    override fun onSelect(navigateNew: Int, newModel: Int) {
        navigateNewCount = if (navigateNew < 0) 0 else navigateNew
        BadgeStore.refreshBottomBar(this, window.decorView, true)
    }

    /**
     * Fills the creation section from the counts: the title combines written and limit, the limit
     * text puts the limit into a %d template, and the notice shows only when non-empty. The flow
     * header always stays hidden, and the section stays hidden until the first list response.
     */
    fun updateCreationHeader() {
        creationFlowHeader.visibility = View.GONE
        if (!loaded) {
            creationSection?.visibility = View.GONE
            return
        }
        val written = topicsWritten
        val limit = topicsLimit
        val limitText = "\u6bcf\u5929\u9650%d\u4e2a".replace("%d", limit.toString())
        val title = "\u5199\u8bdd\u9898\uff08$written/$limit\uff09"
        writeTopicTitleView?.text = title
        writeTopicLimitView?.text = limitText
        val notice = noticeView
        if (notice != null) {
            notice.text = writeTopicNotice
            notice.visibility = if (writeTopicNotice.length > 0) View.VISIBLE else View.GONE
        }
        bindPoolStatus()
        creationSection?.visibility = View.VISIBLE
    }

    override fun onScroll(navigateNew: Int, newModel: Int) {
        navigateNewCount = if (navigateNew < 0) 0 else navigateNew
        newModelCount = if (newModel < 0) 0 else newModel
    }

    /**
     * Chooses the verify card texts. With items, the title holds the count and the subtitle a
     * deadline relative to today, computed from both days' midnights: 0 to 3 days put one of four
     * fixed prefixes before the HH:mm time, 4 or more show the day count, and a past deadline
     * shows the bare time. Without items, status 1 shows verifyDeadline, other non-zero statuses
     * another title, and 0 a placeholder.
     */
    fun bindVerifyCard() {
        val status = verifyStatus
        val count = semiProductCount
        val deadline = verifyDeadlineEpoch
        val deadlineText = verifyDeadline
        val content: BcpVerifyContent
        if (count > 0) {
            val title = String.format("\u9a8c\u8bc1\u534a\u6210\u54c1(%d)", count)
            val subtitle: String
            if (deadline > 0) {
                val raw = deadline.toDouble()
                val seconds = if (raw > 1E11) raw / 1000 else raw
                val date = Date((seconds * 1000).toLong())
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val today = calendar.timeInMillis
                calendar.time = date
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val days = (calendar.timeInMillis - today) / 86400000
                var time = SimpleDateFormat("HH:mm", Locale("zh_CN")).format(date)
                if (days == 0L) {
                    time = "\u4eca\u5929$time"
                } else if (days == 1L) {
                    time = "\u660e\u5929$time"
                } else if (days == 2L) {
                    time = "\u540e\u5929$time"
                } else if (days == 3L) {
                    time = "\u5927\u540e\u5929$time"
                } else if (days >= 4L) {
                    time = "${days}\u5929\u540e"
                }
                subtitle = "%@\u622a\u6b62\uff0c\u53ef\u80fd\u63d0\u524d\u7ed3\u675f".replace("%@", time)
            } else {
                subtitle = "\u53ef\u80fd\u63d0\u524d\u7ed3\u675f"
            }
            content = BcpVerifyContent(title, subtitle, true, true)
        } else if (status != 0) {
            if (status != 1) {
                content = BcpVerifyContent("\u53c2\u4e0e\u9a8c\u8bc1", "", true, true)
            } else {
                val subtitle = "\u622a\u6b62\u65f6\u95f4 %@".replace("%@", deadlineText)
                content = BcpVerifyContent("\u9a8c\u8bc1\u534a\u6210\u54c1", subtitle, true, true)
            }
        } else {
            content = BcpVerifyContent("\u9a8c\u8bc1\u534a\u6210\u54c1", "\u6682\u65e0\u9a8c\u8bc1\u5185\u5bb9", false, true)
        }
        verifyTitleView?.text = content.title
        verifySubtitleView?.text = content.description
        val helpButton = verifyHelpButton
        if (helpButton != null) {
            val info = verifyInfo
            // The help button shows only when the verify info text is non-blank.
            helpButton.visibility = if (info == null || info.isBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Reads the cached pool status of the current user under the store lock. Mode 2 picks the
     * active text, 0 the idle text, -1 nothing; an empty text makes the pool card INVISIBLE,
     * keeping its half of the entry row.
     */
    fun bindPoolStatus() {
        val mode = poolStatusMode
        val status = synchronized(PoolStatusStore) {
            PoolStatusStore.cache[app.campus.AppUtils.getUserId(this)]
        }
        val text: String = if (mode >= 0) {
            if (mode > 0) status?.activeText ?: "" else status?.idleText ?: ""
        } else {
            ""
        }
        topicPoolCard?.visibility = if (text.length == 0) View.INVISIBLE else View.VISIBLE
        poolStatusView?.text = text
        poolDetailView?.text = ""
    }

    /**
     * Keys blocked by the guard are consumed here; a key press also counts as interaction.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (touchGuard.blocksKey(event.action, event.keyCode, event.repeatCount)) {
            return true
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            noteInteraction()
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Consumes every event while transitioning and, afterwards, every event until a new
     * ACTION_DOWN, so the rest of a gesture begun before the talk page opened does not reach the
     * list. Down, move and pointer-down mark touching; up and cancel clear it in a finally block,
     * even when a child throws, and then run any held-back refresh.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val actionMasked = event.actionMasked
        val guard = touchGuard
        // Swallow touches during the entry transition and until a fresh gesture starts.
        val blocked = if (!guard.transitioning) {
            if (guard.awaitingDown) {
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    true
                } else {
                    guard.awaitingDown = false
                    false
                }
            } else {
                false
            }
        } else {
            true
        }
        if (blocked) {
            return true
        }
        val masked = event.actionMasked
        if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_MOVE || masked == MotionEvent.ACTION_POINTER_DOWN) {
            touching = true
            noteInteraction()
        }
        try {
            return super.dispatchTouchEvent(event)
        } finally {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                touching = false
                noteInteraction()
                flushDeferredRefresh()
            }
        }
    }

    /**
     * Applies a full list response to the page state. The count watch is registered only while the
     * page is active, the confirming text is dropped, numbers fall back to 0 when missing, and
     * joinList is replaced as a whole; keys that are not integers are skipped, and a missing
     * joinlist empties it.
     */
    fun applyListResponse(json: JsonObject) {
        lastListLoadedAt = SystemClock.elapsedRealtime()
        val watch = json.opt("bcp_count_watch") as? String
        countWatchToken = watch
        countWatchRetries = 0
        AppWebSocket.setWatchTarget(if (!pageActive) null else watch)
        joiningStatusText = null
        discussionHint = json.opt("realtime_discussion_hint") as? String
        val notice = (json.opt("writetopicnotice1") as? String)?.trim()
        writeTopicNotice = notice ?: ""
        val policy = json.optString("policy_version", "")!!.takeIf { it.length > 0 }
        if (policy != null) {
            policyVersion = policy
        }
        topicsWritten = AppUtils.toIntOr(0, json.opt("fqnum"))
        topicsLimit = AppUtils.toIntOr(0, json.opt("fqtotal"))
        if (json.values.containsKey("maxbcpjoinlistdisplay")) {
            val limit = AppUtils.toIntOr(0, json.opt("maxbcpjoinlistdisplay"))
            maxDisplayed = if (limit < 0) 0 else limit
        } else {
            maxDisplayed = Int.MAX_VALUE
        }
        AppUtils.toIntOr(0, json.opt("launch"))
        AppUtils.toIntOr(0, json.opt("join"))
        verifyStatus = AppUtils.toIntOr(0, json.opt("yz"))
        semiProductCount = AppUtils.toIntOr(0, json.opt("yzbcp"))
        verifyDeadlineEpoch = parseEpochSeconds(json.opt("yzbcpdeadline"))?.toInt() ?: 0
        bcpVerifyCount = AppUtils.toIntOr(0, json.opt("bcpyz"))
        navigateNewCount = AppUtils.toIntOr(0, json.opt("navigatenew"))
        newModelCount = AppUtils.toIntOr(0, json.opt("newmodel"))
        val fakeId = json.optString("fakeid", "")!!.takeIf { it.length > 0 }
        if (fakeId != null) {
            getSharedPreferences("AppPrefs", 0).edit().putString("BcpFakeid", fakeId).apply()
        }
        semiRegisteredCount = AppUtils.toIntOr(semiRegisteredCount, json.opt("semi_product_registered_count"))
        semiTotalCount = AppUtils.toIntOr(semiTotalCount, json.opt("semi_product_total_count"))
        roomCloseTime = json.optString("room_close_time", roomCloseTime)
        revisionComment = json.optString("revision_comment", revisionComment)
        revisionDeadline = json.optString("revision_deadline", revisionDeadline)
        semiProductTitle = json.optString("semi_product_title", semiProductTitle)
        verifyDeadline = json.optString("verify_deadline", verifyDeadline)
        val tasks = joinList
        val previousIds = tasks.keys.toSet()
        val list = json.optJsonObject("joinlist")
        if (list != null) {
            tasks.clear()
            val keys = list.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val id = runCatching { key.toInt() }.getOrNull()
                if (id != null) {
                    val child = list.optJsonObject(key)
                    if (child != null) {
                        tasks[id] = jsonToMap(child)
                    }
                }
            }
        } else {
            tasks.clear()
        }
        // The order starts from the previous taskOrder limited to ids known before this response;
        // for example [5, 2] stays [5, 2] when both were present.
        var order: List<Int> = taskOrder.filter { previousIds.contains(it) }
        // The first joined task with presence support is tracked, and any other joined ones are
        // not; without such a task presence is cleared.
        val presenceEntry = tasks.entries.firstOrNull { entry ->
            toIntValue(entry.value["presence_supported"], 0) == 1 && entry.value["joinstatus"] == "joined"
        }
        if (presenceEntry != null) {
            val taskId = presenceEntry.key
            val task = presenceEntry.value
            val distributing = task["pubstat"] == "underdistribution"
            val membershipVersion = task["membership_version"] as? String
            AppWebSocket.trackPresence(taskId, membershipVersion, false, distributing)
        } else {
            AppWebSocket.clearPresence(false)
        }
        val positions = tasks.mapValues { (_, task) -> toIntValue(task["recommendation_position"], 0) }
        // Keep the on-screen order unless the server sends a complete, distinct ranking.
        if (order.size != positions.size || order.toSet() != positions.keys) {
            if (positions.values.all { it > 0 } && positions.values.toSet().size == positions.size) {
                order = positions.entries.sortedBy { it.value }.map { it.key }
            } else {
                val kept = order.filter { positions.containsKey(it) }
                val added = positions.keys.filter { !kept.contains(it) }
                order = kept + added.sorted()
            }
        }
        taskOrder = order.toMutableList()
        // Stored for other screens: true when any task is not in gxstarted.
        val hasPendingSemiProduct = tasks.keys.any { taskId ->
            (tasks[taskId]?.get("pubstat")?.toString() ?: "") != "gxstarted"
        }
        applicationContext.getSharedPreferences("AppPrefs", 0).edit()
            .putBoolean("has_pending_semi_product", hasPendingSemiProduct).apply()
        // Info texts overwrite the fields only when their key is present; the want-to-talk text
        // falls back to top-level wanttotalk or want_to_talk while it is still null.
        val info = json.optJsonObject("info")
        if (info != null) {
            val wantToTalk = info.opt("\u60f3\u804a\u7684\u4e8b")
            if (wantToTalk != null) {
                wantToTalkInfo = infoText(wantToTalk)
            }
            val verify = info.opt("\u9a8c\u8bc1\u534a\u6210\u54c1")
            if (verify != null) {
                verifyInfo = infoText(verify)
            }
            val creationFlow = info.opt("\u521b\u4f5c\u6d41\u7a0b")
            if (creationFlow != null) {
                infoText(creationFlow)
            }
        }
        if (wantToTalkInfo == null) {
            var wantToTalk = json.opt("wanttotalk")
            if (wantToTalk == null) {
                wantToTalk = json.opt("want_to_talk")
            }
            if (wantToTalk != null) {
                wantToTalkInfo = infoText(wantToTalk)
            }
        }
        val alertInfo = json.optJsonObject("alertinfo")
        if (alertInfo != null) {
            val joinAlert = alertInfo.opt("bcpjoinalert")
            if (joinAlert is JsonObject) {
                jsonToMap(joinAlert)
            } else if (joinAlert is String && joinAlert.length > 0) {
                mapOf("detail" to joinAlert)
            }
            val secondJoinAlert = alertInfo.opt("bcpjoinalert1")
            if (secondJoinAlert is JsonObject) {
                jsonToMap(secondJoinAlert)
            } else if (secondJoinAlert is String && secondJoinAlert.length > 0) {
                mapOf("detail" to secondJoinAlert)
            }
        }
        // From here updateCreationHeader shows the creation section.
        loaded = true
        System.currentTimeMillis()
    }

    /**
     * Updates the cards after a count change. When the shown ids and the hint are unchanged, each
     * card is edited in place as long as its signature, structure and badge presence still match;
     * the first mismatch rebuilds everything and returns. A member count change only rewrites the
     * subtitle, while a card moving from candidate to joined actions changes its signature and
     * triggers a rebuild.
     */
    fun refreshCards(previous: List<Int>) {
        val current = pendingTaskIds()
        val hint = discussionHint
        val visibleHint = if (hint == null || hint.isBlank()) null else hint
        if (previous.take(displayLimit()) == current.take(displayLimit()) && shownDiscussionHint == visibleHint) {
            // Same cards in the same order: update texts in place instead of rebuilding.
            current.take(displayLimit()).forEachIndexed { index, taskId ->
                val task = joinList[taskId]
                if (task != null) {
                    val card = cardFor(task)
                    val cards = cardViews
                    if (index < cards.size) {
                        val group = cards[index] as? ViewGroup
                        if (group != null) {
                            val signature = cardSignature(card)
                            if (group.tag == signature) {
                                val body = group.getChildAt(0) as? LinearLayout
                                if (body != null) {
                                    val header = group.getChildAt(1) as? LinearLayout
                                    if (header != null) {
                                        val hasBadgeView = header.getChildAt(0) is TextView
                                        val badge = card.badge
                                        if (hasBadgeView == (badge != null)) {
                                            val titleView = body.getChildAt(0) as? TextView
                                            if (titleView != null) {
                                                val subtitleView = body.getChildAt(1) as? TextView
                                                if (subtitleView != null) {
                                                    titleView.text = titleWithPrefix(card.title, task)
                                                    titleView.viewTreeObserver
                                                        .addOnGlobalLayoutListener(GravityLayoutListener(titleView, 1))
                                                    titleView.requestLayout()
                                                    subtitleView.text = card.subtitle
                                                    subtitleView.visibility =
                                                        if (subtitleView.text.length == 0) View.GONE else View.VISIBLE
                                                    if (badge != null) {
                                                        val badgeView = header.getChildAt(0) as? TextView
                                                        if (badgeView != null) {
                                                            badgeView.text = badge
                                                        }
                                                    }
                                                    return@forEachIndexed
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        rebuildCards()
                        return
                    }
                }
            }
            // The in-place path still calls updateSlate, since counts or states of slate tasks may
            // have changed.
            updateSlate()
            return
        }
        rebuildCards()
    }

    /**
     * Actions need an active page and no entry transition in progress.
     */
    fun canInteract(): Boolean {
        return pageActive && !touchGuard.transitioning
    }

    /**
     * Drops the pending invite and an invite-driven qualify request; a manual qualify request
     * keeps running. With deferRefresh a refresh is held back only when something was actually
     * dropped, so the list is checked again once the finger lifts.
     */
    fun dropPendingEntry(deferRefresh: Boolean) {
        val hadInvite = pendingEntryInvite != null
        pendingEntryInvite = null
        val qualifying = qualifyFromInvite && qualifyRequestId != null
        if (qualifying) {
            qualifyRequestId = null
            qualifyFromInvite = false
            actionInProgress = false
        }
        if (deferRefresh && (hadInvite || qualifying)) {
            refreshDeferred = true
        }
    }

    /**
     * Unlike dropPendingEntry it also cancels a manual qualify request, but it does nothing while
     * the transition runs.
     */
    fun cancelPendingEntry() {
        if (touchGuard.transitioning) {
            return
        }
        pendingEntryInvite = null
        if (qualifyRequestId != null) {
            qualifyRequestId = null
            qualifyFromInvite = false
            actionInProgress = false
        }
    }

    /**
     * Finds a possible automatic entry: exactly one joined task in underdistribution with a
     * non-empty session that has not been handled. None, or several such tasks, give null. The
     * pause and interaction stamps are captured so autoEnterIfReady can tell whether the user
     * acted since.
     */
    fun pendingTalkCandidate(): WaitingDiscussionStart? {
        var candidate: WaitingDiscussionStart? = null
        if (pageActive && !actionInProgress && !membershipChanging) {
            val userId = app.campus.AppUtils.getUserId(this)?.trim()?.takeIf { it.length > 0 }
            if (userId != null) {
                val joined = joinList.entries.filter { entry ->
                    entry.value["joinstatus"] == "joined" && entry.value["pubstat"] == "underdistribution"
                }
                val entry = joined.singleOrNull() ?: return null
                val sessionId = (entry.value["session_id"] as? String)?.takeIf { it.length > 0 }
                if (sessionId != null) {
                    if (handledInvites.contains("$userId:$sessionId")) {
                        return null
                    }
                    candidate = WaitingDiscussionStart(userId, entry.key, sessionId, lastPauseAt, lastInteractionAt)
                }
            }
        }
        return candidate
    }

    /**
     * Reports the end of every running visibility timer with its duration and clears them all.
     */
    fun endVisibleCards() {
        val now = SystemClock.elapsedRealtime()
        val since = visibleSince
        for ((taskId, startedAt) in since) {
            trackCandidateEvent("candidate_card_visible_end", taskId, now - startedAt)
        }
        since.clear()
    }

    /**
     * Builds the static page. The back gate is registered before the layout; contentView is
     * emptied and gets the creation section, then the flow header. updateVerifyCard later inserts
     * at index 1, between them, and rebuildCards appends the hint and cards after.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backGate)
        setContentView(R.layout.activity_bcp0)
        supportActionBar?.hide()
        com.bumptech.glide.Glide.with(applicationContext).load("").submit(Int.MIN_VALUE, Int.MIN_VALUE)
        rootLayout = findViewById(R.id.cc)
        val scroll = findViewById<ScrollView>(R.id.newview)
        scrollView = scroll
        scroll.setOnScrollChangeListener(BcpScrollListener(this))
        contentView = findViewById(R.id.listtemplate1)
        creationFlowHeader = findViewById(R.id.reconstructiontemplate4)
        findViewById<View>(R.id.reconstructiontemplate5).setOnClickListener(ControllerClickListener(this, 0))
        bottomNavBar = findViewById(R.id.bottomNavBar)
        bottomNavBar.setCurrentPage(2)
        // Switching to that tab finishes this page without animation; the flags reuse an existing
        // instance.
        bottomNavBar.setOnLanvivikTapped {
            if (canInteract()) {
                cancelPendingEntry()
                startActivity(Intent(this, LanvivikViewController::class.java).apply {
                    putExtra("bcp_protect_entry_transition", true)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                })
                overridePendingTransition(0, 0)
                finish()
            }
        }
        bottomNavBar.setOnVerifyButtonTapped {
            if (canInteract()) {
                cancelPendingEntry()
                openEntry(BcpPhase.TOPIC_POOL_VOTE)
            }
        }
        bottomNavBar.setOnMessageButtonTapped {
            if (canInteract()) {
                cancelPendingEntry()
                startActivity(Intent(this, MessageController::class.java))
            }
        }
        bottomNavBar.setOnProfileButtonTapped {
            if (canInteract()) {
                cancelPendingEntry()
                startActivity(Intent(this, ProfileViewController::class.java))
            }
        }
        contentView.removeAllViews()
        val gap = UiUtils.px(this, 12.0f).toInt()
        val entryRow = LinearLayout(this)
        entryRow.orientation = LinearLayout.HORIZONTAL
        val entryRowParams = LinearLayout.LayoutParams(-1, -2)
        entryRowParams.bottomMargin = UiUtils.px(this, 20.0f).toInt()
        entryRow.layoutParams = entryRowParams
        // Two equal-weight entry cards share a row. The pool card is INVISIBLE until
        // bindPoolStatus has text, and its match-parent height keeps both cards the same height.
        val writeTopicCard = createEntryCard(
            BcpPhase.WRITE_TOPIC,
            onTitle = ControllerFunction(this, 1),
            onSubtitle = ControllerFunction(this, 2),
            onTap = SwitchFunction(4)
        )
        val topicPoolEntry = createEntryCard(
            BcpPhase.TOPIC_POOL_VOTE,
            onTitle = ControllerFunction(this, 3),
            onSubtitle = ControllerFunction(this, 4),
            onTap = SwitchFunction(5)
        )
        val writeTopicParams = LinearLayout.LayoutParams(0, -2, 1.0f)
        writeTopicParams.marginEnd = gap
        entryRow.addView(writeTopicCard, writeTopicParams)
        topicPoolCard = topicPoolEntry
        topicPoolEntry.visibility = View.INVISIBLE
        entryRow.addView(topicPoolEntry, LinearLayout.LayoutParams(0, -1, 1.0f))
        val section = LinearLayout(this)
        section.orientation = LinearLayout.VERTICAL
        val sectionParams = LinearLayout.LayoutParams(-1, -2)
        sectionParams.bottomMargin = UiUtils.px(this, 20.0f).toInt()
        section.layoutParams = sectionParams
        (entryRow.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
        section.addView(entryRow)
        val notice = TextView(this)
        notice.textSize = 14.0f
        notice.setTextColor(Color.GRAY)
        notice.visibility = View.GONE
        notice.gravity = Gravity.CENTER_VERTICAL
        notice.minHeight = (44 * notice.resources.displayMetrics.density).toInt()
        notice.isClickable = false
        notice.isFocusable = false
        val noticeParams = LinearLayout.LayoutParams(-1, -2)
        noticeParams.topMargin = UiUtils.px(this, 20.0f).toInt()
        notice.layoutParams = noticeParams
        noticeView = notice
        section.addView(notice)
        creationSection = section
        contentView.addView(section)
        contentView.addView(creationFlowHeader)
        updateCreationHeader()
        // initialContent is lateinit and reload and onDestroy use it, so it is assigned here
        // before the first onResume can call reload.
        initialContent = LoadStateView(rootLayout, { reload() }, {})
    }

    /**
     * Marks the load view destroyed so reload no longer resets it, stops its timer, and reports
     * the leave with a reason that depends on whether the activity is finishing.
     */
    override fun onDestroy() {
        val content = initialContent
        content.destroyed = true
        content.handler.removeCallbacks(content.timeoutRunnable)
        content.detachPreDrawListener()
        trackCandidateEvent("candidate_page_leave", reason = if (isFinishing) "navigation" else "destroyed")
        AnalyticsTracker.flushEvents()
        ActivityTracker.remove(this)
        super.onDestroy()
        AppWebSocket.listeners.remove(socketListener)
        AppWebSocket.removeStatusListener(connectListener)
        AppWebSocket.removeStateListener(stateListener)
        AppWebSocket.releaseIfIdle()
        handler.removeCallbacks(deadlineRunnable)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("tab_root", false)) {
            overridePendingTransition(0, 0)
        }
        setIntent(intent)
    }

    /**
     * Deactivates the page. An invite entry is dropped without a later refresh, visibility timing
     * ends, and pageActive is cleared before the socket listeners go. The pause time is stored
     * under BcpListDeparture.<user id>, which refreshList with includeAway turns into away
     * seconds.
     */
    override fun onPause() {
        dropPendingEntry(false)
        touching = false
        endVisibleCards()
        trackCandidateEvent("candidate_page_background")
        AnalyticsTracker.flushEvents()
        pageActive = false
        handler.removeCallbacks(connectionCheck)
        connectionHint.updateHint(false, false)
        super.onPause()
        lastPauseAt = System.currentTimeMillis()
        val departureKey = app.campus.AppUtils.getUserId(this)?.let { "BcpListDeparture.$it" }
        if (departureKey != null) {
            getSharedPreferences("AppPrefs", 0).edit().putLong(departureKey, lastPauseAt).apply()
        }
        AppWebSocket.leaveBcpList()
        AppWebSocket.listeners.remove(socketListener)
        AppWebSocket.removeStatusListener(connectListener)
        AppWebSocket.removeStateListener(stateListener)
        AppWebSocket.releaseIfIdle()
        handler.removeCallbacks(deadlineRunnable)
    }

    /**
     * Activates the page. The transition guard is lowered, though awaitingDown can still swallow a
     * gesture until its next down. A missing visit id starts a new visit. Presence-joined tasks
     * switch to the confirming card while the socket reports time away. Expired tasks are pruned
     * and the timer armed from the current list before reload sends a new request.
     */
    override fun onResume() {
        super.onResume()
        touchGuard.transitioning = false
        backGate.blocked = false
        backGate.sync()
        if (visitId.length == 0) {
            visitId = UUID.randomUUID().toString()
            visitStartedAt = SystemClock.elapsedRealtime()
            slateId = ""
            slateTaskIds = emptyList()
            trackCandidateEvent("candidate_page_enter")
        } else {
            trackCandidateEvent("candidate_page_foreground")
        }
        pageActive = true
        val hint = findViewById<DiscussionConnectionHint>(R.id.connectionHint)
        connectionHint = hint
        hint.setOnRetry { reload() }
        handler.removeCallbacks(connectionCheck)
        handler.post(connectionCheck)
        updateSlate()
        bottomNavBar.setCurrentPage(2)
        ActivityTracker.add(this)
        ActivityTracker.attachInsets(this, window.decorView)
        BadgeStore.refreshBottomBar(this, window.decorView, true)
        if (AppWebSocket.pendingAwayMs > 0L && joinList.values.any { isPresenceJoined(it) }) {
            if (joiningStatusText != "\u6b63\u5728\u786e\u8ba4\u52a0\u5165\u72b6\u6001\u2026") {
                joiningStatusText = "\u6b63\u5728\u786e\u8ba4\u52a0\u5165\u72b6\u6001\u2026"
                rebuildCards()
            }
        }
        pruneExpired()
        scheduleDeadlineTimer()
        AppWebSocket.bcpActive = true
        reload()
        AppWebSocket.listeners.addIfAbsent(socketListener)
        AppWebSocket.addStatusListener(connectListener)
        AppWebSocket.addStateListener(stateListener)
        // Only without a socket is the connection started with a heartbeat; ensureConnected runs
        // in every case.
        if (AppWebSocket.socket == null) {
            AppWebSocket.running = true
            AppWebSocket.connect()
            AppWebSocket.scheduleHeartbeat()
        }
        AppWebSocket.ensureConnected()
        actionInProgress = false
    }

    override fun onStop() {
        super.onStop()
        // The visit ends only while AppWebSocket.running is cleared, and the next onResume
        // then starts a new one.
        if (!AppWebSocket.running && visitId.length > 0) {
            trackCandidateEvent("candidate_page_leave", reason = "navigation")
            visitId = ""
            slateId = ""
            slateTaskIds = emptyList()
            AnalyticsTracker.flushEvents()
        }
    }

    /**
     * Builds one entry card. onTitle and onSubtitle fill the texts, and taps go to a
     * MultiClickListener with the entry phase. The topic pool card hides its subtitle and centres
     * its body.
     */
    fun createEntryCard(
        entry: BcpPhase,
        onTitle: (TextView) -> Any?,
        onSubtitle: (TextView) -> Any?,
        onTap: Function1<*, *>
    ): CardView {
        val card = CardView(this, null)
        card.radius = UiUtils.px(this, 16.0f)
        card.cardElevation = 0.0f
        card.setCardBackgroundColor(0)
        card.setBackgroundResource(2131165337)
        card.layoutParams = LinearLayout.LayoutParams(0, -2, 1.0f)
        val body = LinearLayout(this)
        body.orientation = LinearLayout.VERTICAL
        body.setPadding(
            UiUtils.px(this, 16.0f).toInt(), UiUtils.px(this, 32.0f).toInt(),
            UiUtils.px(this, 16.0f).toInt(), UiUtils.px(this, 32.0f).toInt()
        )
        val titleView = TextView(this)
        val titleSize = UiUtils.textPx(this, 30.0f)
        titleView.textSize = titleSize
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 2
        val maxSize = titleSize.toInt()
        if (maxSize > 10) {
            com.bumptech.glide.c_2.I(titleView, 10, maxSize)
        }
        onTitle(titleView)
        val subtitleView = TextView(this)
        subtitleView.textSize = UiUtils.textPx(this, 24.0f)
        subtitleView.setTextColor(Color.rgb(102, 102, 102))
        subtitleView.gravity = Gravity.CENTER
        subtitleView.visibility = if (entry == BcpPhase.TOPIC_POOL_VOTE) View.GONE else View.VISIBLE
        onSubtitle(subtitleView)
        body.addView(titleView, LinearLayout.LayoutParams(-1, -2))
        val subtitleParams = LinearLayout.LayoutParams(-1, -2)
        subtitleParams.topMargin = UiUtils.px(this, 12.0f).toInt()
        body.addView(subtitleView, subtitleParams)
        val bodyParams = FrameLayout.LayoutParams(-1, -2)
        if (entry == BcpPhase.TOPIC_POOL_VOTE) {
            bodyParams.gravity = Gravity.CENTER
        }
        card.addView(body, bodyParams)
        card.setOnClickListener(MultiClickListener(this, 4, entry))
        return card
    }

    /**
     * Records an interaction, ignored during the entry transition. Any pending invite entry is
     * dropped and a refresh held back, so a tap always beats an automatic entry.
     */
    fun noteInteraction() {
        if (touchGuard.transitioning) {
            return
        }
        lastInteractionAt = SystemClock.uptimeMillis()
        dropPendingEntry(true)
        if (refreshDeferred && !touching) {
            rootLayout.post(ControllerRunnable(this, 2))
        }
    }

    /**
     * Sends an enter-qualify request for a task. A manual entry marks the task's current session
     * handled so a later invite for it is not acted on twice. The pause stamp goes to
     * handleEnterQualify, which rejects the reply if a pause happened since.
     */
    fun requestEnterTalk(taskId: Int, sessionId: String?, userId: String?, touchStamp: Long?) {
        if (canInteract() && !isFinishing && !isDestroyed) {
            if (sessionId == null) {
                val currentUser = app.campus.AppUtils.getUserId(this)?.trim()
                val taskSession = joinList[taskId]?.get("session_id") as? String
                if (taskSession != null && currentUser != null && currentUser.length != 0) {
                    handledInvites.add("$currentUser:$taskSession")
                }
            }
            val requestId = UUID.randomUUID().toString()
            qualifyRequestId = requestId
            qualifyFromInvite = sessionId != null
            actionInProgress = true
            val pauseStamp = lastPauseAt
            ApiClient.post(
                "https://service.example/bcp/enterbcptalkqualify",
                mapOf<String, Any?>("task_id" to taskId) +
                        (if (sessionId != null) mapOf<String, Any?>("session_id" to sessionId) else emptyMap()),
                this
            ) { result ->
                handleEnterQualify(requestId, sessionId, userId, pauseStamp, touchStamp, taskId, result)
            }
        }
    }

    /**
     * Handles a socket invite to enter a talk. It returns true when the invite is for this user
     * and a joined task with the same live session, and false otherwise. A quiet, idle page copies
     * it as the pending entry and refreshes counts; otherwise the refresh is held back.
     */
    fun handleTalkInvite(invite: JsonObject): Boolean {
        if (pageActive && !isFinishing && !isDestroyed && hasWindowFocus()) {
            val userId = app.campus.AppUtils.getUserId(this)?.trim()?.toIntOrNull()
            if (userId != null) {
                val taskId = invite.optInt(0, "taskid")
                val sessionId = invite.optString("session_id", "")
                val task = joinList[taskId] ?: return false
                if (userId == invite.optInt(0, "to_user_id") && taskId > 0) {
                    // expires_at is compared in epoch seconds; an invite expiring at the current
                    // second is rejected.
                    if (sessionId!!.length != 0 && invite.optLong(0L, "expires_at") > System.currentTimeMillis() / 1000
                        && task["joinstatus"] == "joined" && task["session_id"] == sessionId
                        && listOf<Any?>("underdistribution", "talkstarted").contains(task["pubstat"])
                    ) {
                        val key = "$userId:$sessionId"
                        val handled = handledInvites
                        if (handled.contains(key)) {
                            return true
                        }
                        if (!actionInProgress && !membershipChanging) {
                            if (handled.size >= 512) {
                                handled.clear()
                            }
                            // An invite during the 300 ms after an interaction is not recorded, so
                            // a repeat of it can still be handled; one during a touch is recorded
                            // and not repeated.
                            if (!touching && SystemClock.uptimeMillis() - lastInteractionAt >= 300L) {
                                handled.add(key)
                                // The invite is copied, and confirmInvite later compares by
                                // identity with this copy.
                                pendingEntryInvite = JsonObject(invite.toString())
                                pendingEntryPauseStamp = lastPauseAt
                                refreshCounts(false)
                                return true
                            }
                            if (touching) {
                                handled.add(key)
                            }
                            refreshDeferred = true
                            flushDeferredRefresh()
                            return true
                        }
                        refreshDeferred = true
                        flushDeferredRefresh()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sends a full list request unless a membership change is open; when a request is in flight it
     * is queued instead. With includeAway the time since the stored departure goes along: 90500 ms
     * gives 90 seconds, capped at 86400, and 0 without a departure time.
     */
    fun refreshList(forceRebuild: Boolean = false, includeAway: Boolean = false) {
        if (membershipChanging) {
            return
        }
        if (queueRefreshIfBusy(true, forceRebuild, includeAway)) {
            return
        }
        refreshInFlight = true
        lastRefreshStartedAt = SystemClock.elapsedRealtime()
        val invite = pendingEntryInvite
        val candidate = pendingTalkCandidate()
        val generation = ++requestGeneration
        val actionable = hasActionableCard()
        val departureKey = if (includeAway) {
            app.campus.AppUtils.getUserId(this)?.let { "BcpListDeparture.$it" }
        } else {
            null
        }
        var prefs: SharedPreferences? = null
        if (departureKey != null) {
            prefs = getSharedPreferences("AppPrefs", 0)
        }
        val departedAt = prefs?.getLong(departureKey, 0L) ?: 0L
        val awaySeconds = if (departedAt <= 0L) {
            0
        } else {
            ((System.currentTimeMillis() - departedAt) / 1000L).coerceAtMost(86400L).toInt()
        }
        val params = mapOf<String, Any?>(
            "bcp_list_counts_v1" to 1,
            "bcp_observer_v1" to 1,
            "bcp_list_away_seconds" to awaySeconds
        )
        ApiClient.post(
            "https://service.example/bcp/enterbcp", params + AppWebSocket.presenceParams(), this,
            EnterBcpCallback(this, prefs, departedAt, departureKey, generation, actionable, forceRebuild, invite, candidate)
        )
    }

    /**
     * Same request without away time; the order taken before it lets the callback choose between
     * in-place updates and a rebuild.
     */
    fun refreshCounts(forceRebuild: Boolean) {
        if (membershipChanging) {
            return
        }
        if (queueRefreshIfBusy(false, forceRebuild, false)) {
            return
        }
        refreshInFlight = true
        lastRefreshStartedAt = SystemClock.elapsedRealtime()
        val invite = pendingEntryInvite
        val candidate = pendingTalkCandidate()
        val generation = ++requestGeneration
        val previous = pendingTaskIds()
        val actionable = hasActionableCard()
        val params = mapOf<String, Any?>(
            "bcp_list_counts_v1" to 1,
            "bcp_observer_v1" to 1
        )
        ApiClient.post(
            "https://service.example/bcp/enterbcp", params + AppWebSocket.presenceParams(), this,
            RefreshCountsCallback(this, generation, actionable, forceRebuild, previous, invite, candidate)
        )
    }

    /**
     * Starts entry for the pending invite only while it is still the same object, so a newer
     * invite or a cancel wins. It also needs the same user and pause stamp, no open action, an
     * unexpired invite, no touch, an unchanged or quiet interaction stamp, and a joined
     * talkstarted task with this session.
     */
    fun confirmInvite(invite: JsonObject?, touchStamp: Long?) {
        if (invite != null && pendingEntryInvite === invite) {
            pendingEntryInvite = null
            val taskId = invite.optInt(0, "taskid")
            val sessionId = invite.optString("session_id", "")
            val toUser = invite.optInt(0, "to_user_id").toString()
            val task = joinList[taskId] ?: return
            if (pageActive && !isFinishing && !isDestroyed && hasWindowFocus()) {
                val currentUser = app.campus.AppUtils.getUserId(this)
                if (currentUser?.trim() == toUser && pendingEntryPauseStamp == lastPauseAt && !actionInProgress && !membershipChanging
                    && invite.optLong(0L, "expires_at") > System.currentTimeMillis() / 1000 && !touching
                    && (if (touchStamp != null) touchStamp == lastInteractionAt else SystemClock.uptimeMillis() - lastInteractionAt >= 300L)
                    && task["joinstatus"] == "joined" && task["session_id"] == sessionId
                    && task["pubstat"] == "talkstarted"
                ) {
                    requestEnterTalk(taskId, sessionId, toUser, touchStamp)
                }
            }
        }
    }

    /**
     * Runs the queued refresh once the current one ends, with the merged options; the queue is
     * cleared first, and on an inactive page it is discarded.
     */
    fun onRefreshFinished() {
        refreshInFlight = false
        if (!refreshQueued) {
            return
        }
        val full = queuedFullRefresh
        val forceRebuild = queuedForceRebuild
        val includeAway = queuedIncludeAway
        refreshQueued = false
        queuedFullRefresh = false
        queuedForceRebuild = false
        queuedIncludeAway = false
        if (!pageActive) {
            return
        }
        if (full) {
            refreshList(forceRebuild, includeAway)
        } else {
            refreshCounts(forceRebuild)
        }
    }

    /**
     * Releases the request only when it is still the current one, so a late release cannot cancel
     * a newer request.
     */
    fun clearQualifyRequest(requestId: String) {
        if (qualifyRequestId != requestId) {
            return
        }
        qualifyRequestId = null
        qualifyFromInvite = false
        actionInProgress = false
    }

    /**
     * Enters a started talk automatically when the candidate's user, pause and interaction stamps
     * all still match and exactly one joined task has started. The close time comes from deadline,
     * or roomclosetime when deadline is null, and must lie in the future and below the Long range
     * so toLong keeps it. A synthetic invite is built, marked handled and passed to confirmInvite,
     * which matches it by identity.
     */
    fun autoEnterIfReady(candidate: WaitingDiscussionStart?) {
        if (candidate != null) {
            val userId = app.campus.AppUtils.getUserId(this)?.trim()
            val candidateUser = candidate.userID
            if (candidateUser == userId) {
                val pauseStamp = lastPauseAt
                val candidatePause = candidate.pauseTime
                if (candidatePause == pauseStamp) {
                    val interaction = lastInteractionAt
                    val candidateTouch = candidate.interactionTime
                    if (candidateTouch == interaction && !actionInProgress && !membershipChanging) {
                        val tasks = joinList
                        val talking = tasks.values.count { task ->
                            task["joinstatus"] == "joined" && task["pubstat"] == "talkstarted"
                        }
                        if (talking != 1) {
                            return
                        }
                        val taskId = candidate.taskID
                        val task = tasks[taskId] ?: return
                        if (task["joinstatus"] == "joined") {
                            val sessionId = candidate.sessionID
                            if (task["session_id"] == sessionId && task["pubstat"] == "talkstarted") {
                                val closeAt = parseEpochSeconds(task["deadline"] ?: task["roomclosetime"])
                                if (closeAt != null) {
                                    val seconds: Double = closeAt
                                    if (!(seconds >= 9.223372036854776E18)
                                        && !(seconds <= System.currentTimeMillis() / 1000.0)
                                    ) {
                                        val key = "$candidateUser:$sessionId"
                                        val handled = handledInvites
                                        if (handled.contains(key)) {
                                            return
                                        }
                                        val invite = JsonObject()
                                        invite.put("to_user_id", candidateUser)
                                        invite.put("taskid", taskId)
                                        invite.put("session_id", sessionId)
                                        invite.put("expires_at", seconds.toLong())
                                        handled.add(key)
                                        pendingEntryInvite = invite
                                        pendingEntryPauseStamp = candidatePause
                                        confirmInvite(invite, candidateTouch)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Row positions of the task list (MessageClickListener3) and the join list reply
    // (JoinListHandler).

    /** The task id of the card shown at position, or null past the shown cards. */
    fun taskKeyAt(position: Int): Int? {
        return pendingTaskIds().take(displayLimit()).getOrNull(position)
    }

    /** Quits the task of the card shown at position; a position without a card does nothing. */
    fun exitAt(position: Int) {
        val taskId = taskKeyAt(position) ?: return
        quitTask(taskId)
    }

    /** Ids of the shown tasks the user has joined. */
    fun joinedMembers(): List<Int> {
        // Unlike taskKeyAt this ignores the display limit.
        return pendingTaskIds().filter { joinList[it]?.get("joinstatus") == "joined" }
    }

    /** Ids of the shown tasks the user has not joined but may watch. */
    fun observerMembers(): List<Int> {
        return pendingTaskIds().filter { taskId ->
            val task = joinList[taskId] ?: return@filter false
            // cardFor is used, so tasks shown as confirming count as non-observers.
            val card = cardFor(task)
            card.action is CandidateActions && card.canObserve
        }
    }

    // ----- Entry points for the Java helpers of the Bcp tab (BcpActionListener, UiThreadAction) -----

    /** Uptime until which lockAction holds back further taps. */
    var actionLockedUntil: Long = 0L

    /** True when the page takes input, no join, quit or entry is in flight and no tap lock holds. */
    fun isActionUnlocked(): Boolean {
        return canInteract() && !actionInProgress && SystemClock.uptimeMillis() >= actionLockedUntil
    }

    /** Ignores further taps for 1000 ms, so a double tap opens one dialog or screen. */
    fun lockAction() {
        actionLockedUntil = SystemClock.uptimeMillis() + 1000L
    }

    /** Opens the screen of a phase; VERIFY_BCP is the verify-semi-product entry. */
    fun transitionTo(phase: BcpPhase) {
        openEntry(if (phase == BcpPhase.VERIFY_BCP) BcpPhase.VERIFY_SEMI_PRODUCT else phase)
    }

    /** handleEnterQualify for Java callers; result is the boxed kotlin.Result of the request. */
    @Suppress("UNCHECKED_CAST")
    fun onRequestResult(requestId: String, sessionId: String?, userId: String?, pauseStamp: Long, touchStamp: Long?, taskId: Int, result: Any?) {
        handleEnterQualify(requestId, sessionId, userId, pauseStamp, touchStamp, taskId, result as Result<JsonObject>)
    }
}
