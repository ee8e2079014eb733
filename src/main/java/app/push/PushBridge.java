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

import app.campus.HintController;
import app.compat.Api31ActivityImpl;
import app.compat.LegacyActivityImpl;
import app.composer.Dismissible;
import app.gesture.AdapterObserver;
import app.gif.FrameHandlerCallback;
import app.lanvivik.EventHandler;
import app.lanvivik.LanvivikItem;
import app.lanvivik.TopicAdapter;
import app.widget.GestureListener;
import app.widget.ListChangeCallback;
import app.zoom.ZoomAttacher;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.nio.ByteBuffer;

/**
 * One class serves many roles: the constructor sets type and the delegate to an object of a
 * matching class. Each method casts delegate to the class it expects, so calling it on an instance
 * of another role throws ClassCastException.
 */
public final class PushBridge
        implements com.bumptech.glide.load.data.DataRewinder, Dismissible, ListChangeCallback, EventHandler {
    /**
     * Volatile so that the double-checked locking in getInstance never exposes a half-built
     * instance to another thread.
     */
    public static volatile PushBridge sharedInstance;
    // Selects which of the merged behaviours this instance provides.
    public final int type;
    public Object delegate;

    /**
     * Leaves delegate null; a caller must set it before any method that casts it.
     */
    public PushBridge(int i) {
        this.type = i;
    }

    public static PushBridge spareInstance;

    public PushBridge() {
        this.type = 11;
        this.delegate = new Object();
        new Handler(Looper.getMainLooper(), new FrameHandlerCallback(3, this));
    }

    /**
     * Chooses the activity implementation by platform level: API 31 and above gets
     * Api31ActivityImpl.
     */
    public PushBridge(AppCompatActivity appCompatActivity) {
        this.type = 2;
        this.delegate = Build.VERSION.SDK_INT >= 31 ? new Api31ActivityImpl(appCompatActivity) : new LegacyActivityImpl(appCompatActivity);
    }

    public PushBridge(Context context, GestureListener functionRef) {
        this.type = 3;
        AdapterObserver adapterObserver = new AdapterObserver();
        adapterObserver.detector = new GestureDetector(context, functionRef, null);
        this.delegate = adapterObserver;
    }

    /**
     * The first context passed wins; later calls return the same instance and ignore their
     * context. Preferences are opened in private mode (0) under "mipush_oc".
     */
    public static PushBridge getInstance(Context context) {
        PushBridge pushBridge;
        if (sharedInstance == null) {
            synchronized (PushBridge.class) {
                if (sharedInstance == null) {
                    pushBridge = new PushBridge(0);
                    pushBridge.delegate = context.getSharedPreferences("mipush_oc", 0);
                    sharedInstance = pushBridge;
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Inside the com.xiaomi.xmsf package the broadcast goes out without a permission. Elsewhere
     * receivers must hold a permission named after the client's packageName: MIMC_RECEIVE for
     * channel "9", MIPUSH_RECEIVE for any other chid.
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
     * Only Integer, Long, String and Boolean values are written; any other type, or a null second,
     * is skipped silently. The editor is neither applied nor committed here.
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

    /**
     * Resets position to 0 so every reader starts at the first byte; the limit is left as it is.
     */
    @Override
    public Object rewindAndGet() {
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        byteBuffer.position(0);
        return byteBuffer;
    }

    @Override
    public void cleanup() {

    }

    public PushBridge(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    // Adapter positions are shifted by one while the header is shown.
    @Override
    public void insertAt(int index, Object item, int message) {
        TopicAdapter param = (TopicAdapter) this.delegate;
        int i3 = param.headerVisible ? 1 : 0;
        param.dispatcher.notifyInsertAt(index + i3, item, message);
    }

    @Override
    public void dismiss() {
        // Type 5 opens the picker of a course detail; every other type treats delegate as a topic
        // detail. A null picker never returns normally: that branch ends in throw null.
        switch (this.type) {
            case 5:
                HintController singleImagePicker = ((CourseDetailPViewController) this.delegate).requestHelper;
                if (singleImagePicker != null) {
                    singleImagePicker.launchPhotoPicker();
                    return;
                } else {
                    s4.j_2.j("singleImagePicker");
                    throw null;
                }
            default:
                HintController singleImagePicker2 = ((HuatiDetailTViewController) this.delegate).singleImagePicker;
                if (singleImagePicker2 != null) {
                    singleImagePicker2.launchPhotoPicker();
                    return;
                } else {
                    s4.j_2.j("singleImagePicker");
                    throw null;
                }
        }
    }

    @Override
    public void handle(LanvivikItem item) {
        s4.j_2.e(item, "message");
        ((LanvivikViewController) this.delegate).bindTopicItem(((LanvivikViewController) this.delegate).currentCuid, item);
    }

    @Override
    public void removeRange(int start, int message) {
        TopicAdapter topicAdapter = (TopicAdapter) this.delegate;
        int i3 = topicAdapter.headerVisible ? 1 : 0;
        topicAdapter.dispatcher.notifyRemoveRange(start + i3, message);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        TopicAdapter topicAdapter = (TopicAdapter) this.delegate;
        int i = topicAdapter.headerVisible ? 1 : 0;
        // Both ends of a move are shifted by the same header offset.
        topicAdapter.dispatcher.notifyMove(fromPosition + i, i + toPosition);
    }

    @Override
    public void updateRange(int positionStart, int message) {
        TopicAdapter topicAdapter = (TopicAdapter) this.delegate;
        topicAdapter.notifyUpdateRange(positionStart + (topicAdapter.headerVisible ? 1 : 0), message);
    }

    // A custom value takes precedence over the normal one; otherwise the default is returned.
    public int getIntSetting(int i, int i4) {
        String sb4 = androidx.activity.result.d_2.h(i, "custom_oc_");
        SharedPreferences sharedPreferences = (SharedPreferences) this.delegate;
        // getInt throws ClassCastException if the stored value under this key is not an int.
        if (sharedPreferences.contains(sb4)) {
            return sharedPreferences.getInt(sb4, 0);
        }
        String sb5 = androidx.activity.result.d_2.h(i, "normal_oc_");
        return sharedPreferences.contains(sb5) ? sharedPreferences.getInt(sb5, 0) : i4;
    }

    /**
     * Same precedence as getIntSetting: custom, then normal, then the default z3.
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
        // Zooming out (f below 1) is always applied; zooming in is applied only while below
        // maxScale and can overshoot by one step. Example: scale 2.8, maxScale 3, f 1.2 gives
        // 3.36.
        if (touchImageView.getScale() < touchImageView.maxScale || f < 1.0f) {
            touchImageView.getClass();
            touchImageView.matrix.postScale(f, f, focusX, focusY);
            touchImageView.applyMatrix();
        }
    }
}
