/*
 * A Robolectric test that saves the customer-service QR code to the gallery. serveImagesLocally
 * swaps Glide's loader for web URLs, so every URL loads one small in-memory JPEG instead of
 * reaching the network. The test registers an output stream for the gallery row the insert creates
 * and taps 保存二维码到相册. It then polls until the shadow content resolver records an insert. Finally it
 * checks the insert's URI and MIME type, that the written bytes start as a JPEG, and that the
 * saved notice is shown.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** Job J5: the customer-service QR code is shown and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseWeChatContactViewControllerTest {

    /** Glide gets its web images from here instead of the network: a small JPEG for any URL. */
    static void serveImagesLocally() {
        // The JPEG is encoded once, and every load serves a new stream over the same bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        // replace drops the registered GlideUrl-to-InputStream loaders and installs this one on
        // the application's Glide instance, so the screen's loads pick it up.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @NonNull
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                                // The cache key is the URL itself, so different URLs are cached
                                // separately even though they share the same bytes.
                                return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                                    @Override
                                    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                                        // Data is delivered at once, on the calling thread, so a
                                        // load never waits on the network.
                                        callback.onDataReady(new ByteArrayInputStream(jpeg));
                                    }

                                    // A byte-array stream holds no resource, so there is nothing
                                    // to clean up or cancel.
                                    @Override
                                    public void cleanup() {
                                    }

                                    @Override
                                    public void cancel() {
                                    }

                                    @NonNull
                                    @Override
                                    public Class<InputStream> getDataClass() {
                                        return InputStream.class;
                                    }

                                    @NonNull
                                    @Override
                                    public DataSource getDataSource() {
                                        // Reported as REMOTE, so Glide handles the bytes as a
                                        // fetched remote image.
                                        return DataSource.REMOTE;
                                    }
                                });
                            }

                            @Override
                            public boolean handles(@NonNull GlideUrl url) {
                                // Claims every URL, so no web image falls through to another
                                // loader.
                                return true;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    @Test
    public void theQrCodeIsSavedToTheGallery() throws Exception {
        serveImagesLocally();
        EnterpriseWeChatContactViewController activity = Robolectric.buildActivity(EnterpriseWeChatContactViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseWeChatContactViewController.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The gallery row the save creates is the first one (id 1); its bytes land here.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        WeChatRewardBindViewControllerTest.find(root, "保存二维码到相册").performClick();
        // Polls up to 300 times, idling the main looper and sleeping 10 ms each round, which is
        // about 3 seconds. This gives the asynchronous save time to insert its row.
        for (int i = 0; i < 300 && resolver.getInsertStatements().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // If no insert happened within the polling window, get(0) throws and the test fails there.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/jpeg", insert.getContentValues().getAsString("mime_type"));
        // Runs the work posted after the insert, such as writing the bytes and showing the notice,
        // before they are checked.
        ShadowLooper.idleMainLooper();
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the stream received encoded
        // image data.
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        assertEquals((byte) 0xD8, saved.toByteArray()[1]);
        assertNotNull(WeChatRewardBindViewControllerTest.find(root, "二维码已保存到相册"));
    }
}
