/*
 * Routes a click on part of a message row to LanvivikMessageAdapter, with the kind set at
 * construction choosing the target. Kinds 0 to 4 call an optional handler field on the adapter and
 * do nothing when it is null. Kinds 2 and 3 both reach the media handler with the same message.
 */
package app.lanvivik;

import android.view.View;

public final class MessageActionClickListener implements View.OnClickListener {
    /**
     * Fixed per listener; several listeners can share one adapter and message and differ only in
     * kind.
     */
    public final int kind;
    public final LanvivikMessageAdapter owner;
    public final LanvivikItem message;

    public MessageActionClickListener(LanvivikMessageAdapter lanvivikMessageAdapter, LanvivikItem message, int i) {
        this.kind = i;
        this.owner = lanvivikMessageAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Handlers are read from the adapter on each click, so one set or cleared after
                // binding still applies.
                ContentClickHandler contentClickHandler = this.owner.contentClickHandler;
                if (contentClickHandler != null) {
                    contentClickHandler.onContentClick(this.message);
                }
                return;
            }
            case 1: {
                ItemClickHandler itemClickHandler = this.owner.itemClickHandler;
                if (itemClickHandler != null) {
                    itemClickHandler.onItemClick(this.message);
                }
                return;
            }
            case 2: {
                MediaClickHandler mediaClickHandler = this.owner.mediaClickHandler;
                if (mediaClickHandler != null) {
                    mediaClickHandler.onMediaClick(this.message);
                }
                return;
            }
            case 3: {
                // Identical to kind 2: same handler, same message.
                MediaClickHandler mediaClickHandler = this.owner.mediaClickHandler;
                if (mediaClickHandler != null) {
                    mediaClickHandler.onMediaClick(this.message);
                }
                return;
            }
            case 4: {
                VideoClickHandler videoClickHandler = this.owner.videoClickHandler;
                if (videoClickHandler != null) {
                    videoClickHandler.onVideoClick(this.message);
                }
                return;
            }
            // Kinds 5 and up all open the message's images in the viewer at the first image.
            case 5:
                // Index 0 selects the first image of the message.
                LanvivikMessageAdapter.openImageViewer(this.owner, this.message, 0);
                return;
            case 6:
                LanvivikMessageAdapter.openImageViewer(this.owner, this.message, 0);
                return;
            case 7:
                LanvivikMessageAdapter.openImageViewer(this.owner, this.message, 0);
                return;
            case 8:
                LanvivikMessageAdapter.openImageViewer(this.owner, this.message, 0);
                return;
            case 9:
                LanvivikMessageAdapter.openImageViewer(this.owner, this.message, 0);
                return;
            default:
                LanvivikMessageAdapter.openImageViewer(this.owner, this.message, 0);
                return;
        }
    }
}
