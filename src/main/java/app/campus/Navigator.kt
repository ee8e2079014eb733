package app.campus

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lordetor.qlb.pages.Bcp.Bcp0Controller
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController
import com.lordetor.qlb.pages.Onboarding.InterestSelectionActivity
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper
import com.lordetor.qlb.pages.User.ProfileViewController

import androidx.activity.result.contract.ActivityResultContracts
import app.bcp.ActionClickListener2
import app.lanvivik.LoginMode

import java.io.IOException
import java.util.regex.Pattern

class Navigator {
    companion object {
        @JvmField
        val INSTANCE: Navigator = Navigator()
        val LOGGER: Navigator = Navigator()
        @Volatile
        @JvmField
        var isNavigating = false
        @Volatile
        @JvmField
        var pendingDialog: AlertDialog? = null

        /**
         * GIFs keep their original bytes so the animation survives, while other formats are
         * re-encoded as JPEG. The GIF path refuses more than 10 * 1024 * 1024 = 10,485,760 bytes
         * and any data whose bounds decode to zero or a negative size.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeImage(bytes: ByteArray, isLive: Boolean): Payload? {
            val isGif = isGif(bytes)
            return if (isGif) {
                val isValidGif = isGif(bytes)
                if (!isValidGif) return null
                if (bytes.size > 10 * 1024 * 1024) return null

                val opts = BitmapFactory.Options()
                // A bounds-only decode reads the width and height without allocating pixels. The
                // full decode below supplies the preview frame.
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
                if (opts.outWidth <= 0 || opts.outHeight <= 0) return null

                val preview = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
                Payload(bytes, ImageType.GIF, opts.outWidth, opts.outHeight, preview, null)
            } else {
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
                val compressed = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT)
                val jpegBytes = compressed.first ?: return null

                // If the compressed bytes cannot be decoded, the uncompressed bitmap becomes the
                // preview. The payload still carries jpegBytes.
                val finalBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size) ?: bitmap
                val outW = finalBitmap.width
                val outH = finalBitmap.height

                var payload = Payload(jpegBytes, ImageType.JPEG, outW, outH, finalBitmap, null)
                if (isLive) {
                    // The motion video is read from the original input bytes, not from jpegBytes.
                    val liveVideo = AppUtils.extractMotionPhotoVideo(bytes)
                    payload = Payload(payload.data, payload.format, payload.width, payload.height, payload.previewBitmap, liveVideo)
                }
                payload
            }
        }

        /**
         * The string is trimmed, cut to id characters, and then literal backslash-n pairs become
         * newlines. For example, id 5 with "  hello world " gives "hello". A non-String raw value
         * gives "".
         */
        @JvmStatic
        fun formatMessage(id: Int, raw: Any?): String {
            val rawStr = raw as? String ?: ""
            val trimmed = rawStr.trim()
            return trimmed.take(id).replace("\\n", "\n")
        }

        @JvmStatic
        fun logWarning(msg: String?) {
            LOGGER.log(msg, "")
        }

        /**
         * The new activity is started before the tracked pages are finished. Entries are removed
         * from the tracker even when their page has already been collected.
         */
        @JvmStatic
        fun startActivityClearingTask(activity: Activity, intent: Intent) {
            activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, 0, 0).toBundle())
            val tId = activity.taskId
            val weakList = ContentHistoryTracker.trackedEntries
            // The calling activity is finished here too if it is tracked under the same task.
            val sToRemove = weakList.filterIsInstance<HistoryEntry>().filter { it.taskId == tId }
            weakList.removeAll(sToRemove.toSet())
            sToRemove.forEach { s ->
                val ca = s.page.get() as? Activity
                if (ca != null) {
                    ca.finish()
                }
            }
            activity.overridePendingTransition(0, 0)
        }

        /**
         * Tab roots get one clearing flag and other screens get another. Both are combined with
         * the same fixed flags.
         */
        @JvmStatic
        fun getTaskFlags(isTabRoot: Boolean): Int {
            val clear = if (isTabRoot) 131072 else 67108864
            return clear or 0x20010000
        }

        @JvmStatic
        fun openBcpTab(activity: Activity, source: String) {
            val intent = Intent(activity, Bcp0Controller::class.java)
            intent.addFlags(getTaskFlags(true))
            intent.putExtra("tab_root", true)
            startActivityClearingTask(activity, intent)
            activity.overridePendingTransition(0, 0)
        }

        @JvmStatic
        fun openMessageTab(activity: Activity, source: String) {
            val intent = Intent(activity, MessageController::class.java)
            intent.addFlags(getTaskFlags(true))
            intent.putExtra("tab_root", true)
            startActivityClearingTask(activity, intent)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * configure runs after tab_root is set to true, so it can override it. The flags are
         * computed afterwards from the final extra.
         */
        @JvmStatic
        fun openLanvivikTab(activity: Activity, source: String, configure: Intent.() -> Unit) {
            val intent = Intent(activity, LanvivikViewController::class.java)
            intent.putExtra("tab_root", true)
            configure(intent)
            intent.addFlags(getTaskFlags(intent.getBooleanExtra("tab_root", false)))
            startActivityClearingTask(activity, intent)
            activity.overridePendingTransition(0, 0)
        }

        @JvmStatic
        fun openProfileTab(activity: Activity, source: String) {
            val intent = Intent(activity, ProfileViewController::class.java)
            intent.addFlags(getTaskFlags(true))
            intent.putExtra("tab_root", true)
            intent.putExtra("type", 1)
            val uId = AppUtils.getUserId(activity)
            if (uId != null) {
                intent.putExtra("uid", uId)
            }
            startActivityClearingTask(activity, intent)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * The pending deep-link ids are cleared first, so the home screen does not reopen a shared
         * topic. A calling Activity is finished after the start.
         */
        @JvmStatic
        fun returnToHome(context: Context) {
            AppUtils.pendingCuid = null
            AppUtils.pendingMsgId = null
            val intent = createTopicShareIntent(context, null, 0, false)

            intent.addFlags(268468224)
            context.startActivity(intent)
            if (context is Activity) {
                context.finish()
            }
        }

        /**
         * A topicCuid of 0 or less is left out. A null or blank messageId is left out, and " a1 "
         * is sent as "a1".
         */
        @JvmStatic
        fun createTopicShareIntent(context: Context, messageId: String?, topicCuid: Int, enteredViaShare: Boolean): Intent {
            val intent = Intent(context, TopicShareGuestViewController::class.java)
            if (topicCuid > 0) {
                intent.putExtra("share_topic_cuid", topicCuid)
            }
            val mId = messageId?.trim()?.takeIf { it.isNotEmpty() }
            if (mId != null) {
                intent.putExtra("share_message_id", mId)
            }
            intent.putExtra("entered_via_share_deep_link", enteredViaShare)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmStatic
        fun createLoginSheetIntent(activity: AppCompatActivity, initialPanel: LoginMode, topicCuid: Int): Intent {
            return createTopicShareIntent(activity, null, topicCuid, false).apply {
                putExtra("auto_present_login_sheet", true)
                // The panel is passed by enum name, so the receiver must map it back with the same
                // LoginMode names.
                putExtra("login_sheet_initial_panel", initialPanel.name)
                addFlags(268468224)
            }
        }

        @JvmStatic
        fun createLaunchIntent(context: Context, via: String): Intent {
            // On registration, the user id is kept both in memory and in preferences, so it
            // outlives the process. A null or blank id stores nothing.
            if (via == "register") {
                val uId = AppUtils.getUserId(context)?.trim().orEmpty()
                if (uId.isNotEmpty()) {
                    CampusRegistrationHelper.registeredUserId = uId
                    val prefs = context.applicationContext.getSharedPreferences("campus_registration_reminder", Context.MODE_PRIVATE)
                    prefs.edit().putString("registered_user_id", uId).apply()
                }
            }

            // Pending invite and deep-link state is cleared, so a fresh launch does not replay an
            // earlier link.
            val appUtil = context.applicationContext.getSharedPreferences("qlb_deep_link", Context.MODE_PRIVATE)
            appUtil.edit().remove("pending_invite_no").apply()

            AppUtils.pendingCuid = null
            AppUtils.pendingMsgId = null
            AppUtils.deepLinkSource = null

            val isPreview = com.bumptech.glide.b_2.z(context)
            // InterestSelectionActivity is chosen when com.bumptech.glide.b_2.z returns true, and
            // LanvivikViewController otherwise.
            val targetClass = if (isPreview) InterestSelectionActivity::class.java else LanvivikViewController::class.java

            val intent = Intent(context, targetClass)
            intent.addFlags(268468224)
            intent.putExtra("initial", 1)
            intent.putExtra("session_hint_logged_in", true)
            intent.putExtra("cold_start_via", via)
            intent.putExtra("registration_preloaded_home", false)
            return intent
        }

        @JvmStatic
        fun bindPhoto(
            photo: ImageView,
            url: String,
            callback: (() -> Unit)?,
            existingContainer: TouchReleaseLayout?,
            cropTopInset: Boolean
        ): LivePhotoPlayer? {
            // Returns null without touching the view tree when the URL has no live id or the photo
            // has no ViewGroup parent.
            val id = LivePhotoManager.extractLiveId(url) ?: return null
            val parent = photo.parent as? ViewGroup ?: return null

            // Reuse the given or existing wrapper, otherwise wrap the photo in a new one at the same position.
            val container = existingContainer ?: if (parent is TouchReleaseLayout) {
                // An existing TouchReleaseLayout parent is reused, so repeated binds do not nest
                // wrappers.
                parent
            } else {
                val index = parent.indexOfChild(photo)
                val layoutParams = photo.layoutParams
                parent.removeView(photo)
                val newContainer = TouchReleaseLayout(photo.context)
                // The wrapper takes the photo's index and layout params, so sibling order and
                // sizing stay the same. The photo then fills the wrapper.
                parent.addView(newContainer, index, layoutParams)
                newContainer.addView(photo, FrameLayout.LayoutParams(-1, -1))
                newContainer
            }

            return LivePhotoPlayer(photo, id, callback ?: {}, container, cropTopInset)
        }

        /**
         * Only the first four bytes, "GIF8", are compared, but fewer than 6 bytes always gives
         * false.
         */
        @JvmStatic
        fun isGif(data: ByteArray): Boolean {
            if (data.size < 6) return false
            return data[0] == 'G'.code.toByte() &&
                    data[1] == 'I'.code.toByte() &&
                    data[2] == 'F'.code.toByte() &&
                    data[3] == '8'.code.toByte()
        }

        /**
         * The result is truncated toward zero. For example, 44dp at density 2.75 gives 121px.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).toInt()

        @JvmStatic
        fun configureHeaderRow(row: LinearLayout, contentLayout: ViewGroup?) {
            val barHeight = dpToPx(row.context, 44f)
            val sideMargin = dpToPx(row.context, 8f)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(sideMargin, 0, sideMargin, 0)
            // The row's layout params must be MarginLayoutParams, or the cast throws.
            val lp = row.layoutParams as ViewGroup.MarginLayoutParams
            lp.height = barHeight
            // The negative margins cancel the content layout's padding, so the row reaches the
            // edges. Turning off clipToPadding keeps the part inside the padding visible.
            lp.topMargin = -(contentLayout?.paddingTop ?: 0)
            lp.leftMargin = -(contentLayout?.paddingLeft ?: 0)
            lp.rightMargin = -(contentLayout?.paddingRight ?: 0)
            row.layoutParams = lp
            contentLayout?.clipToPadding = false
        }

        @JvmStatic
        fun createTitleBar(
            layout: ConstraintLayout,
            activity: AppCompatActivity,
            title: String,
            reversedTextSize: Float,
            onBack: (() -> Unit)?
        ): CenteredNavBar {
            val topOffset = ShareUtils.designToPx(activity, reversedTextSize).toInt()
            val leftPadding = dpToPx(activity, 8f)
            val buttonSize = dpToPx(activity, 44f)
            val btn = createBackButton(activity, onBack)
            btn.id = View.generateViewId()
            val btnLp = ConstraintLayout.LayoutParams(buttonSize, buttonSize).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = topOffset
                setMarginStart(leftPadding)
            }
            btn.layoutParams = btnLp
            val tv = TextView(activity).apply {
                id = View.generateViewId()
                text = title
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                textSize = ShareUtils.designToSp(activity, 34f)
                includeFontPadding = false
            }
            val tvLp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constraining to the button's top and bottom centres the title vertically on the
                // button. Its start and end span the whole parent.
                topToTop = btn.id
                bottomToBottom = btn.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            tv.layoutParams = tvLp
            // The title is added before the button, so the button draws above the full-width title
            // and gets touches where they overlap.
            layout.addView(tv)
            layout.addView(btn)
            return CenteredNavBar(btn, tv)
        }

        @JvmStatic
        fun styleBackButton(button: ImageButton) {
            button.setImageResource(2131165404)
            button.clearColorFilter()
            button.contentDescription = "\u8fd4\u56de"
            button.scaleType = ImageView.ScaleType.CENTER
            button.setPadding(0, 0, 0, 0)
            button.background = ContextCompat.getDrawable(button.context, 2131165567)
        }

        @JvmStatic
        fun createBackButton(context: Context, onBack: (() -> Unit)?): ImageButton {
            return ImageButton(context).apply {
                styleBackButton(this)
                // createTitleBar replaces these FrameLayout params with constraint params.
                layoutParams = FrameLayout.LayoutParams(dpToPx(context, 44f), dpToPx(context, 44f)).apply {
                    leftMargin = dpToPx(context, 8f)
                    topMargin = 0
                }
                setOnClickListener(ActionClickListener2(8, onBack))
            }
        }

        @JvmStatic
        fun createTitleRow(
            context: Context,
            title: String,
            onBack: (() -> Unit)?,
            topPaddingValue: Int
        ): FrameLayout {
            val buttonSize = dpToPx(context, 44f)
            val buttonHeight = dpToPx(context, 44f)
            val sideMargin = dpToPx(context, 8f)
            // topPaddingValue is not applied; the vertical padding is a fixed 0dp.
            val topPadding = ShareUtils.designToPx(context, 0f).toInt()
            val bottomPadding = ShareUtils.designToPx(context, 0f).toInt()
            val row = FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(-1, -2)
                setPadding(sideMargin, topPadding, sideMargin, bottomPadding)
                // With both paddings at 0, the minimum height equals the 44dp button height.
                minimumHeight = topPadding + buttonHeight + bottomPadding
            }
            val titleLabel = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                textSize = ShareUtils.designToSp(context, 36f)
                setTypeface(null, Typeface.BOLD)
                layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            val backButton = ImageButton(context).apply {
                styleBackButton(this)
                layoutParams = FrameLayout.LayoutParams(buttonSize, buttonHeight).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                setOnClickListener(ActionClickListener2(9, onBack))
            }
            row.addView(titleLabel)
            row.addView(backButton)
            return row
        }

        @JvmStatic
        fun redactSensitive(data: String?): String {
            val raw = data ?: return ""
            if (raw.isEmpty()) return ""

            var out = raw
            // Redaction runs before truncation, so a value the cut would split still matches its
            // full pattern. Matching on key names ignores case.
            out = Pattern.compile("(?i)\"token\"\\s*:\\s*\"[^\"]*\"").matcher(out).replaceAll("\"token\":\"***\"")
            out = Pattern.compile("(?i)\"password\"\\s*:\\s*\"[^\"]*\"").matcher(out).replaceAll("\"password\":\"***\"")
            out = Pattern.compile("(?i)\"yzm\"\\s*:\\s*\"[^\"]*\"").matcher(out).replaceAll("\"yzm\":\"***\"")
            out = Pattern.compile("(?i)Bearer\\s+[A-Za-z0-9._\\-]+").matcher(out).replaceAll("Bearer ***")

            if (out.length > 160) {
                // The suffix reports the length of the unredacted input. For example, a
                // 300-character input gives 160 characters plus "…(len=300)".
                out = out.take(160) + "\u2026(len=${raw.length})"
            }
            return out
        }

        @JvmStatic
        fun getOversizeImageMessage(): String {
            val mbLimit = 10
            // The 10 MB figure matches the GIF size limit in decodeImage.
            return "动图大小超过 $mbLimit" + "MB，请选择更小的图片"
        }

        @JvmStatic
        fun registerPickers(activity: AppCompatActivity, onPicked: (Any?) -> Unit): HintController {
            // registerForActivityResult must be called before the activity reaches STARTED. Both
            // callbacks hand a picked image's Uri to onPicked: the system photo picker and the
            // intent fallback that HintController.launchPhotoPicker sends.
            val takeLauncher = activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> if (uri != null) onPicked(uri) }
            val pickLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val uri = if (result.resultCode == Activity.RESULT_OK) result.data?.data else null
                if (uri != null) onPicked(uri)
            }
            return HintController(activity, takeLauncher, pickLauncher)
        }

        // Other names the Java callers use for the members above: the tabs are topics (first),
        // live discussion, messages (third) and profile (fourth).
        @JvmStatic
        fun openFirstTab(activity: Activity, source: String, configure: Intent.() -> Unit) = openLanvivikTab(activity, source, configure)

        @JvmStatic
        fun openThirdTab(activity: Activity, source: String) = openMessageTab(activity, source)

        @JvmStatic
        fun openFourthTab(activity: Activity, source: String) = openProfileTab(activity, source)

        @JvmStatic
        fun setHeaderRow(row: LinearLayout, contentLayout: ViewGroup?) = configureHeaderRow(row, contentLayout)

        @JvmStatic
        fun asInt(default: Int, value: Any?): Int = toInt(value, default)

        @JvmStatic
        fun asString(value: Any?, defaultValue: String): String = toStringOrDefault(value, defaultValue)

        @JvmStatic
        fun previewOf(data: String?): String = redactSensitive(data)

        @JvmStatic
        fun goToLogin(context: Context) = AppUtils.requestLogin(context)

        @JvmStatic
        fun showMessage(context: Context, message: String, durationMs: Long, type: MessageType) =
            AppUtils.showToast(context, message, durationMs, type)

        @JvmStatic
        fun toMapList(value: Any?): List<Map<*, *>> = (value as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()

        /**
         * Values outside 0..1,000,000,000 or non-integer text give null. For example, "-1" and
         * "1.5" give null, while "42" gives 42.
         */
        @JvmStatic
        fun toIntInRange(value: Any?): Int? = value?.toString()?.toIntOrNull()?.takeIf { it in 0..1_000_000_000 }

        @JvmStatic
        fun toStringOrDefault(value: Any?, defaultValue: String): String = value?.toString() ?: defaultValue

        /** The same, for the Java callers, which pass the default first. */
        @JvmStatic
        fun toInt(default: Int, value: Any?): Int = toInt(value, default)

        @JvmStatic
        fun toInt(value: Any?, default: Int): Int {
            if (value == null) return default
            return when (value) {
                is Number -> value.toInt()
                is String -> value.toIntOrNull() ?: default
                is Boolean -> if (value) 1 else 0
                else -> default
            }
        }

        @JvmStatic
        fun toBoolean(value: Any?, default: Boolean): Boolean {
            if (value == null) return default
            return when (value) {
                is Boolean -> value
                is Number -> value.toInt() != 0
                is String -> listOf("true", "1", "yes").contains(value.lowercase())
                else -> default
            }
        }
    }

    /** The shared uploader (getSharedHelper), as HttpUploadCallback.shared.getInstance(). */
    fun getInstance(): HttpUploadCallback = getSharedHelper()

    fun getSharedHelper(): HttpUploadCallback {
        // The second null check inside the lock keeps two racing threads from each creating an
        // instance.
        return HttpUploadCallback.instance ?: synchronized(this) {
            HttpUploadCallback.instance ?: HttpUploadCallback().also { HttpUploadCallback.instance = it }
        }
    }

    fun getSharedLoader(context: ContextWrapper): VersionUpdateManager {
        return VersionUpdateManager.instance ?: synchronized(this) {
            // The application context is stored, so the shared instance does not hold on to an
            // Activity.
            VersionUpdateManager.instance ?: VersionUpdateManager(context.applicationContext).also {
                VersionUpdateManager.instance = it
            }
        }
    }

    @Synchronized
    fun log(message: String?, detail: String) {
        // Intentionally empty.
    }
}
