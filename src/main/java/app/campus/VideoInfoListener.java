/*
 * Reacts to the first rendered frame of a LivePhotoPlayer video. It keeps the video showing if
 * playback should still be visible, and otherwise stops it.
 */
package app.campus;

import android.media.MediaPlayer;
import android.widget.VideoView;
import kotlin.jvm.internal.Intrinsics;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final LivePhotoPlayer owner;
    public final VideoView playback;
    public final long generation;

    public VideoInfoListener(LivePhotoPlayer owner, VideoView playback, long generation, long timestamp) {
        this.owner = owner;
        this.playback = playback;
        this.generation = generation;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        LivePhotoPlayer livePhotoPlayer = this.owner;
        Intrinsics.checkNotNullParameter(livePhotoPlayer, "this$0");
        // The check below ignores events from a replaced VideoView or MediaPlayer.
        VideoView videoView = this.playback;
        // 3: first video frame rendered
        if (what == 3 && livePhotoPlayer.videoView == videoView && livePhotoPlayer.mediaPlayer == mediaPlayer) {
            LivePlaybackToken progressToken = livePhotoPlayer.progressToken;
            long generation = this.generation;
            if (progressToken.b(generation)) {
                // Visible means still playing, the container's window has focus and, for inline
                // players, the view is on screen; if any condition fails, playback stops.
                if (livePhotoPlayer.playing && livePhotoPlayer.container.hasWindowFocus() && (!livePhotoPlayer.inline || livePhotoPlayer.isOnScreen())) {
                    if (progressToken.b(generation)) {
                        // Cleared only while the generation is still accepted, after which
                        // updateAlpha runs.
                        progressToken.b = false;
                    }
                    livePhotoPlayer.updateAlpha();
                } else {
                    livePhotoPlayer.stopPlayback();
                }
            }
        }
        // Returning false tells MediaPlayer the info was not handled here.
        return false;
    }
}
