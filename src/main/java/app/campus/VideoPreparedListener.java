/*
 * Starts a live photo's video once its MediaPlayer is prepared, but only if the callback still
 * belongs to the player's current load.
 */
package app.campus;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
   public final LivePhotoPlayer player;
   public final VideoView videoView;
   /**
    * Load token from when preparation began, checked against the player's progressToken.
    */
   public final long loadToken;

   public VideoPreparedListener(LivePhotoPlayer player, VideoView videoView, long loadToken, long reserved1, long reserved2) {
      this.player = player;
      this.videoView = videoView;
      this.loadToken = loadToken;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      LivePhotoPlayer player = this.player;
      VideoView view = this.videoView;
      // ignore callbacks from a stale view or an outdated load
      if (player.videoView == view && player.progressToken.isCurrent(this.loadToken) && player.playing) {
         player.mediaPlayer = mediaPlayer;
         player.updateVolume();
         // Looping is off, so the clip plays once per start.
         mediaPlayer.setLooping(false);
         view.start();
      }
   }
}
