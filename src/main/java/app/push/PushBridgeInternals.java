/*
 * Provides several unrelated services from one class, and the type given at construction decides
 * which one an instance offers. The services are reading push online-config flags from the
 * "mipush_oc" preferences, sending push broadcasts under a package permission, rewinding a
 * ByteBuffer for Glide, wrapping an activity in a version-specific implementation, holding a
 * gesture detector, and scaling a zoomable image. Each constructor pairs a type with the matching
 * delegate, and each instance method casts delegate to the one kind of object it needs, so a
 * method must only be called on an instance built for that role. getInstance lazily creates one
 * preferences-backed instance per process.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.GestureDetector;

import androidx.appcompat.app.AppCompatActivity;

import app.compat.Api31ActivityImpl;
import app.compat.LegacyActivityImpl;
import app.gesture.AdapterObserver;
import app.gif.FrameHandlerCallback;
import app.widget.GestureListener;
import app.zoom.ZoomAttacher;


import java.nio.ByteBuffer;

/**
 * Push-SDK and library internals the optimiser had merged into PushBridgeInternals (MiPush online config
 * and broadcasts, Glide's ByteBuffer rewinder, activity and gesture compat, image zoom). The
 * constructor sets type and the delegate to an object of a matching class. Each method casts
 * delegate to the class it expects, so calling it on an instance of another role throws
 * ClassCastException.
 */
public final class PushBridgeInternals
        implements com.bumptech.glide.load.data.DataRewinder {
    /**
     * Set only by getInstance under the class lock; volatile so the unlocked first check never
     * sees a partly built instance.
     */
    public static volatile PushBridgeInternals sharedInstance;
    // Selects which of the merged behaviours this instance provides.
    public final int type;
    /**
     * Not final because getInstance assigns it after construction; the int-only constructor leaves
     * it null.
     */
    public Object delegate;

    public PushBridgeInternals(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    /**
     * Leaves delegate null, so the caller has to assign it before any method that casts delegate
     * is used.
     */
    public PushBridgeInternals(int i) {
        this.type = i;
    }

    public static PushBridgeInternals spareInstance;

    /**
     * Type 11 with a plain Object delegate; the Handler on the main looper is given a
     * FrameHandlerCallback of kind 3 that refers back to this instance.
     */
    public PushBridgeInternals() {
        this.type = 11;
        this.delegate = new Object();
        new Handler(Looper.getMainLooper(), new FrameHandlerCallback(3, this));
    }

    /**
     * The implementation is chosen once from Build.VERSION.SDK_INT: 31 or higher gets
     * Api31ActivityImpl, anything lower gets LegacyActivityImpl.
     */
    public PushBridgeInternals(AppCompatActivity appCompatActivity) {
        this.type = 2;
        this.delegate = Build.VERSION.SDK_INT >= 31 ? new Api31ActivityImpl(appCompatActivity) : new LegacyActivityImpl(appCompatActivity);
    }

    /**
     * A null Handler makes the GestureDetector use the looper of the constructing thread; the
     * detector is kept inside an AdapterObserver, which becomes the delegate.
     */
    public PushBridgeInternals(Context context, GestureListener functionRef) {
        this.type = 3;
        AdapterObserver adapterObserver = new AdapterObserver();
        adapterObserver.detector = new GestureDetector(context, functionRef, null);
        this.delegate = adapterObserver;
    }

    public static PushBridgeInternals getInstance(Context context) {
        PushBridgeInternals pushBridge;
        // The second null test inside the lock stops two threads that both saw null from each
        // creating an instance; the preferences are opened in mode 0, private to the app.
        if (sharedInstance == null) {
            synchronized (PushBridgeInternals.class) {
                if (sharedInstance == null) {
                    pushBridge = new PushBridgeInternals(0);
                    pushBridge.delegate = context.getSharedPreferences("mipush_oc", 0);
                    sharedInstance = pushBridge;
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Inside the one package name tested first the broadcast goes out without a permission.
     * Elsewhere receivers must hold a permission built from the target package name: MIMC_RECEIVE
     * when chid is "9", and MIPUSH_RECEIVE for any other chid, including null.
     */
    public static void sendPushBroadcast(Context context, Intent intent, LoadCommentsCoroutine LoadCommentsCoroutine) {
        if ("com.xiaomi.xmsf".equals(context.getPackageName())) {
            context.sendBroadcast(intent);
            return;
        }
        String str = LoadCommentsCoroutine.chid;
        if (!"9".equals(str)) {
            StringBuilder sb4 = new StringBuilder();
            context.sendBroadcast(intent, androidx.activity.result.d_2.p(sb4, LoadCommentsCoroutine.packageName, ".permission.MIPUSH_RECEIVE"));
        } else {
            StringBuilder sb5 = new StringBuilder();
            context.sendBroadcast(intent, androidx.activity.result.d_2.p(sb5, LoadCommentsCoroutine.packageName, ".permission.MIMC_RECEIVE"));
        }
    }

    /**
     * Chooses the typed editor call from the runtime class of pair.second; any other type,
     * including null, writes nothing, and the editor is neither applied nor committed here.
     */
    public static void putPairValue(SharedPreferences.Editor editor, Pair pair, String str) {
        Object obj = pair.second;
        if (obj instanceof Integer) {
            editor.putInt(str, ((Integer) obj).intValue());
            return;
        }
        if (obj instanceof Long) {
            editor.putLong(str, ((Long) obj).longValue());
            return;
        }
        if (obj instanceof String) {
            editor.putString(str, (String) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(str, ((Boolean) obj).booleanValue());
        }
    }

    @Override
    public Object rewindAndGet() {
        // Resetting position to 0 lets Glide read the same buffer again from its start; limit and
        // contents are left unchanged, and the same buffer object is returned.
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        byteBuffer.position(0);
        return byteBuffer;
    }

    @Override
    public void cleanup() {

    }








    // A custom value takes precedence over the normal one; otherwise the default is returned.
    public int getIntSetting(int i, int i4) {
        // The two keys come from d_2.h with the prefixes "custom_oc_" and "normal_oc_". Because
        // contains is tested rather than the stored value, a custom value of 0 still wins over a
        // normal value of 7.
        String sb4 = androidx.activity.result.d_2.h(i, "custom_oc_");
        SharedPreferences sharedPreferences = (SharedPreferences) this.delegate;
        if (sharedPreferences.contains(sb4)) {
            return sharedPreferences.getInt(sb4, 0);
        }
        String sb5 = androidx.activity.result.d_2.h(i, "normal_oc_");
        return sharedPreferences.contains(sb5) ? sharedPreferences.getInt(sb5, 0) : i4;
    }

    /**
     * Uses the same lookup order as getIntSetting: custom key, then normal key, then z3. A key
     * that holds a non-boolean value makes getBoolean throw ClassCastException.
     */
    public boolean getBooleanSetting(int i, boolean z3) {
        String sb3 = androidx.activity.result.d_2.h(i, "custom_oc_");
        SharedPreferences sharedPreferences = (SharedPreferences) this.delegate;
        if (sharedPreferences.contains(sb3)) {
            return sharedPreferences.getBoolean(sb3, false);
        }
        String sb4 = androidx.activity.result.d_2.h(i, "normal_oc_");
        return sharedPreferences.contains(sb4) ? sharedPreferences.getBoolean(sb4, false) : z3;
    }

    public void scaleImage(float f, float focusX, float focusY) {
        ZoomAttacher touchImageView = (ZoomAttacher) this.delegate;
        // Zooming in is allowed only while the current scale is below maxScale, and zooming out (f
        // < 1) is always applied. The test runs before scaling, so scale 2.8 with maxScale 3 and f
        // 1.2 ends at 3.36.
        if (touchImageView.getScale() < touchImageView.maxScale || f < 1.0f) {
            touchImageView.getClass();
            // postScale pivots about (focusX, focusY), so that point stays fixed while the image
            // grows or shrinks around it.
            touchImageView.matrix.postScale(f, f, focusX, focusY);
            touchImageView.applyMatrix();
        }
    }
}
