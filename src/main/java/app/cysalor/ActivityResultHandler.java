/*
 * Handles two kinds of activity result for the course publishing screen. Kind 0 takes images
 * returned by a picker, decodes each into a bitmap and appends a record for it to the controller's
 * images list, then redraws the screen. The other kind takes a cropped image, swaps it into the
 * record at the controller's selectedIndex, and updates the preview and thumbnails.
 */
package app.cysalor;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.b_2;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.collections.MapUtils;
import kotlin.Pair;
import app.text.DataSourceHelper;
import app.util.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public final class ActivityResultHandler implements b_2 {
    public final CourseppublishViewController controller;
    public final int kind;
    public ActivityResultHandler(CourseppublishViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void b(Object obj) {
        CourseppublishViewController courseppublishViewController = this.controller;
        switch (this.kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int requestCode = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(courseppublishViewController, "this$0");
                int resultCode = activityResult.getResultCode();
                ArrayList imageList = courseppublishViewController.images;
                // -1 is Activity.RESULT_OK. A cancelled or failed pick closes the screen only when
                // no image has been added yet, so backing out of a later pick keeps the images
                // already chosen.
                if (resultCode != -1) {
                    if (imageList.isEmpty()) {
                        courseppublishViewController.finish();
                        return;
                    }
                    return;
                }
                Intent data = activityResult.getData();
                // A multi-select pick puts its URIs in ClipData, while a single pick carries one
                // URI in the intent's data, so the else branch below covers that case.
                ClipData clipData = data != null ? data.getClipData() : null;
                MessageType messageType = MessageType.INFO;
                if (clipData != null) {
                    int itemCount = clipData.getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        try {
                            Bitmap bitmap;
                            // Try-with-resources closes the stream as soon as decoding ends. An
                            // open failure lands in the IOException handler, which shows a toast
                            // with the message for 700 ms and moves on to the next item.
                            try (InputStream inputStream = courseppublishViewController.getContentResolver().openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            // A stream that does not decode as an image gives a null bitmap and is
                            // skipped without any message.
                            if (bitmap == null) {
                                continue;
                            }
                            // Each record keeps the source URI under oldurl and the decoded bitmap
                            // under url. Its pixel size goes under width and height, showDelete
                            // and compressed are false, and addr is empty.
                            imageList.add(MapUtils.mapOf(new Pair("oldurl", uri), new Pair("url", bitmap), new Pair("width", bitmap.getWidth()), new Pair("height", bitmap.getHeight()), new Pair("showDelete", Boolean.FALSE), new Pair("compressed", Boolean.valueOf(false)), new Pair("addr", "")));
                        } catch (IOException e) {
                            AppUtils.showToast(courseppublishViewController, DataSourceHelper.concat("加载图片失败：", e.getMessage()), 700L, messageType);
                        }
                    }
                } else {
                    Intent data2 = activityResult.getData();
                    Uri data3 = data2 != null ? data2.getData() : null;
                    if (data3 != null) {
                        try {
                            Bitmap bitmap;
                            try (InputStream inputStream = courseppublishViewController.getContentResolver().openInputStream(data3)) {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            if (bitmap != null) {
                                imageList.add(MapUtils.mapOf(new Pair("oldurl", data3), new Pair("url", bitmap), new Pair("width", bitmap.getWidth()), new Pair("height", bitmap.getHeight()), new Pair("showDelete", Boolean.FALSE), new Pair("compressed", Boolean.valueOf(false)), new Pair("addr", "")));
                            }
                        } catch (IOException e2) {
                            AppUtils.showToast(courseppublishViewController, DataSourceHelper.concat("加载图片失败：", e2.getMessage()), 700L, messageType);
                        }
                    }
                }
                // When isSubmitting is set, the whole content view is rebuilt and the flag is
                // cleared. Otherwise only the preview and the thumbnail strip are redrawn for the
                // longer list.
                if (courseppublishViewController.isSubmitting) {
                    courseppublishViewController.buildContentView();
                    courseppublishViewController.isSubmitting = false;
                } else {
                    courseppublishViewController.showSelectedImage();
                    courseppublishViewController.refreshThumbnails();
                }
                return;
            default:
                // For a crop result, nothing changes unless the result is OK and the intent
                // carries a cropped_bitmap_uri extra.
                ActivityResult activityResult2 = (ActivityResult) obj;
                int requestCode2 = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(courseppublishViewController, "this$0");
                if (activityResult2.getResultCode() == -1) {
                    Intent data4 = activityResult2.getData();
                    Uri croppedUri = data4 != null ? (Uri) data4.getParcelableExtra("cropped_bitmap_uri") : null;
                    if (croppedUri != null) {
                        Bitmap bitmap;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(courseppublishViewController.getContentResolver(), croppedUri);
                        } catch (IOException ioException) {
                            // A load failure is rethrown as is through sneakyThrow, so it escapes
                            // the callback instead of being shown as a toast like a pick failure.
                            throw sneakyThrow(ioException);
                        }
                        int selectedIndex = courseppublishViewController.selectedIndex;
                        // The crop is applied only while selectedIndex points inside the images
                        // list. A negative or too large index drops it.
                        if (selectedIndex >= 0) {
                            ArrayList imageList2 = courseppublishViewController.images;
                            if (selectedIndex < imageList2.size()) {
                                // A mutable map is built from the selected record and given the
                                // new bitmap as url and cropped set to true. It is then stored
                                // back at the same index.
                                Map mutableMap = MapUtils.toMutableMap((Map) imageList2.get(courseppublishViewController.selectedIndex));
                                Intrinsics.checkNotNull(bitmap);
                                mutableMap.put("url", bitmap);
                                mutableMap.put("cropped", Boolean.TRUE);
                                imageList2.set(courseppublishViewController.selectedIndex, mutableMap);
                                CourseImageEditorView courseImageEditorView = courseppublishViewController.coursePublishView;
                                // coursePublishView must be set before a crop result arrives;
                                // otherwise throwUninitialized is called with its name.
                                if (courseImageEditorView == null) {
                                    Intrinsics.throwUninitialized("courseppublishview");
                                    throw null;
                                }
                                courseImageEditorView.getPreviewImageView().setImageBitmap(bitmap);
                                courseppublishViewController.refreshThumbnails();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    // Passes a checked exception on unchanged, since the callback cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
