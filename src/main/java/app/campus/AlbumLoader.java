/*
 * Coroutine body that reads every image row from the MediaStore and returns a list of AlbumItem:
 * first a recents album holding all images, then one album per bucket in the order given by
 * SortComparator(0). Rows are read once. Each PhotoItem goes into the recents list and also into
 * its bucket's list, while bucket display names are kept in a separate map keyed by bucket id.
 * create builds a fresh AlbumLoader bound to the same activity, and invoke runs that instance with
 * Unit.
 */
package app.campus;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// 从 MediaStore 读取图片，生成“最近项目”和按相册分组的列表（相册按图片数降序）
public final class AlbumLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppPhotoPickerActivity activity;

    public AlbumLoader(AppPhotoPickerActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new AlbumLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AlbumLoader) this.create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        AppPhotoPickerActivity ctx = this.activity;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNull(uri);
        // From API 29 the content URI of the "external" volume replaces the older constant. The
        // same uri is used later to build each image's own URI.
        if (Build.VERSION.SDK_INT >= 29) {
            uri = MediaStore.Images.Media.getContentUri("external");
            Intrinsics.checkNotNull(uri);
        }

        List albumInfos = new ArrayList();
        // Both maps are LinkedHashMaps, so buckets keep the order in which the newest-first cursor
        // first showed them.
        LinkedHashMap byId = new LinkedHashMap();
        LinkedHashMap nameById = new LinkedHashMap();
        String[] projection = new String[]{"_id", "datetaken", "date_added", "bucket_id", "bucket_display_name"};
        // A null cursor skips all reading, leaving only an empty recents album with a null cover.
        Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, "datetaken DESC, date_added DESC");
        if (cursor != null) {
            Throwable throwable = null;
            try {
                int idI = cursor.getColumnIndexOrThrow("_id");
                int takenI = cursor.getColumnIndexOrThrow("datetaken");
                int addedI = cursor.getColumnIndexOrThrow("date_added");
                int bucketI = cursor.getColumnIndexOrThrow("bucket_id");
                int nameI = cursor.getColumnIndexOrThrow("bucket_display_name");

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idI);
                    long takenRaw = cursor.getLong(takenI);
                    long addedRaw = cursor.getLong(addedI);
                    // datetaken is used as is when it is positive. Otherwise date_added is
                    // multiplied by 1000, so 5 becomes 5000. If both are zero or negative, the
                    // time is 0.
                    long millis = takenRaw > 0L ? takenRaw : addedRaw > 0L ? addedRaw * 1000L : 0L;
                    String bucketId = cursor.getString(bucketI);
                    // Rows without a bucket id are grouped under the key "unknown" rather than
                    // dropped.
                    if (bucketId == null) {
                        bucketId = "unknown";
                    }
                    String bucketName = cursor.getString(nameI);
                    // Null or blank bucket names fall back to 相册.
                    if (bucketName == null) {
                        bucketName = "相册";
                    } else if (StringsKt.isBlank(bucketName)) {
                        bucketName = "相册";
                    }
                    Uri image = ContentUris.withAppendedId(uri, id);
                    Intrinsics.checkNotNullExpressionValue(image, "withAppendedId(...)");
                    PhotoItem photoItem = new PhotoItem(id, image, millis);
                    albumInfos.add(photoItem);
                    List bucketItems = (List) byId.get(bucketId);
                    if (bucketItems == null) {
                        bucketItems = new ArrayList();
                        byId.put(bucketId, bucketItems);
                    }
                    ((List) bucketItems).add(photoItem);
                    // putIfAbsent keeps the name from the first, and so newest, row of each
                    // bucket.
                    nameById.putIfAbsent(bucketId, bucketName);
                }
            } catch (Throwable t) {
                // The error is recorded before it is rethrown, so the finally block can pass it to
                // b_2.h along with the cursor.
                throwable = t;
                throw t;
            } finally {
                com.bumptech.glide.b_2.h(cursor, throwable);
            }
        }

        List albums = new ArrayList();
        PhotoItem coverRecent = ((PhotoItem) CollectionsKt.firstOrNull(albumInfos));
        Uri coverRecentUri = coverRecent != null ? coverRecent.uri : null;
        // The recents album always comes first, even when no images were found. Its cover is its
        // first, newest item.
        albums.add(new AlbumItem("recents", "最近项目", albumInfos, coverRecentUri));
        Iterable buckets = (Iterable) byId.entrySet();
        Comparator byCountDesc = new SortComparator(0);
        // sortedWith is stable, so buckets that tie keep their first-seen order.
        List sorted = (List) CollectionsKt.sortedWith(buckets, byCountDesc);
        Iterator it = sorted.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Intrinsics.checkNotNull(entry);
            String bucketId2 = (String) entry.getKey();
            List bucketItems2 = (List) entry.getValue();
            String bucketName2 = (String) nameById.get(bucketId2);
            if (bucketName2 == null) {
                bucketName2 = "相册";
            }
            // Each bucket list follows cursor order, so the cover is that bucket's newest image.
            PhotoItem cover = (PhotoItem) CollectionsKt.firstOrNull(bucketItems2);
            Uri coverUri = cover != null ? cover.uri : null;
            albums.add(new AlbumItem(bucketId2, bucketName2, bucketItems2, coverUri));
        }
        return albums;
    }
}
