package app.parcel;

import androidx.activity.result.ActivityResult;
import crop.CropAspectRatio;
import crop.CropMode;
import crop.CropOptions;

import result.ApiResultCallback;

import session.ApiSession;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.S_2;
import androidx.fragment.app.Y_2;
import androidx.fragment.app.c0_2;
import androidx.versionedparcelable.ParcelImpl;

import adapter.CampusVerificationRepository;
import adapter.ProfileAdapterHolder;
import adapter.TopicViewHolder;

import com.google.android.material.datepicker.l_2;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Locale;

import app.settings.UserGrowthProgress;

import app.util.j_2;

import state.ValueHolder;

import wrapper.ParcelWrapper;

import v3.Alignment;
import v3.SegmentStyle;
import v3.SegmentType;
import v3.RichSegment;
import v3.RichDocument;

/**
 * One creator serves many parcelable types, and the type index selects which one. createFromParcel
 * and newArray must map each index to the same class.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Parcel data has no field names, so each case must read values in exactly the order and
        // width its writer used. A single misplaced read shifts every later field.
        switch (this.type) {
            case 0:
                return new UserInfoBean(in);
            case 1:
                return new PlugInBean(in);
            case 2:
                return new StrategyBean(in);
            case 3:
                return new CrashDetailBean(in);
            case 4:
                // The constructor consumes part of the parcel first, and the fields below are read
                // after it. Booleans travel as ints where any nonzero value means true.
                CropOptions options = new CropOptions(in);
                options.mode = (CropMode) in.readSerializable();
                options.minCropWidth = in.readInt();
                options.minCropHeight = in.readInt();
                options.maxZoom = in.readInt();
                options.aspectRatio = (CropAspectRatio) in.readSerializable();
                options.initialAspectRatio = (CropAspectRatio) in.readSerializable();
                options.fixAspectRatio = in.readInt() != 0;
                options.showGuidelines = in.readInt() != 0;
                options.aspectRatioX = in.readInt();
                options.aspectRatioY = in.readInt();
                options.snapRadius = in.readFloat();
                options.touchRadius = in.readFloat();
                options.borderThickness = in.readFloat();
                options.cornerThickness = in.readFloat();
                options.guidelineThickness = in.readFloat();
                options.autoZoom = in.readInt() != 0;
                options.borderColor = in.readInt();
                options.guidelineColor = in.readInt();
                options.cornerOffset = in.readFloat();
                options.cornerLength = in.readFloat();
                options.multiTouch = in.readInt() != 0;
                options.backgroundColor = in.readInt();
                options.cornerColor = in.readInt();
                options.sourceUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
                options.outputUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
                options.outputFormat = (Bitmap.CompressFormat) in.readSerializable();
                options.outputQuality = in.readInt();
                options.flipHorizontally = in.readInt() != 0;
                options.outputWidth = in.readInt();
                options.outputHeight = in.readInt();
                options.maxOutputWidth = in.readInt();
                options.maxOutputHeight = in.readInt();
                options.flipVertically = in.readInt() != 0;
                options.rotation = in.readInt();
                options.rotationStep = in.readInt();
                options.toolbarColor = in.readInt();
                options.toolbarTextColor = in.readInt();
                return options;
            case 5:
                ApiResultCallback callback = new ApiResultCallback(in);
                callback.code = in.readInt();
                return callback;
            case 6:
                // These defaults are overwritten by the reads below. The colour, offset, padding,
                // gravity, visibility and locale fields come from readSerializable and may end up
                // null.
                ApiSession apiSession = new ApiSession(0);
                apiSession.alpha = 255;
                apiSession.count = -2;
                apiSession.maxCount = -2;
                apiSession.visible = Boolean.TRUE;
                apiSession.id = in.readInt();
                apiSession.primaryColor = (Integer) in.readSerializable();
                apiSession.secondaryColor = (Integer) in.readSerializable();
                apiSession.textColor = (Integer) in.readSerializable();
                apiSession.backgroundColor = (Integer) in.readSerializable();
                apiSession.accentColor = (Integer) in.readSerializable();
                apiSession.borderColor = (Integer) in.readSerializable();
                apiSession.iconColor = (Integer) in.readSerializable();
                apiSession.alpha = in.readInt();
                apiSession.count = in.readInt();
                apiSession.maxCount = in.readInt();
                apiSession.label = in.readString();
                apiSession.labelRes = in.readInt();
                apiSession.gravity = (Integer) in.readSerializable();
                apiSession.offsetX = (Integer) in.readSerializable();
                apiSession.offsetY = (Integer) in.readSerializable();
                apiSession.extraOffsetX = (Integer) in.readSerializable();
                apiSession.extraOffsetY = (Integer) in.readSerializable();
                apiSession.paddingX = (Integer) in.readSerializable();
                apiSession.paddingY = (Integer) in.readSerializable();
                apiSession.visible = (Boolean) in.readSerializable();
                apiSession.locale = (Locale) in.readSerializable();
                return apiSession;
            case 7:
                return ActivityResult.CREATOR.createFromParcel(in);
            case 8:
                j_2.e(in, "inParcel");
                Parcelable parcelable = in.readParcelable(IntentSender.class.getClassLoader());
                j_2.b(parcelable);
                IntentSender intentSender = (IntentSender) parcelable;
                // Arguments are evaluated left to right, so the Intent is read before the two
                // ints, in that order.
                return new androidx.activity.result.j_2(intentSender, (Intent) in.readParcelable(Intent.class.getClassLoader()), in.readInt(), in.readInt());
            case 9:
                return new androidx.fragment.app.b_2(in);
            case 10:
                return new androidx.fragment.app.c_2(in);
            case 11:
                S_2 entry = new S_2();
                entry.a = in.readString();
                entry.b = in.readInt();
                return entry;
            case 12:
                Y_2 state = new Y_2();
                // These initial values are replaced by the reads that follow.
                state.e = null;
                state.f = new ArrayList<>();
                state.g = new ArrayList<>();
                state.a = in.createStringArrayList();
                state.b = in.createStringArrayList();
                state.c = in.createTypedArray(androidx.fragment.app.b_2.CREATOR);
                state.d = in.readInt();
                state.e = in.readString();
                state.f = in.createStringArrayList();
                state.g = in.createTypedArrayList(androidx.fragment.app.c_2.CREATOR);
                state.h = in.createTypedArrayList(S_2.CREATOR);
                return state;
            case 13:
                return new c0_2(in);
            case 14:
                ValueHolder valueHolder = new ValueHolder(in);
                valueHolder.value = (Integer) in.readValue(ValueHolder.class.getClassLoader());
                return valueHolder;
            case 15:
                CampusVerificationRepository repository = new CampusVerificationRepository();
                repository.position = in.readInt();
                repository.offset = in.readInt();
                // Only the exact value 1 decodes as true here, unlike the nonzero checks
                // elsewhere.
                repository.fromEnd = in.readInt() == 1;
                return repository;
            case 16:
                ProfileAdapterHolder adapterHolder = new ProfileAdapterHolder();
                adapterHolder.position = in.readInt();
                adapterHolder.direction = in.readInt();
                adapterHolder.stale = in.readInt() == 1;
                int length = in.readInt();
                // When the length is 0 or negative, no array is read and offsets is not assigned.
                if (length > 0) {
                    in.readIntArray(adapterHolder.offsets = new int[length]);
                }
                return adapterHolder;
            case 17:
                TopicViewHolder topicHolder = new TopicViewHolder();
                topicHolder.anchorPosition = in.readInt();
                topicHolder.visibleAnchorPosition = in.readInt();
                int offsetCount = in.readInt();
                // The raw count is stored even when it is 0 or negative. In that case offsets is
                // not assigned, and the same applies to spanCount and spans.
                topicHolder.offsetCount = offsetCount;
                if (offsetCount > 0) {
                    in.readIntArray(topicHolder.offsets = new int[offsetCount]);
                }
                int spanCount = in.readInt();
                topicHolder.spanCount = spanCount;
                if (spanCount > 0) {
                    in.readIntArray(topicHolder.spans = new int[spanCount]);
                }
                topicHolder.reversed = in.readInt() == 1;
                topicHolder.fromEnd = in.readInt() == 1;
                topicHolder.rtl = in.readInt() == 1;
                // The items list is read with ProfileAdapterHolder's class loader.
                topicHolder.items = in.readArrayList(ProfileAdapterHolder.class.getClassLoader());
                return topicHolder;
            case 18:
                l_2 start = (l_2) in.readParcelable(l_2.class.getClassLoader());
                l_2 end = (l_2) in.readParcelable(l_2.class.getClassLoader());
                l_2 openAt = (l_2) in.readParcelable(l_2.class.getClassLoader());
                // The wire order here is start, end, open-at, validator, but the constructor takes
                // the validator before open-at. The locals keep the read order apart from the
                // argument order, so passing the reads inline would swap two fields.
                com.google.android.material.datepicker.d_2 validator = (com.google.android.material.datepicker.d_2) in.readParcelable(com.google.android.material.datepicker.d_2.class.getClassLoader());
                return new com.google.android.material.datepicker.b_2(start, end, validator, openAt, in.readInt());
            case 19:
                return new com.google.android.material.datepicker.d_2(in.readLong());
            case 20:
                // The first int read is the first argument to l_2.a.
                return l_2.a(in.readInt(), in.readInt());
            case 21:
                return new ParcelWrapper(in);
            case 22:
                return new ParcelImpl(in);
            case 23:
                j_2.e(in, "parcel");
                // The nullable Integer is a flag int followed by the value only when the flag is
                // nonzero. For example, [0] gives null and [1, 42] gives 42. Java evaluates
                // arguments left to right, so this argument list is also the read order.
                return new UserGrowthProgress(in.readInt(), in.readLong(), in.readString(), in.readInt() == 0 ? null : Integer.valueOf(in.readInt()), in.readString(), in.readString());
            case 24:
                j_2.e(in, "parcel");
                return new SegmentStyle(in.readInt() != 0, Alignment.CREATOR.createFromParcel(in));
            case 25:
                j_2.e(in, "source");
                // This reads an enum by its ordinal, so reordering the SegmentType constants
                // changes what stored parcels decode to. An index outside the constants throws
                // ArrayIndexOutOfBoundsException.
                return SegmentType.values()[in.readInt()];
            case 26:
                j_2.e(in, "parcel");
                String string = in.readString();
                // Wire order is a string, a SegmentType, a second string, then a flag. The
                // SegmentStyle follows only if the flag is nonzero, otherwise the style is null.
                return new RichSegment(string, SegmentType.CREATOR.createFromParcel(in), in.readString(), in.readInt() == 0 ? null : SegmentStyle.CREATOR.createFromParcel(in));
            case 27:
                j_2.e(in, "parcel");
                int size = in.readInt();
                // A negative count makes the ArrayList constructor throw IllegalArgumentException.
                // A count of 0 gives an empty list, and the trailing string is still read.
                ArrayList arrayList = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    // The count written ahead of the segments fixes how many are read. The loop
                    // does not stop early on malformed data.
                    arrayList.add(RichSegment.CREATOR.createFromParcel(in));
                }
                return new RichDocument(arrayList, in.readString());
            default:
                j_2.e(in, "source");
                // Every type value outside 0 to 27 lands here and decodes an Alignment by ordinal.
                // The same ordinal rules as SegmentType apply.
                return Alignment.values()[in.readInt()];
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new UserInfoBean[size];
            case 1:
                return new PlugInBean[size];
            case 2:
                return new StrategyBean[size];
            case 3:
                return new CrashDetailBean[size];
            case 4:
                return new CropOptions[size];
            case 5:
                return new ApiResultCallback[size];
            case 6:
                return new ApiSession[size];
            case 7:
                return new ActivityResult[size];
            case 8:
                return new androidx.activity.result.j_2[size];
            case 9:
                return new androidx.fragment.app.b_2[size];
            case 10:
                return new androidx.fragment.app.c_2[size];
            case 11:
                return new S_2[size];
            case 12:
                return new Y_2[size];
            case 13:
                return new c0_2[size];
            case 14:
                return new ValueHolder[size];
            case 15:
                return new CampusVerificationRepository[size];
            case 16:
                return new ProfileAdapterHolder[size];
            case 17:
                return new TopicViewHolder[size];
            case 18:
                return new com.google.android.material.datepicker.b_2[size];
            case 19:
                return new com.google.android.material.datepicker.d_2[size];
            case 20:
                return new l_2[size];
            case 21:
                return new ParcelWrapper[size];
            case 22:
                return new ParcelImpl[size];
            case 23:
                return new UserGrowthProgress[size];
            case 24:
                return new SegmentStyle[size];
            case 25:
                // Slots are filled with TEXT rather than left null. A size of 0 returns an empty
                // array.
                int i = 0;
                SegmentType[] segmentTypeArr = new SegmentType[size];
                while (i < size) {
                    segmentTypeArr[i] = SegmentType.TEXT;
                    i++;
                }
                return segmentTypeArr;
            case 26:
                return new RichSegment[size];
            case 27:
                return new RichDocument[size];
            default:
                // Slots are filled with LEFT, matching the default branch in createFromParcel.
                int j = 0;
                Alignment[] alignmentArr = new Alignment[size];
                while (j < size) {
                    alignmentArr[j] = Alignment.LEFT;
                    j++;
                }
                return alignmentArr;
        }
    }
}
