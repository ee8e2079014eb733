/*
 * Handles taps for a LivePhotoPlayer, choosing the action by the type code fixed at construction:
 * type 0 starts playback, and any other value flips the pending flag of the player's playback
 * state, then refreshes volume and the sound button.
 */
package app.campus;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final LivePhotoPlayer player;

    public ActionClickListener(LivePhotoPlayer player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                LivePhotoPlayer target = this.player;
                System.nanoTime();
                if (target.videoPath == null) {
                    target.scheduleDelayedPlay();
                } else {
                    target.autoReplay = true;
                    target.play();
                }
                break;
            default:
                LivePhotoPlayer toggled = this.player;
                toggled.playbackState.pending ^= true;
                toggled.updateVolume();
                toggled.updateSoundButton();
                // A stopped player is restarted with auto replay on after the toggle; a playing
                // one keeps running.
                if (!toggled.playing) {
                    System.nanoTime();
                    toggled.autoReplay = true;
                    toggled.play();
                }
        }

    }
}
