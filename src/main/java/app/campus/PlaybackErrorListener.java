/*
 * Error callback for one live-photo VideoView playback. It remembers the view and start token it
 * was created for, so errors from a replaced playback are ignored.
 */
package app.campus;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final LivePhotoPlayer owner;
    public final VideoView playback;
    public final long startedAt;

    public PlaybackErrorListener(LivePhotoPlayer livePhotoPlayer, VideoView videoView, long startedAt) {
        this.owner = livePhotoPlayer;
        this.playback = videoView;
        this.startedAt = startedAt;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LivePhotoPlayer player = this.owner;
        VideoView videoView = this.playback;
        // Only react if this playback is still the current one.
        if (player.videoView == videoView && player.progressToken.isCurrent(this.startedAt)) {
            player.stopPlayback();
            player.label.setText("实况 · 点击重试");
        }
        // Returning true reports the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
