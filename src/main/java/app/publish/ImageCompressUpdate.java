/*
 * Applies the result of a background image compression to the controller's images list, but only
 * if that slot still holds the exact bitmap that was compressed. The constructor captures the
 * target index, the original and compressed bitmaps, the entry map as it was when compression
 * started, and an address string. invokeSuspend then writes a rebuilt entry back into the list.
 * The same images list is changed by the picker, crop and delete handlers, which may alter the
 * slot before this runs.
 */
package app.publish;

import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import app.collections.ListUtils;
import app.collections.MapUtils;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function2;
public final class ImageCompressUpdate
extends SuspendLambda {
    public final /* synthetic */ Bitmap $originalBitmap;
    public final /* synthetic */ Bitmap $compressedBitmap;
    public final /* synthetic */ Map $imageData;
    public final /* synthetic */ String $address;
    public final /* synthetic */ DongtaippublishViewController controller;
    public final /* synthetic */ int index;

    public ImageCompressUpdate(DongtaippublishViewController dongtaippublishViewController, int n, Bitmap bitmap, Map map, String string, Bitmap bitmap2, Continuation continuation) {
        super(continuation);
        this.controller = dongtaippublishViewController;
        this.index = n;
        this.$originalBitmap = bitmap;
        this.$imageData = map;
        this.$address = string;
        this.$compressedBitmap = bitmap2;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new ImageCompressUpdate(this.controller, this.index, this.$originalBitmap, this.$imageData, this.$address, this.$compressedBitmap, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ImageCompressUpdate imageCompressUpdate = (ImageCompressUpdate)this.create((Continuation)object2, (CoroutineScope)object);
        Unit unit = Unit.INSTANCE;
        imageCompressUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.bumptech.glide.c_2.Q(object);
        ArrayList<Map<String, Object>> arrayList = this.controller.images;
        Map map = (Map)ListUtils.getOrNull(this.index, arrayList);
        Object url = map != null ? map.get("url") : null;
        // This is a reference comparison. If the entry was cropped, replaced or removed in the
        // meantime, its url is another object or missing, so the compressed result is stale and is
        // dropped.
        if (url != this.$originalBitmap) {
            Unit unit = Unit.INSTANCE;
            return unit;
        }
        // The new entry is built from the snapshot taken when compression began, not from the
        // current map. It then gets addr, compressed=true and the compressed bitmap with that
        // bitmap's own size. Example: a 4000x3000 original compressed to 1600x1200 ends up with
        // width 1600 and height 1200.
        map = MapUtils.copyMap(this.$imageData);
        map.put("addr", this.$address);
        map.put("compressed", Boolean.valueOf(true));
        Bitmap bitmap = this.$compressedBitmap;
        map.put("url", bitmap);
        Integer n = bitmap.getWidth();
        map.put("width", n);
        n = bitmap.getHeight();
        map.put("height", n);
        // Writes back at the same index that passed the check above.
        arrayList.set(this.index, map);
        return Unit.INSTANCE;
    }
}
