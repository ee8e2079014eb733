/*
 * Lets the user pick up to a set number of device images from MediaStore and returns their content
 * URIs to the caller. onCreate reads the limit and wires the views, then either loads at once or
 * asks for the read-images permission. loadLocalPhotos queries off the main thread and groups
 * photos into albums. buildRows then turns a photo list into date-header and photo rows for the
 * grid, while photos feeds the preview pager. Selection lives in the ordered selectedIds set,
 * which grid, preview and done buttons all read. A fast-scroll strip beside the grid maps touch Y
 * to scroll offset, shows a date bubble and auto-hides through the handler.
 */
package com.lordetor.qlb.utils

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lordetor.qlb.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.DateHeaderRow
import ui.DisplayUtils
import ui.PhotoAlbum
import app.campus.PhotoItem
import ui.PhotoRow
import app.campus.PickerAdapter

/**
 * Most state is public, and the companion helpers take the activity as a parameter and read and
 * write its fields directly.
 */
class AppPhotoPickerActivity : AppCompatActivity() {
    companion object {
        /**
         * Used as a zero duration: setFastScrollVisible compares its duration against this value
         * to choose the instant, non-animated path.
         */
        const val DEFAULT_FLAG = 0
        const val SELECTION_MODE_MULTIPLE = 1

        /**
         * A zero duration, or a gap under 0.02 (for example 0.99 toward 1), sets alpha directly
         * instead of starting a near-invisible animation.
         */
        fun animateAlpha(duration: Long, target: View, alpha: Float) {
            if (duration == 0L) {
                target.animate().cancel()
                target.alpha = alpha
                return
            }

            if (abs(target.alpha - alpha) < 0.02f) {
                target.animate().cancel()
                target.alpha = alpha
                return
            }

            // Cancelling first stops an earlier fade toward the old target from continuing to
            // change alpha alongside the new one.
            target.animate().cancel()
            target.animate().alpha(alpha).setDuration(duration).start()
        }

        /**
         * Skips a finishing or destroyed activity, since a dialog cannot be attached to a window
         * that is going away.
         */
        fun showRetryDialog(activity: AppPhotoPickerActivity, message: String) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("重试") { _, _ ->
                    activity.loadLocalPhotos()
                }
                .setNegativeButton("返回") { _, _ ->
                    activity.finish()
                }
                .setOnCancelListener {
                    // Back or a tap outside counts as cancel and closes the picker, so a dismissed
                    // error never leaves the user on an empty grid.
                    activity.finish()
                }
                .show()
        }

        /**
         * Runs from onScrolled for vertical movement. It returns during a thumb drag, because
         * scrollToFraction sets the bubble then. It also returns when the strip is hidden because
         * the list fits or has no dates.
         */
        fun onFastScrollTick(activity: AppPhotoPickerActivity) {
            if (activity.fastScrolling ||
                activity.fastScrollHitArea.visibility != View.VISIBLE
            ) {
                return
            }

            // Walks back from the first visible row to the nearest DateHeaderRow. With rows
            // [header A, photo, photo, header B, photo] and first visible 4, index 3 yields B.
            // With no visible position the label is null and the bubble text stays unchanged.
            val centeredDateLabel = if (activity.dateLabels.isNotEmpty()) {
                val position =
                    (activity.recyclerView.layoutManager as? GridLayoutManager)
                        ?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                if (position != RecyclerView.NO_POSITION) {
                    // 从当前位置向上查找所属的日期标题
                    (position downTo 0).firstNotNullOfOrNull { index ->
                        (activity.rows.getOrNull(index) as? DateHeaderRow)?.label
                    } ?: activity.dateLabels.firstOrNull()
                } else {
                    null
                }
            } else {
                null
            }

            centeredDateLabel?.let { dateLabel ->
                activity.fastScrollDateBubble.text = dateLabel
                activity.fastScrollDateBubble.visibility = View.VISIBLE
                activity.updateDateBubblePosition()
            }

            // From a fully hidden state the thumb and bubble appear instantly, while the track
            // stays hidden. If the strip is already active, the track fades out and the thumb and
            // bubble are forced to full opacity, which also cancels any fade-out still running.
            if (!activity.fastScrollActive) {
                activity.setFastScrollVisible(
                    visible = false,
                    visibleThumb = true,
                    visibleBubble = true,
                    animated = false
                )
            } else {
                // The threshold keeps each scroll frame from restarting a fade that is already
                // running or finished.
                if (activity.fastScrollTrack.alpha > 0.01f) {
                    activity.fastScrollTrack.animate().cancel()
                    activity.fastScrollTrack.animate().alpha(0f).setDuration(160L).start()
                }
                if (activity.fastScrollDateBubble.visibility != View.VISIBLE ||
                    activity.fastScrollDateBubble.alpha < 0.95f
                ) {
                    activity.fastScrollDateBubble.animate().cancel()
                    activity.fastScrollDateBubble.visibility = View.VISIBLE
                    activity.fastScrollDateBubble.alpha = 1f
                }
                if (activity.fastScrollThumb.alpha < 0.95f) {
                    activity.fastScrollThumb.animate().cancel()
                    activity.fastScrollThumb.alpha = 1f
                }
            }

            // Each tick restarts the 750 ms timer, so the indicator hides 750 ms after the last
            // scroll movement.
            activity.scheduleHideFastScroll()
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, as the result API requires. A denial closes the picker.
     */
    val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            loadLocalPhotos()
        } else {
            finish()
        }
    }

    lateinit var topBarLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var albumRecyclerView: RecyclerView
    lateinit var previewContainer: FrameLayout
    lateinit var previewPager: ViewPager2
    lateinit var doneButton: TextView
    lateinit var previewDoneButton: TextView
    lateinit var previewCheckView: TextView
    lateinit var fastScrollHitArea: FrameLayout
    lateinit var fastScrollTrack: View
    lateinit var fastScrollThumb: View
    lateinit var fastScrollDateBubble: TextView
    lateinit var albumTitle: TextView
    lateinit var albumTitleButton: LinearLayout

    /**
     * Clamped to 1..9 in onCreate. A value of 1 is single-pick mode, where the first selection
     * finishes the activity.
     */
    @JvmField
    var selectionLimit = 1

    /**
     * Insertion order is the selection order: selectionNumberOf numbers photos by it, and
     * finishWithSelection returns URIs in it.
     */
    val selectedIds = linkedSetOf<Long>()
    /**
     * Mixed DateHeaderRow and PhotoRow items rebuilt by buildRows. The span lookup and
     * onFastScrollTick index it by adapter position.
     */
    var rows: List<Any> = emptyList()
    /**
     * Photos of the shown list without headers. previewPosition indexes into it.
     */
    @JvmField
    var photos: List<PhotoItem> = emptyList()
    /**
     * The first entry is the "recents" album holding every photo, followed by one album per bucket
     * in first-seen order.
     */
    var albums: List<PhotoAlbum> = emptyList()
    var currentAlbumId: String = "recents"
    /**
     * Header labels in row order. scrollToFraction maps a drag fraction linearly onto this list.
     */
    var dateLabels: List<String> = emptyList()

    var pendingScrollPosition = 0
    /**
     * True while the thumb is being dragged. It makes onFastScrollTick and scheduleHideFastScroll
     * return early.
     */
    var fastScrolling = false
    /**
     * Set only by an accepted ACTION_DOWN. MOVE, UP and CANCEL are handled only while it is set.
     */
    var fastScrollDragging = false
    /**
     * Records whether setFastScrollVisible last left the track, thumb or bubble shown.
     */
    var fastScrollActive = false

    /**
     * Current preview page. It is updated by onPageSelected and also used as an index into photos.
     */
    @JvmField
    var previewPosition = 0

    /**
     * Runs the delayed hide on the main thread. hideScrollTask keeps the pending Runnable, so a
     * new schedule, setFastScrollVisible or onDestroy can cancel it.
     */
    val handler = Handler(Looper.getMainLooper())
    var hideScrollTask: Runnable? = null

    /**
     * The grid, album list and preview pager each get their own PickerAdapter over this activity,
     * built with the integer arguments 1, 0 and 2.
     */
    lateinit var adapter: PickerAdapter
    lateinit var albumAdapter: PickerAdapter
    lateinit var previewAdapter: PickerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_photo_picker)

        // A missing extra gives 1, and out-of-range values are clamped, for example 0 to 1 and 20
        // to 9.
        selectionLimit = intent.getIntExtra("selection_limit", 1).coerceIn(1, 9)

        val rootLayout = findViewById<LinearLayout>(R.id.rootLayout)
        topBarLayout = findViewById(R.id.topBarLayout)
        recyclerView = findViewById(R.id.recyclerView)
        albumRecyclerView = findViewById(R.id.albumRecyclerView)
        previewContainer = findViewById(R.id.previewContainer)
        previewPager = findViewById(R.id.previewPager)
        doneButton = findViewById(R.id.doneButton)
        previewDoneButton = findViewById(R.id.previewDoneButton)
        previewCheckView = findViewById(R.id.previewCheckView)
        albumTitle = findViewById(R.id.albumTitle)
        albumTitleButton = findViewById(R.id.albumTitleButton)
        fastScrollHitArea = findViewById(R.id.fastScrollHitArea)
        fastScrollTrack = findViewById(R.id.fastScrollTrack)
        fastScrollThumb = findViewById(R.id.fastScrollThumb)
        fastScrollDateBubble = findViewById(R.id.fastScrollDateBubble)

        findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.backButton).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.previewBackButton).setOnClickListener {
            hidePreview()
        }
        doneButton.setOnClickListener {
            finishWithSelection()
        }
        previewDoneButton.setOnClickListener {
            finishWithSelection()
        }
        // Tapping the album title switches topBarLayout between VISIBLE and GONE.
        albumTitleButton.setOnClickListener {
            topBarLayout.visibility =
                if (topBarLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // toggleSelection returns true only when a photo was added. In single mode that has
        // already finished the activity, so the preview is only hidden. Otherwise the check mark
        // is redrawn.
        previewCheckView.setOnClickListener {
            val photo = photos.getOrNull(previewPosition) ?: return@setOnClickListener
            if (toggleSelection(photo) && selectionLimit <= 1) {
                hidePreview()
            } else {
                updatePreviewCheck()
            }
        }

        // Sizes come from dpToPx with floors: the hit strip is at least 24 px wide, the track 10,
        // and the thumb 6 wide by 44 tall.
        val fastScrollHitWidth = Math.max(24f, DisplayUtils.dpToPx(this, 28f)).toInt()
        val thumbWidth = Math.max(10f, DisplayUtils.dpToPx(this, 12f)).toInt()
        val thumbActiveWidth = Math.max(6f, DisplayUtils.dpToPx(this, 8f)).toInt()
        val thumbHeight = Math.max(44f, DisplayUtils.dpToPx(this, 52f)).toInt()

        // The grid's end margin equals the strip width, so the strip never covers the last column.
        // Each cast requires these views' parents to be FrameLayouts.
        recyclerView.layoutParams = (recyclerView.layoutParams as FrameLayout.LayoutParams).apply {
            marginEnd = fastScrollHitWidth
        }
        fastScrollHitArea.layoutParams = (fastScrollHitArea.layoutParams as FrameLayout.LayoutParams).apply {
            width = fastScrollHitWidth
        }
        fastScrollTrack.layoutParams = (fastScrollTrack.layoutParams as FrameLayout.LayoutParams).apply {
            width = thumbWidth
        }
        fastScrollThumb.layoutParams = (fastScrollThumb.layoutParams as FrameLayout.LayoutParams).apply {
            width = thumbActiveWidth
            height = thumbHeight
        }
        (fastScrollDateBubble.layoutParams as FrameLayout.LayoutParams).marginEnd =
            fastScrollHitWidth + DisplayUtils.dpToPx(this, 10f).toInt()
        // Declining DOWN while the strip is hidden lets the touch fall through, and no later
        // events of that gesture arrive here. An accepted DOWN shows all three parts and jumps to
        // the touched position.
        fastScrollHitArea.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (fastScrollHitArea.visibility != View.VISIBLE) {
                        return@setOnTouchListener false
                    }
                    fastScrollDragging = true
                    fastScrolling = true
                    setFastScrollVisible(
                        visible = true,
                        visibleThumb = true,
                        visibleBubble = true,
                        animated = true
                    )
                    scrollToFraction(fractionFromTouchY(event.y))
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!fastScrollDragging) {
                        return@setOnTouchListener false
                    }
                    scrollToFraction(fractionFromTouchY(event.y))
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (!fastScrollDragging) {
                        return@setOnTouchListener false
                    }
                    fastScrolling = false
                    fastScrollDragging = false
                    // Release fades everything out at once instead of waiting for the 750 ms hide
                    // timer.
                    setFastScrollVisible(false, visibleThumb = false, visibleBubble = false, animated = true)
                    true
                }

                else -> false
            }
        }

        // Four columns. A header spans all 4, so each date starts a new line: a header followed by
        // 5 photos lays out as 4 photos, then 1 on the next line.
        recyclerView.layoutManager = GridLayoutManager(this, 4).apply {
            // 日期标题占满一整行
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (rows.getOrNull(position) is DateHeaderRow) 4 else 1
            }
        }
        adapter = PickerAdapter(this, 1).also { recyclerView.adapter = it }
        // Any relayout, such as first layout, a resize or new data, rechecks whether the content
        // overflows and moves the thumb.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateFastScrollVisibility()
            updateThumbPosition()
        }
        // Every scroll moves the thumb. During a drag, scrollBy also lands here, and
        // onFastScrollTick then returns early.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateThumbPosition()
                if (dy != 0) {
                    onFastScrollTick(this@AppPhotoPickerActivity)
                }
            }
        })

        albumAdapter = PickerAdapter(this, 0)
        albumRecyclerView.layoutManager = LinearLayoutManager(this)
        albumRecyclerView.adapter = albumAdapter

        previewAdapter = PickerAdapter(this, 2).also { previewPager.adapter = it }
        // updatePreviewCheck does nothing while the preview container is hidden, so only the index
        // sticks in that case.
        previewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                previewPosition = position
                updatePreviewCheck()
            }
        })

        // In single mode a selection finishes on its own, so both done buttons are hidden.
        // INVISIBLE keeps the top-bar button's space, while GONE removes the preview button.
        if (selectionLimit <= 1) {
            doneButton.visibility = View.INVISIBLE
            previewDoneButton.visibility = View.GONE
        } else {
            updateDoneButtons()
        }

        // Back closes an open preview first, and only otherwise leaves the picker.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (previewContainer.visibility == View.VISIBLE) {
                        hidePreview()
                    } else {
                        finish()
                    }
                }
            }
        )

        // From Android 13 (API 33), image access uses READ_MEDIA_IMAGES instead of the storage
        // permission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadLocalPhotos()
        } else {
            pickerLauncher.launch(permission)
        }
    }

    /**
     * Removes a pending hide so it cannot run against views of a destroyed activity.
     */
    override fun onDestroy() {
        hideScrollTask?.let(handler::removeCallbacks)
        super.onDestroy()
    }

    /**
     * The coroutine is tied to the lifecycle. The query runs on Dispatchers.IO, and the results
     * are applied back on the main thread. Any exception from the query or grouping shows the
     * retry dialog instead.
     */
    fun loadLocalPhotos() {
        lifecycleScope.launch {
            val loaded = try {
                withContext(Dispatchers.IO) {
                    // 从媒体库读取图片，并按相册分组
                    val allPhotos = mutableListOf<PhotoItem>()
                    // getOrPut keeps the first name seen per bucket. The linked maps keep
                    // first-appearance order, so with newest-first rows the albums are ordered by
                    // their newest photo.
                    val bucketNames = LinkedHashMap<String, String>()
                    val bucketPhotos = LinkedHashMap<String, MutableList<PhotoItem>>()
                    val projection = arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    )
                    // A null cursor leaves every list empty, so only an empty recents album is
                    // produced.
                    contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        "${MediaStore.Images.Media.DATE_ADDED} DESC"
                    )?.use { cursor ->
                        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                        val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                        val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        while (cursor.moveToNext()) {
                            val id = cursor.getLong(idColumn)
                            // DATE_ADDED is in seconds and is scaled to milliseconds, for example
                            // 60 becomes 60000.
                            val photo = PhotoItem(
                                id,
                                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                                cursor.getLong(dateColumn) * 1000L
                            )
                            allPhotos.add(photo)
                            val bucketId = cursor.getString(bucketIdColumn)
                            // A photo with no bucket id appears only in the recents album.
                            if (bucketId != null) {
                                bucketNames.getOrPut(bucketId) { cursor.getString(bucketNameColumn).orEmpty() }
                                bucketPhotos.getOrPut(bucketId) { mutableListOf() }.add(photo)
                            }
                        }
                    }
                    // The recents album and the bucket albums share the same PhotoItem objects.
                    val loadedAlbums = listOf(PhotoAlbum("recents", "最近项目", allPhotos)) +
                        bucketPhotos.map { (bucketId, list) ->
                            PhotoAlbum(bucketId, bucketNames[bucketId].orEmpty(), list)
                        }
                    loadedAlbums to allPhotos
                }
            } catch (e: Exception) {
                showRetryDialog(this@AppPhotoPickerActivity, "加载图片失败")
                return@launch
            }
            // Once loading succeeds, the grid always shows all photos, whatever album was shown
            // before.
            albums = loaded.first
            albumAdapter.notifyDataSetChanged()
            buildRows(loaded.second)
        }
    }

    /**
     * Walks the list in order and adds a header whenever the local calendar day changes from the
     * previous photo, so it relies on date-sorted input. Photos at 10:00 and 08:00 today and 21:00
     * yesterday give [today, photo, photo, yesterday, photo].
     */
    fun buildRows(photoList: List<PhotoItem>) {
        photos = photoList
        val mapped = mutableListOf<Any>()
        val calendar = Calendar.getInstance()
        var lastDay = -1L
        for (photo in photoList) {
            // Timestamps of zero or below are treated as the epoch.
            val date = photo.timestampMs.takeIf { it > 0L }?.let(::Date) ?: Date(0)
            calendar.time = date
            // Cutting the time to local midnight gives one key per calendar day.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val day = calendar.timeInMillis
            if (day != lastDay) {
                lastDay = day
                // Today and yesterday are matched on both year and day of year. Subtracting a day
                // through DAY_OF_YEAR rolls back into the previous year, so a photo from that last
                // day still matches on 1 January.
                val photoCal = Calendar.getInstance().apply { time = date }
                val todayCal = Calendar.getInstance()
                val yesterdayCal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
                val label = when {
                    photoCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) &&
                        photoCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR) -> "今天"

                    photoCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR) &&
                        photoCal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR) -> "昨天"

                    // Other dates in the current year omit the year, while older ones include it.
                    // Both use the CHINA locale.
                    photoCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) ->
                        SimpleDateFormat("M月d日", Locale.CHINA).format(date)

                    else ->
                        SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date)
                }
                mapped.add(DateHeaderRow(label))
            }
            mapped.add(PhotoRow(photo))
        }
        // A new instance of the SimpleDateFormat objects above is built for each day header, and
        // the labels are stored here in header order.
        rows = mapped
        dateLabels = mapped.filterIsInstance<DateHeaderRow>().map { it.label }
        adapter.notifyDataSetChanged()
        previewAdapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
        // Posting waits for the new rows to be laid out, so the scroll range used for visibility
        // and thumb position is current.
        recyclerView.post {
            updateFastScrollVisibility()
            updateThumbPosition()
        }
    }

    /**
     * For example, y of 150 in a 600 px strip gives 0.25, and a finger dragged above the strip
     * gives 0. Height is forced to at least 1 to avoid dividing by zero before layout.
     */
    fun fractionFromTouchY(y: Float): Float {
        val height = fastScrollHitArea.height.coerceAtLeast(1)
        return (y / height).coerceIn(0f, 1f)
    }

    /**
     * Does nothing while dragging. Otherwise it replaces any pending hide with a new one 750 ms
     * out.
     */
    fun scheduleHideFastScroll() {
        if (fastScrolling) return
        hideScrollTask?.let(handler::removeCallbacks)
        val action = Runnable {
            setFastScrollVisible(
                visible = false,
                visibleThumb = false,
                visibleBubble = false,
                animated = true
            )
        }
        hideScrollTask = action
        handler.postDelayed(action, 750L)
    }

    /**
     * Scrollable range is content minus viewport. With range 2000, fraction 0.25 and current
     * offset 800, the target is 500 and scrollBy moves -300. stopScroll halts a fling that would
     * otherwise fight the jump.
     */
    fun scrollToFraction(fraction: Float) {
        val safeFraction = fraction.coerceIn(0f, 1f)
        val range = recyclerView.computeVerticalScrollRange()
            .minus(recyclerView.computeVerticalScrollExtent())
            .coerceAtLeast(0)
        val targetOffset = (range * safeFraction).roundToInt()
        val currentOffset = recyclerView.computeVerticalScrollOffset()
        recyclerView.stopScroll()
        recyclerView.scrollBy(0, targetOffset - currentOffset)
        updateThumbPosition()
        // 根据滚动比例更新日期指示
        if (dateLabels.isNotEmpty()) {
            // The label is chosen linearly by fraction, not from the row at the new offset. With 5
            // labels and 0.6, 0.6×4=2.4 rounds to index 2.
            val labelIndex = (safeFraction * (dateLabels.size - 1)).roundToInt()
                .coerceIn(0, dateLabels.lastIndex)
            fastScrollDateBubble.text = dateLabels[labelIndex]
            fastScrollDateBubble.visibility = View.VISIBLE
            updateDateBubblePosition()
        }
    }

    /**
     * Returns the 1-based place in selection order, or null if the photo is not selected. With
     * [42, 7] selected, id 7 gives 2.
     */
    fun selectionNumberOf(photoId: Long): Int? {
        val index = selectedIds.indexOfFirst { it == photoId }
        return if (index >= 0) index + 1 else null
    }

    /**
     * Centers the bubble on the thumb in parent coordinates. It treats the thumb's untranslated
     * top as the hit area's top, then subtracts the bubble's own top to turn that into a
     * translation.
     */
    fun updateDateBubblePosition() {
        val trackTop = fastScrollHitArea.top.toFloat()
        val thumbCenterY = trackTop + fastScrollThumb.translationY + fastScrollThumb.height / 2f
        fastScrollDateBubble.translationY = thumbCenterY - fastScrollDateBubble.height / 2f - fastScrollDateBubble.top
    }

    /**
     * Returns before layout, when either height is zero. Range is floored at 1 so content that
     * fits gives fraction 0. Translation works out to max(track−thumb, 0)×fraction, so a 600 px
     * track, a 52 px thumb and 0.5 give 274.
     */
    fun updateThumbPosition() {
        val trackHeight = fastScrollHitArea.height
        val thumbHeight = fastScrollThumb.height
        if (trackHeight <= 0 || thumbHeight <= 0) return

        val range = recyclerView.computeVerticalScrollRange()
            .minus(recyclerView.computeVerticalScrollExtent())
            .coerceAtLeast(1)
        val offset = recyclerView.computeVerticalScrollOffset()
        val fraction = offset.toFloat() / range.toFloat()
        val centerY = (max(
            trackHeight - thumbHeight / 2f,
            thumbHeight / 2f
        ) - thumbHeight / 2f) * fraction.coerceIn(0f, 1f) + thumbHeight / 2f
        fastScrollThumb.translationY = centerY - thumbHeight / 2f
        updateDateBubblePosition()
    }

    /**
     * Every call cancels the pending auto-hide. The track and thumb change only alpha, while the
     * bubble also toggles visibility. A cancelled fade-out skips its end action, so the bubble is
     * not set GONE after being shown again.
     */
    fun setFastScrollVisible(
        visible: Boolean,
        visibleThumb: Boolean,
        visibleBubble: Boolean,
        animated: Boolean
    ) {
        hideScrollTask?.let(handler::removeCallbacks)
        val duration = if (animated) 160L else DEFAULT_FLAG.toLong()
        fastScrollActive = visible || visibleThumb || visibleBubble

        animateAlpha(duration, fastScrollTrack, if (visible) 1f else 0f)
        animateAlpha(duration, fastScrollThumb, if (visibleThumb) 1f else 0f)

        if (visibleBubble) {
            fastScrollDateBubble.visibility = View.VISIBLE
            animateAlpha(duration, fastScrollDateBubble, 1f)
        } else if (duration == DEFAULT_FLAG.toLong()) {
            fastScrollDateBubble.animate().cancel()
            fastScrollDateBubble.alpha = 0f
            fastScrollDateBubble.visibility = View.GONE
        } else {
            fastScrollDateBubble.animate().cancel()
            fastScrollDateBubble.animate().alpha(0f).setDuration(duration).withEndAction {
                fastScrollDateBubble.visibility = View.GONE
            }.start()
        }
    }

    /** A tap on a grid photo's check mark selects or deselects it. */
    fun handlePhotoClick(photo: PhotoItem) {
        toggleSelection(photo)
    }

    /** Shows the photos of the album picked in the album list. */
    fun selectAlbum(album: PhotoAlbum) {
        currentAlbumId = album.id
        albumTitle.text = album.name
        buildRows(album.photos)
    }

    /**
     * Returns true only when a photo was added. Removing a photo rebinds the whole grid, because
     * later selection numbers shift: removing a from [a, b, c] makes b number 1.
     */
    fun toggleSelection(photo: PhotoItem): Boolean {
        val id = photo.photoId
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
            updateDoneButtons()
            adapter.notifyDataSetChanged()
            updatePreviewCheck()
            return false
        }

        // For example, with a limit of 3 and 3 already chosen, it shows the limit message and
        // leaves the selection unchanged.
        if (selectedIds.size >= selectionLimit) {
            showCustomToasty(
                this,
                "最多 $selectionLimit 张图片",
                700L,
                ToastType.INFO
            )
            return false
        }

        selectedIds.add(id)
        updateDoneButtons()
        if (selectionLimit <= 1) {
            finishWithSelection()
            return true
        }
        adapter.notifyDataSetChanged()
        updatePreviewCheck()
        return true
    }

    /**
     * Maps the selected ids to URIs in selection order, checking the current list first and the
     * other albums only if an id is missing there. putIfAbsent keeps entries from the current
     * list. Ids that are still unknown are dropped, and if none resolve the activity stays open.
     */
    fun finishWithSelection() {
        if (selectedIds.isEmpty()) {
            return
        }

        val photoMap = photos.associateBy { it.photoId }.toMutableMap()
        if (selectedIds.any { !photoMap.containsKey(it) }) {
            albums.flatMap { it.photos }.forEach { photo ->
                photoMap.putIfAbsent(photo.photoId, photo)
            }
        }

        val uris = selectedIds.mapNotNull { photoMap[it]?.uri }
        if (uris.isEmpty()) {
            return
        }

        // The caller receives RESULT_OK with an ArrayList of Uri under "selected_uris".
        val result = Intent().putParcelableArrayListExtra("selected_uris", ArrayList(uris))
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Rebinds the grid so selection changes made in the preview appear in it.
     */
    fun hidePreview() {
        previewContainer.visibility = View.GONE
        adapter.notifyDataSetChanged()
        updateDoneButtons()
    }

    /**
     * Both buttons are enabled only with at least one selection, and the label carries the count.
     * The preview button is also dimmed to 0.45 when disabled.
     */
    fun updateDoneButtons() {
        val text = if (selectedIds.isEmpty()) {
            "完成"
        } else {
            "完成(${selectedIds.size})"
        }
        val enabled = selectedIds.isNotEmpty()
        doneButton.isEnabled = enabled
        doneButton.text = text
        previewDoneButton.isEnabled = enabled
        previewDoneButton.text = text
        previewDoneButton.alpha = if (enabled) 1f else 0.45f
    }

    /**
     * Does nothing unless the preview is shown and previewPosition is a valid index. A selected
     * photo shows its number in multi mode and a check mark in single mode.
     */
    fun updatePreviewCheck() {
        if (previewContainer.visibility != View.VISIBLE) return
        val photo = photos.getOrNull(previewPosition) ?: return
        val selectionNumber = selectionNumberOf(photo.photoId)
        if (selectionNumber != null) {
            previewCheckView.setBackgroundResource(R.drawable.bg_button_photo_check_selected)
            previewCheckView.text = if (selectionLimit > 1) selectionNumber.toString() else "✓"
        } else {
            previewCheckView.setBackgroundResource(R.drawable.bg_button_photo_check_unselected)
            previewCheckView.text = ""
        }
    }

    fun updateFastScrollVisibility() {
        // The 1 px tolerance keeps a list that only rounds past the viewport from counting as
        // scrollable.
        val canScroll = recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent() + 1
        val shouldShow = canScroll && dateLabels.isNotEmpty()
        // Showing the strip only enables touches. The parts stay hidden until a drag or a scroll
        // tick reveals them, whereas hiding it also clears them instantly.
        fastScrollHitArea.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (!shouldShow || dateLabels.isEmpty()) {
            setFastScrollVisible(
                visible = false,
                visibleThumb = false,
                visibleBubble = false,
                animated = false
            )
        }
    }

}
