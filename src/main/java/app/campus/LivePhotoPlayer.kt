/*
 * Overlays a live photo's short video on a still image inside a TouchReleaseLayout. It adds a
 * label and a sound button to that layout and hooks release, window-state, attach and long-click
 * callbacks. It starts a delayed play when the layout is visible and stops playback when it is
 * not. play() issues a fresh token, removes any old VideoView and launches VideoCacheTask with
 * that token. playVideo inserts a VideoView whose listeners all carry the same token. A weak
 * static reference lets only one player show video at a time, and release() must run last to
 * detach everything.
 */
package app.campus

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bcp.PreDrawAdjuster
import app.emoji.LongClickHandler
import app.interest.ViewActionRunner
import app.school.CallbackHandler
import com.github.chrisbanes.photoview.PhotoView
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LivePhotoPlayer(
    val imageView: ImageView,
    val imagePath: String,
    val imageSource: () -> Unit,
    @JvmField val container: TouchReleaseLayout,
    @JvmField val inline: Boolean,
) {
    /**
     * SupervisorJob keeps one failed child job from cancelling the others; Main.immediate runs
     * launched code at once when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        System.nanoTime()
    }

    /**
     * pending doubles as the mute flag: updateVolume sets volume 0 and updateSoundButton shows the
     * silent icon while it is true, so a player starts muted.
     */
    @JvmField val playbackState = LivePlaybackState().apply {
        isFullscreen = true
        pending = true
    }
    /**
     * b is read by updateAlpha: true keeps imageView fully opaque, false makes it transparent.
     */
    @JvmField val progressToken = LivePlaybackToken().apply { b = true }
    @JvmField val label = TextView(container.context).apply {
        text = "◉ 实况"
        textSize = 13f
        setTextColor(Color.WHITE)
        setBackgroundColor(0x77000000)
        setPadding(dp(8), dp(5), dp(8), dp(5))
        contentDescription = "重播实况照片"
    }
    @JvmField val soundButton = ImageButton(container.context).apply {
        setImageResource(android.R.drawable.ic_lock_silent_mode)
        setColorFilter(Color.WHITE)
        background = GradientDrawable().apply {
            setColor(0x66000000)
            cornerRadius = dp(22).toFloat()
        }
        contentDescription = "开启实况声音"
        visibility = View.GONE
    }
    @JvmField val preDrawListener = PreDrawAdjuster(2, this)
    val attachListener = ViewAttachListener(this)
    @JvmField var videoPath: String? = null
    @JvmField var videoView: VideoView? = null
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var observer: ViewTreeObserver? = null
    @JvmField var playing = false
    @JvmField var autoReplay = false
    @JvmField var released = false
    @JvmField var loadAttempt = 0
    @JvmField var delayJob: Job? = null
    @JvmField var loadJob: Job? = null

    companion object {
        // The player currently showing video; starting another one stops it
        var activePlayer: WeakReference<LivePhotoPlayer>? = null

        @JvmStatic
        fun playVideo(player: LivePhotoPlayer, file: File, token: Long, prepareElapsed: Long) {
            val startTime = System.nanoTime()
            val video = VideoView(player.container.context).also {
                player.videoView = it
            }
            // Index 0 places the video beneath the label and sound button, which were added
            // earlier and stay on top.
            player.container.addView(
                video, 0,
                FrameLayout.LayoutParams(-1, -1, Gravity.CENTER)
            )
            video.setOnPreparedListener(VideoPreparedListener(
                player, video, token, startTime, prepareElapsed
            ))
            video.setOnInfoListener(VideoInfoListener(
                player, video, token, prepareElapsed
            ))
            video.setOnCompletionListener(VideoCompletionListener(player, video, token))
            video.setOnErrorListener(PlaybackErrorListener(player, video, token))
            // setAudioFocusRequest needs API 26; a muted (pending) player passes 0 so no audio
            // focus is requested, while an unmuted one passes 3.
            if (Build.VERSION.SDK_INT >= 26) {
                var mode = 3
                if (player.playbackState.pending) mode = 0
                video.setAudioFocusRequest(mode)
            }
            video.setVideoURI(Uri.fromFile(file))
            video.start()
        }
    }

    init {
        // Both views sit at the top-left of the container, so they overlap unless positioned
        // elsewhere.
        container.addView(label, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.LEFT))
        container.addView(soundButton, FrameLayout.LayoutParams(dp(44), dp(44), Gravity.TOP or Gravity.LEFT))
        container.setOnRelease(CallbackHandler(4, this))
        container.setOnWindowStateChanged(ViewActionRunner(20, this))
        imageView.setOnLongClickListener(LongClickHandler(8, this))
        label.setOnClickListener(ActionClickListener(this, 0))
        soundButton.setOnClickListener(ActionClickListener(this, 1))
        container.addOnAttachStateChangeListener(attachListener)
        if (!inline) ViewAttachHelper.bindTag(imageView, imagePath)
        // The attach listener only reacts to later attach events, so a container that is already
        // attached gets its pre-draw listener and delayed play here. A dead ViewTreeObserver is
        // replaced with the current one.
        if (container.isAttachedToWindow) {
            if (observer == null || !observer!!.isAlive) {
                observer = container.viewTreeObserver
                observer!!.addOnPreDrawListener(preDrawListener)
            }
            scheduleDelayedPlay()
        }
    }

    fun updateAlpha() {
        imageView.alpha = if (progressToken.b) 1f else 0f
    }

    fun updateVolume() {
        val volume = if (playbackState.pending) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
    }

    /**
     * Idempotent through released. stopPlayback runs before scope.cancel, and then every listener
     * and view this player added is detached. The observer is touched only while alive, because a
     * dead observer throws.
     */
    fun release() {
        if (released) return
        released = true
        playbackState.setLoading(false)
        stopPlayback()
        scope.cancel()
        observer?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        observer = null
        container.setOnRelease(null)
        container.setOnWindowStateChanged(null)
        container.removeOnAttachStateChangeListener(attachListener)
        if (!inline) {
            ViewAttachHelper.unbind(imageView)
        }
        container.removeView(label)
        container.removeView(soundButton)
    }

    /**
     * Rounds half up. For example, at density 2.75, dp(8) = 8 × 2.75 + 0.5 = 22.5, truncated to 22
     * pixels.
     */
    fun dp(value: Int): Int {
        return (value * container.resources.displayMetrics.density + 0.5f).toInt()
    }

    // Visible on screen; inside a ViewPager2 only the settled current page counts
    fun isOnScreen(): Boolean {
        var view: View = container
        // All four window checks must pass first. getGlobalVisibleRect returning false means the
        // container is fully clipped.
        if (view.isAttachedToWindow && view.isShown && view.hasWindowFocus() && view.windowVisibility == View.VISIBLE) {
            if (!view.getGlobalVisibleRect(Rect())) return false
            var parent = view.parent
            // Walks every ancestor, so a nested pager anywhere above the container is checked.
            // Only a RecyclerView whose direct parent is a ViewPager2 triggers the page test.
            while (parent is View) {
                if (parent is RecyclerView) {
                    val pager = parent.parent
                    if (pager is ViewPager2) {
                        val itemView = parent.findContainingItemView(view)
                        val holder = if (itemView == null) null else parent.getChildViewHolder(itemView)
                        if (holder == null) return false
                        val holderView = holder.itemView
                        // The page counts only if its adapter position equals currentItem and the
                        // pager is idle. For example, during a swipe from page 2 to 3 the state is
                        // not SCROLL_STATE_IDLE, so this returns false even for page 2.
                        if (holderView == null ||
                            parent.getChildAdapterPosition(holderView) != pager.currentItem ||
                            pager.scrollState != ViewPager2.SCROLL_STATE_IDLE
                        ) {
                            return false
                        }
                    }
                }
                view = parent
                parent = view.parent
            }
            return true
        }
        return false
    }

    fun scheduleDelayedPlay() {
        // Cancelling first keeps at most one poller alive for this player.
        delayJob?.cancel()
        delayJob = scope.launch { AuditStatusPoller(this@LivePhotoPlayer).run() }
    }

    fun play() {
        playbackState.replayQueued = false
        playing = true
        // playing is already true when a missing path returns early.
        val path = videoPath ?: return
        if (!released && container.isAttachedToWindow && container.hasWindowFocus()) {
            // Non-inline players skip the on-screen test and need only attachment and window
            // focus.
            if (!inline || isOnScreen()) {
                // Stops a different active player first, so two videos never play at once.
                val current = activePlayer?.get()
                if (current !== this && current != null) {
                    current.stopPlayback()
                }
                activePlayer = WeakReference(this)
                if (imageView is PhotoView) {
                    imageView.scale = 1f
                }
                if (!inline) {
                    System.nanoTime()
                }
                // A new token invalidates callbacks of earlier playback attempts
                val token = progressToken.a + 1L
                progressToken.a = token
                progressToken.c = token
                progressToken.b = true
                updateAlpha()
                // The old VideoView is detached before loading so its callbacks find videoView no
                // longer pointing at it.
                val oldVideo = videoView
                videoView = null
                mediaPlayer = null
                oldVideo?.stopPlayback()
                if (oldVideo != null) {
                    container.removeView(oldVideo)
                }
                loadJob?.cancel()
                loadJob = scope.launch { VideoCacheTask(this@LivePhotoPlayer, path, token).run() }
                return
            }
        }
        // Reached when released, detached, unfocused or off screen, so no load starts.
        playing = false
    }

    /**
     * Clears c, so the token stored there no longer matches. It resets b so the still image shows
     * again. activePlayer is cleared only when it still points to this player, leaving another
     * player's entry alone.
     */
    fun stopPlayback() {
        playbackState.replayQueued = false
        playing = false
        autoReplay = false
        loadJob?.cancel()
        loadJob = null
        progressToken.c = null
        progressToken.b = true
        updateAlpha()
        val oldVideo = videoView
        videoView = null
        mediaPlayer = null
        oldVideo?.stopPlayback()
        if (oldVideo != null) {
            container.removeView(oldVideo)
        }
        if (activePlayer?.get() === this) {
            activePlayer = null
        }
    }

    fun updateSoundButton() {
        soundButton.setImageResource(
            if (playbackState.pending) android.R.drawable.ic_lock_silent_mode
            else android.R.drawable.ic_lock_silent_mode_off
        )
        soundButton.contentDescription = if (playbackState.pending) "开启实况声音" else "关闭实况声音"
    }

    /**
     * Non-inline players only stop on losing focus or visibility and never restart here. Inline
     * players track visibility in loading and react on transitions.
     */
    fun onViewStateChanged() {
        if (released) return
        if (!inline) {
            if (!container.hasWindowFocus() || container.windowVisibility != View.VISIBLE) {
                stopPlayback()
            }
            return
        }
        playbackState.isFullscreen = container.hasWindowFocus()
        val visible = isOnScreen()
        // For example, loading false and now visible gives changed true. The player schedules a
        // delayed play if no video path is known yet, then refreshes volume and icon. Going hidden
        // instead stops playback.
        val changed = visible != playbackState.loading
        playbackState.setLoading(visible)
        if (changed) {
            if (visible) {
                System.nanoTime()
                if (videoPath == null) {
                    scheduleDelayedPlay()
                }
            }
            updateVolume()
            updateSoundButton()
            if (!visible) {
                stopPlayback()
            }
        }
        // A queued replay runs only when visible, focused and a path exists; the flag is cleared
        // before play() so it fires once.
        if (playbackState.loading && playbackState.isFullscreen && playbackState.replayQueued && videoPath != null) {
            playbackState.replayQueued = false
            autoReplay = true
            play()
        }
    }
}
