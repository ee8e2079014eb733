/*
 * Result callback for three picker flows, chosen by kind. Every path first calls onFlowEnded,
 * whether or not anything was picked. Kind 0 takes a single Uri result. Kind 1 takes the first Uri
 * from an OK activity result. Any other kind reads a list of selected Uris from an OK result and
 * passes up to the launcher's selection limit to the launcher's callback.
 */
package app.campus;

import androidx.activity.result.ActivityResult;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PickerResultHandler implements androidx.activity.result.ActivityResultCallback {

    public final int kind;
    public final kotlin.jvm.functions.Function0 onFlowEnded;
    /**
     * For kinds 0 and 1 this is a one-argument callback given the picked Uri. For other kinds it
     * is a reference cell whose element must hold the PhotoPickerLauncher by the time a result
     * arrives.
     */
    public final Object target;

    public PickerResultHandler(kotlin.jvm.functions.Function0 onFlowEnded, Object target, int kind) {
        this.kind = kind;
        this.onFlowEnded = onFlowEnded;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        List singletonList2;
        switch (kind) {
            case 0:
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(this.onFlowEnded, "$onFlowEnded");
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.target;
                Intrinsics.checkNotNullParameter(callback, "$onPicked");
                // Called before the null check, so the flow counts as ended even when the user
                // cancels and nothing is picked.
                this.onFlowEnded.invoke();
                if (uri != null) {
                    callback.invoke(uri);
                    return;
                }
                return;
            case 1:
                ActivityResult result = (ActivityResult) obj;
                kotlin.jvm.functions.Function0 onFlowEnded = this.onFlowEnded;
                Intrinsics.checkNotNullParameter(onFlowEnded, "$onFlowEnded");
                kotlin.jvm.functions.Function1 callback2 = (kotlin.jvm.functions.Function1) this.target;
                Intrinsics.checkNotNullParameter(callback2, "$onPicked");
                onFlowEnded.invoke();
                // -1 is Activity.RESULT_OK. Any other code, such as a cancel, ends the flow
                // without calling the callback.
                if (result.getResultCode() == -1) {
                    List singletonList = kotlin.collections.EmptyList.INSTANCE;
                    List galleryPackageNames = GalleryPackages.galleryPackageNames;
                    Intent data = result.getData();
                    if (data != null) {
                        ClipData clipData = data.getClipData();
                        // Clip data with at least one item is preferred, for multi-select results.
                        // With no clip data or an empty one, the intent's single data Uri is used
                        // if present.
                        if (clipData == null || clipData.getItemCount() <= 0) {
                            Uri data2 = data.getData();
                            if (data2 != null) {
                                singletonList = M4.l_2.K(data2);
                            }
                        } else {
                            kotlin.ranges.IntProgression indices = M4.d_2.l0(0, clipData.getItemCount());
                            ArrayList uris = new ArrayList();
                            Iterator it = indices
                                    .iterator();

                            while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                                ClipData.Item item = clipData.getItemAt(((kotlin.collections.IntIterator) it).nextInt());
                                // Items without a Uri are skipped, so the list may be shorter than
                                // the clip's item count.
                                Uri uri2 = item != null ? item.getUri() : null;
                                if (uri2 != null) {
                                    uris.add(uri2);
                                }
                            }
                            singletonList = uris;
                        }
                    }
                    // Only the first Uri is delivered. An empty list, for example an OK result
                    // with no data, calls nothing.
                    Uri uri3 = (Uri) CollectionsKt.firstOrNull(singletonList);
                    if (uri3 != null) {
                        callback2.invoke(uri3);
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityResult result2 = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(this.onFlowEnded, "$onFlowEnded");
                kotlin.jvm.internal.Ref.ObjectRef pickerRef = (kotlin.jvm.internal.Ref.ObjectRef) this.target;
                this.onFlowEnded.invoke();
                if (result2.getResultCode() != -1) {
                    return;
                }
                Object obj2 = pickerRef.element;
                // The launcher must be stored in the cell before any result can come back. If it
                // is missing, this throws an uninitialized-property error.
                if (obj2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("picker");
                    throw null;
                }
                PhotoPickerLauncher launcher = (PhotoPickerLauncher) obj2;

                int defaultFlag = AppPhotoPickerActivity.DEFAULT_FLAG;
                Intent intent = result2.getData();
                if (intent == null) {
                    singletonList2 = kotlin.collections.EmptyList.INSTANCE;
                } else {
                    // From API 33 the typed getParcelableArrayListExtra overload is used, and
                    // older versions use the untyped one. A missing extra becomes an empty list.
                    if (Build.VERSION.SDK_INT >= 33) {
                        singletonList2 = intent.getParcelableArrayListExtra("selected_uris", android.net.Uri.class);
                    } else {
                        singletonList2 = intent.getParcelableArrayListExtra("selected_uris");
                    }
                    if (singletonList2 == null) {
                        singletonList2 = kotlin.collections.EmptyList.INSTANCE;
                    }
                }
                if (!singletonList2.isEmpty()) {
                    // Extra selections are cut to the limit. With 5 Uris and a limit of 3, only
                    // the first 3 reach the callback. Kotlin's take throws if the limit is
                    // negative.
                    List selected = CollectionsKt.take((Iterable) singletonList2, launcher.selectionLimit);
                    launcher.callback.invoke(selected);
                    return;
                }
                return;
        }
    }
}
