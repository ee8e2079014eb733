/*
 * Stops a LivePhotoPlayer when its video finishes, but ignores completions that belong to a view
 * the player has since replaced.
 */
package app.campus;

import android.media.MediaPlayer;
import android.widget.VideoView;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final LivePhotoPlayer owner;
    public final VideoView playback;
    public final long generation;

    public VideoCompletionListener(LivePhotoPlayer owner, VideoView playback, long generation) {
        this.owner = owner;
        this.playback = playback;
        this.generation = generation;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        LivePhotoPlayer livePhotoPlayer = this.owner;
        Intrinsics.checkNotNullParameter(livePhotoPlayer, "this$0");
        VideoView videoView = this.playback;
        Intrinsics.checkNotNullParameter(videoView, "$playback");
        // Acts only when the player still shows this VideoView and progressToken.b accepts the
        // generation captured at construction, so a late event from an older playback leaves the
        // current one running.
        if (livePhotoPlayer.videoView == videoView) {
            if (livePhotoPlayer.progressToken.b(this.generation)) {
                livePhotoPlayer.stopPlayback();
            }
        }
    }
}
