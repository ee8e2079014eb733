// Stand-in for PhotoView's listener interface (com.github.chrisbanes:PhotoView is not served).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
