/*
 * Handles an image index passed in as a boxed Integer. Mode 0 makes that image the selected one
 * and shows it. Any other mode deletes the image from the controller's images list and selects a
 * neighbouring one.
 */
package app.publish;

import app.util.Intrinsics;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Map;

public final /* synthetic */ class ImageListAction implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ DongtaippublishViewController controller;

    public /* synthetic */ ImageListAction(DongtaippublishViewController dongtaippublishViewController, int n) {
        this.mode = n;
        this.controller = dongtaippublishViewController;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a non-null Integer and is used directly as an index into images.
        int n = (Integer)object;
        switch (this.mode) {
            default: {
                int n2 = DongtaippublishViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ArrayList<Map<String, Object>> arrayList = controller.images;
                arrayList.remove(n);
                controller.refreshThumbnails();
                // When the last image is removed, selectedIndex is left unchanged and no preview
                // is shown.
                if (!arrayList.isEmpty()) {
                    // The same index is kept, now showing the image that slid into that slot,
                    // unless it is past the end, in which case it wraps to 0. Example: with three
                    // images, removing index 2 leaves two and selects 0, while removing index 1
                    // selects the image that was at index 2.
                    n2 = n >= arrayList.size() ? 0 : n;
                    controller.selectedIndex = n2;
                    controller.showSelectedPreview();
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        int n3 = DongtaippublishViewController.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.selectedIndex = n;
        controller.showSelectedPreview();
        return Unit.INSTANCE;
    }
}
