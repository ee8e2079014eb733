/*
 * Shared click listener for an ImageTileView: kind 0 serves the tile body and any other kind
 * serves the delete badge. Each kind forwards to a callback on the owner, read at click time.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.view.View;

public final class ImageTileClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageTileView owner;

    public ImageTileClickListener(ImageTileView imageTileView, int i2) {
        this.kind = i2;
        this.owner = imageTileView;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.kind;
        switch (i2) {
            case 0: {
                // Tile tapped: open the image if one is set, otherwise start a capture.
                ImageTileView imageTileView = this.owner;
                kotlin.jvm.functions.Function0 callback;
                // hasImage picks exactly one callback. If that one is null the tap is dropped, and
                // the other callback is not tried as a fallback.
                if (imageTileView.hasImage) {
                    callback = imageTileView.onTapImage;
                    if (callback == null) {
                        return;
                    }
                } else {
                    callback = imageTileView.onTapCapture;
                    if (callback == null) {
                        return;
                    }
                }
                callback.invoke();
                return;
            }
            default: {
                // A null onDelete makes the badge tap do nothing.
                kotlin.jvm.functions.Function0 onDelete = this.owner.onDelete;
                if (onDelete != null) {
                    onDelete.invoke();
                }
                return;
            }
        }
    }
}
