/*
 * Packs many small one-argument callbacks into one Function1 class: the mode chosen at
 * construction picks the branch that invoke runs, and each branch casts its argument to the type
 * that mode expects. Some branches map list items to a key, count, string or request; some are
 * predicates returning a Boolean; some take a kotlin.Result and check it for an error; one moves
 * the result to the main thread. Passing an argument of a type other than the one the mode expects
 * throws ClassCastException at the cast.
 */
package app.lanvivik;

import androidx.lifecycle.MutableLiveData;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.campus.ClaimStatus;
import app.campus.GrowthManager;
import app.campus.SynchronizedRegistry;
import app.campus.ToastManager;
import app.campus.VersionChecker;
import app.message.LanvivikPeekManager;
import app.ui3.CollectedMessageItem;
import app.ui3.CollectedTopicItem;
import app.ui3.TopicInfo;
import app.voucher.VoucherState;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DispatchLambda implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch of invoke and is fixed at construction, so one instance always behaves
     * the same way. Values 0 to 28 have their own case, and every other value, including
     * negatives, falls to default.
     */
    public final int mode;

    public  DispatchLambda(int mode){
        this.mode = mode;
    }

    /**
     * Returns a boxed Boolean, Integer, String or CharSequence for the mapping and predicate
     * modes, and kotlin.Unit for the modes that take a Result or a flag.
     */
    @Override
    public final Object invoke(Object obj) {
        // Shared result for the predicate modes; it starts false, so a case returns false unless
        // its condition sets it.
        boolean flag = false;
        Object obj_in;
        switch (mode) {
            case 0: {
                LanvivikItem e = (LanvivikItem) obj;

                obj_in = LanvivikViewController.initialValue;
                Intrinsics.checkNotNullParameter(e, "it");
                // True only for a message with a positive count for which StringsKt.isBlank returns false on
                // its text.
                if  (e.replyCount > 0 && !StringsKt.isBlank(e.text)) {
                    flag = true;
                }
                return flag;
            }

            case 1: {

                kotlin.Result r_result = (kotlin.Result) obj;

                obj_in = LanvivikViewController.initialValue;
                Object value = d4.ResultShim.unbox(r_result);

                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                d4.ResultShim.exceptionOrNull(value);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.Result  r_result = (kotlin.Result) obj;
                obj_in = LanvivikViewController.initialValue;

                return kotlin.Unit.INSTANCE;

            }
            case 3: {

                kotlin.Result  r_result = (kotlin.Result) obj;

                obj_in = LanvivikViewController.initialValue;
                Object value = d4.ResultShim.unbox(r_result);

                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                d4.ResultShim.exceptionOrNull(value);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {

                ((Integer) obj).getClass();

                return Boolean.TRUE;
            }
            case 5: {
                LanvivikItem e = (LanvivikItem) obj;
                obj_in = TopicShareGuestViewController.NONE;

                Intrinsics.checkNotNullParameter(e, "it");
                // Maps an item to its reply count, e.g. replyCount 3 yields 3; the parameter check
                // above throws for a null item before the field is read.
                return e.replyCount;
            }
            case 6 : {

                kotlin.Result r_result = (kotlin.Result) obj;

                // A Handler bound to the main Looper runs the DispatchRunnable on the UI thread,
                // whatever thread invoked this lambda, and mode 1 of that runnable receives the
                // same Result.
                android.os.Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DispatchRunnable(1, r_result));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {

                kotlin.Result r_result = (kotlin.Result) obj;

                obj_in = BottomSheetUtils.accentColor;
                return kotlin.Unit.INSTANCE;
            }
            case 8 : {

                CollectedMessageItem collectedMessageItem =  (CollectedMessageItem) obj;

                obj_in = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(collectedMessageItem, "it");

                // Maps a collected message to its messageId, boxed by the return.
                return collectedMessageItem.messageId;
            }
            case 9: {

                CollectedTopicItem collectedTopicItem =  (CollectedTopicItem) obj;

                obj_in = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(collectedTopicItem, "it");

                // Converts cuid to text, e.g. cuid 42 becomes "42".
                return String.valueOf(collectedTopicItem.cuid);
            }
            case 10: {
                CollectedMessageItem item = (CollectedMessageItem) obj;
                obj_in = CollectedTopicsViewController.DEFAULT_INT;

                Intrinsics.checkNotNullParameter(item, "it");
                // Both conditions must hold: a published item with cuid 0 or a negative cuid gives
                // false, and so does an unpublished item with cuid 5.
                if (item.isPublished && item.cuid > 0) {
                    flag = true;
                }

                return flag;
            }
            case 11: {
                CollectedMessageItem item = (CollectedMessageItem) obj;

                obj_in = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(item, "it");
                kotlin.Lazy lazyHolder =  LanvivikPeekManager.mainHandler;

                // Passes the item's cuid and messageId to LanvivikPeekManager.buildRequest, in
                // that order.
                return LanvivikPeekManager.buildRequest(item.cuid, item.messageId);
            }


            case 12: {
                TopicInfo  info = (TopicInfo) obj;
                obj_in = ProfileViewController.initialValue;
                Intrinsics.checkNotNullParameter(info, "it");

                // Same as mode 9 but for a TopicInfo, e.g. cuid 7 gives "7".
                return String.valueOf(info.cuid);
            }

            case 13: {
                kotlin.text.MatchResult  textMatch =  (kotlin.text.MatchResult) obj;
                Intrinsics.checkNotNullParameter(textMatch, "it");

                // groupValues holds the whole match at index 0 and the capture groups from index
                // 1, so this returns the first group's text; Kotlin gives an empty string for a
                // group that did not take part, and a pattern with no group makes get(1) throw
                // IndexOutOfBoundsException.
                return (CharSequence) ((java.util.List) textMatch.getGroupValues()).get(1);
            }
            case 14: {
                kotlin.text.MatchResult  textMatch =  (kotlin.text.MatchResult) obj;
                Intrinsics.checkNotNullParameter(textMatch, "it");

                // Same first-group extraction as mode 13.
                return (CharSequence) ((java.util.List) textMatch.getGroupValues()).get(1);
            }
            case 15: {
                kotlin.text.MatchResult  textMatch =  (kotlin.text.MatchResult) obj;
                Intrinsics.checkNotNullParameter(textMatch, "it");

                return (CharSequence) ((java.util.List) textMatch.getGroupValues()).get(1);
            }
            // As in mode 4, the cast and getClass() throw for a null Boolean before Unit is
            // returned.
            case 16: {

                ((Boolean) obj).getClass();

                obj_in = VoucherState.session;

                return kotlin.Unit.INSTANCE;

            }
            case 17: {
                // Modes 17 to 21 share one shape: obj goes to unbox without a cast, the JsonObject
                // cast applies only when the unboxed value is not a Failure, and exceptionOrNull
                // yields the Throwable that the null check guards.
                Object value = d4.ResultShim.unbox(obj);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                // Only a non-null error reaches this call, which gets a message prefix, the error
                // text and a tag naming the push config; otherwise Unit is returned straight away.
                if (error != null) {
                    s.f_2.d("荣耀 token 上报失败: ", error.getMessage(), "HonorPushConfig");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                Object value = d4.ResultShim.unbox(obj);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    s.f_2.d("华为 token 上报失败: ", error.getMessage(), "HuaweiPushConfig");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                Object value = d4.ResultShim.unbox(obj);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    s.f_2.d("regId 上报失败: ", error.getMessage(), "MiPushConfig");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                Object value = d4.ResultShim.unbox(obj);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    s.f_2.d("OPPO regId 上报失败: ", error.getMessage(), "OppoPushConfig");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                Object value = d4.ResultShim.unbox(obj);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    s.f_2.d("Vivo regId 上报失败: ", error.getMessage(), "VivoPushConfig");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 22: {
                ((Boolean) obj).getClass();
                Handler  mainHandler = ToastManager.mainHandler;

                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                WeakReference   weakReference =  (WeakReference) obj;
                Intrinsics.checkNotNullParameter(weakReference, "it");

                // True when the referent is gone or the Activity is finishing; a live Activity
                // that is not finishing gives false. get() is called a second time below, so the
                // inner null check covers a referent cleared between the two calls.
                boolean z = false;
                if  (weakReference.get() != null) {
                    Activity  activity = (Activity) weakReference.get();
                    if  (activity != null && activity.isFinishing()) {
                        z = true;
                    }
                } else {
                    z = true;
                }
                return z;
            }
            case 24: {
                Object  obj1 = (java.lang.Byte) obj;
                obj1.getClass();

                // %02x prints the byte as two lowercase hex digits with a leading zero, so 10
                // gives "0a"; Formatter treats a negative Byte as unsigned, so -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{obj1}, 1));
            }
            case 25: {
                android.content.Intent  intent =  (Intent) obj;
                Intrinsics.checkNotNullParameter(intent, "<this>");

                return kotlin.Unit.INSTANCE;
            }

            case 26: {
                ClaimStatus claimStatus =  (ClaimStatus) obj;

                MutableLiveData statusLiveData = VersionChecker.statusLiveData;

                return kotlin.Unit.INSTANCE;
            }

            case 27: {

                kotlin.Result r_result = (kotlin.Result) obj;

                Set instance = SynchronizedRegistry.activeSet;

                return kotlin.Unit.INSTANCE;

            }
            case 28: {
                ((Boolean) obj).getClass();

                return kotlin.Unit.INSTANCE;
            }
            // Any mode outside 0 to 28, including negative values, lands here and expects a
            // kotlin.Result.
            default: {
                kotlin.Result  r_result = (kotlin.Result) obj;
                GrowthManager instance = GrowthManager.instance;
                return kotlin.Unit.INSTANCE;
            }
        }

    }
}
