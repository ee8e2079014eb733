/*
 * Handles activity results for the controller in two modes: mode 0 for images the user picked, any
 * other mode for the crop screen's result. Each picked image is decoded into a bitmap and appended
 * to the controller's images list as a map with keys oldurl, url, width, height, showDelete,
 * compressed and addr. A crop replaces the url of the currently selected entry and marks it
 * cropped. Both paths read and write the controller's images and selectedIndex, then update the
 * preview image and thumbnails directly.
 */
package app.publish;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.util.Intrinsics;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Pair;

import app.collections.MapUtils;

import app.text.DataSourceHelper;

import app.campus.AppUtils;
import app.campus.MessageType;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public final /* synthetic */ class ImagePickResultHandler
implements b_2 {
    /**
     * 0 selects the picking branch and any other value selects the crop branch.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ DongtaippublishViewController controller;

    public /* synthetic */ ImagePickResultHandler(DongtaippublishViewController dongtaippublishViewController, int n) {
        this.mode = n;
        this.controller = dongtaippublishViewController;
    }

    @Override
    public final void b(Object object) {
        ActivityResult result = (ActivityResult)object;
        DongtaippublishViewController dongtaippublishViewController = this.controller;
        switch (this.mode) {
            default: {
                int n = DongtaippublishViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dongtaippublishViewController, "this$0");
                // -1 is Activity.RESULT_OK. A cancelled or failed crop leaves everything
                // unchanged.
                if (result.getResultCode() == -1) {
                    Uri uri;
                    Intent intent = result.getData();
                    if (intent != null) {
                        uri = intent.getParcelableExtra("cropped_bitmap_uri");
                    } else {
                        uri = null;
                    }
                    if (uri != null) {
                        Bitmap bitmap;
                        try {
                            // Loads the whole cropped image. Its IOException is rethrown
                            // unchecked, so a failed read propagates out of the callback instead
                            // of showing a toast.
                            bitmap = MediaStore.Images.Media.getBitmap(dongtaippublishViewController.getContentResolver(), uri);
                        }
                        catch (IOException iOException) {
                            throw sneakyThrow(iOException);
                        }
                        int n2 = dongtaippublishViewController.selectedIndex;
                        // The crop is applied only while selectedIndex is within 0..size-1. If the
                        // selected image was removed meanwhile, the cropped bitmap is discarded.
                        if (n2 >= 0) {
                            ArrayList<Map<String, Object>> arrayList = dongtaippublishViewController.images;
                            if (n2 < arrayList.size()) {
                                // Only url and cropped change, while width, height, compressed and
                                // addr keep their earlier values. Because url now points to a new
                                // bitmap, a pending ImageCompressUpdate for the old bitmap finds a
                                // mismatch and skips its write.
                                Map map = MapUtils.copyMap((Map)arrayList.get(dongtaippublishViewController.selectedIndex));
                                Intrinsics.checkNotNull(bitmap);
                                map.put("url", bitmap);
                                map.put("cropped", true);
                                arrayList.set(dongtaippublishViewController.selectedIndex, map);
                                PublishPreviewLayout publishPreviewLayout = dongtaippublishViewController.dongtaippublishview;
                                // A null dongtaippublishview means the layout was never assigned,
                                // and the call throws instead of going on.
                                if (publishPreviewLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dongtaippublishview");
                                    throw null;
                                }
                                ImageView imageView = publishPreviewLayout.getPreviewImageView();
                                imageView.setImageBitmap(bitmap);
                                dongtaippublishViewController.refreshThumbnails();
                            }
                        }
                    }
                }
                return;
            }
            case 0: 
        }
        int n = DongtaippublishViewController.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(dongtaippublishViewController, "this$0");
        int n3 = result.getResultCode();
        ArrayList<Map<String, Object>> arrayList = dongtaippublishViewController.images;
        if (n3 == -1) {
            Intent intent = result.getData();
            ClipData clipData = intent != null ? intent.getClipData() : null;
            MessageType messageType = MessageType.INFO;
            // A multi-selection arrives as ClipData. A single pick arrives only as the intent's
            // data Uri and is handled in the else branch.
            if (clipData != null) {
                int n4 = clipData.getItemCount();
                for (int i = 0; i < n4; ++i) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    // try-with-resources closes each stream even when decoding fails. A failure on
                    // one item shows a toast and the loop moves on, so the list gains only the
                    // images that decoded.
                    try (InputStream inputStream = dongtaippublishViewController.getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // decodeStream returns null for data it cannot decode. Turning that into
                        // an IOException, with the Uri as its message, sends it to the same
                        // failure toast.
                        if (bitmap == null) {
                            throw new IOException(String.valueOf(uri));
                        }
                        // New entries start with showDelete and compressed set to false and addr
                        // empty. The source Uri is kept under oldurl and the decoded bitmap under
                        // url.
                        Pair<String, Uri> pair = new Pair<String, Uri>("oldurl", uri);
                        Pair<String, Bitmap> pair2 = new Pair<String, Bitmap>("url", bitmap);
                        Integer n5 = bitmap.getWidth();
                        Pair<String, Integer> pair3 = new Pair<String, Integer>("width", n5);
                        Integer n6 = bitmap.getHeight();
                        Pair<String, Integer> pair4 = new Pair<String, Integer>("height", n6);
                        Boolean bl = false;
                        Pair<String, Boolean> pair5 = new Pair<String, Boolean>("showDelete", bl);
                        Pair<String, Boolean> pair6 = new Pair<String, Boolean>("compressed", bl);
                        Pair<String, String> pair7 = new Pair<String, String>("addr", "");
                        arrayList.add(MapUtils.createMap(pair, pair2, pair3, pair4, pair5, pair6, pair7));
                    }
                    catch (IOException iOException) {
                        // The toast is the load-failure prefix followed by the exception message,
                        // shown for 700 as INFO.
                        AppUtils.showToast(dongtaippublishViewController, DataSourceHelper.concat("\u52a0\u8f7d\u56fe\u7247\u5931\u8d25\uff1a", iOException.getMessage()), 700L, messageType);
                    }
                }
            } else {
                // When the result carries neither ClipData nor a data Uri, nothing is added, but
                // the screen is still refreshed below.
                Uri uri2 = null;
                if (intent != null) {
                    uri2 = intent.getData();
                }
                if (uri2 != null) {
                    try (InputStream inputStream = dongtaippublishViewController.getContentResolver().openInputStream(uri2)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (bitmap == null) {
                            throw new IOException(String.valueOf(uri2));
                        }
                        Pair<String, Uri> pair = new Pair<String, Uri>("oldurl", uri2);
                        Pair<String, Bitmap> pair8 = new Pair<String, Bitmap>("url", bitmap);
                        Integer n7 = bitmap.getWidth();
                        Pair<String, Integer> pair9 = new Pair<String, Integer>("width", n7);
                        Integer n8 = bitmap.getHeight();
                        Pair<String, Integer> pair10 = new Pair<String, Integer>("height", n8);
                        Boolean bl = false;
                        Pair<String, Boolean> pair11 = new Pair<String, Boolean>("showDelete", bl);
                        Pair<String, Boolean> pair12 = new Pair<String, Boolean>("compressed", bl);
                        Pair<String, String> pair13 = new Pair<String, String>("addr", "");
                        arrayList.add(MapUtils.createMap(pair, pair8, pair9, pair10, pair11, pair12, pair13));
                    }
                    catch (IOException iOException) {
                        AppUtils.showToast(dongtaippublishViewController, DataSourceHelper.concat("\u52a0\u8f7d\u56fe\u7247\u5931\u8d25\uff1a", iOException.getMessage()), 700L, messageType);
                    }
                }
            }
            // When isSubmitting is set, the editor layout is built and the flag is cleared, so a
            // later pick only refreshes. Otherwise the preview and thumbnails are redrawn. This
            // runs even if every image failed to decode.
            if (dongtaippublishViewController.isSubmitting) {
                dongtaippublishViewController.buildEditorLayout();
                dongtaippublishViewController.isSubmitting = false;
            } else {
                dongtaippublishViewController.showSelectedPreview();
                dongtaippublishViewController.refreshThumbnails();
            }
        } else if (arrayList.isEmpty()) {
            dongtaippublishViewController.finish();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave unchanged. The RuntimeException
        // return type only exists so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
