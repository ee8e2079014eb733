/*
 * Keeps the state of the suspending DongtaippublishViewController.uploadImages between
 * suspensions. The L$ and I$ fields hold its locals, label records where to resume, and result
 * holds the value it is resumed with. invokeSuspend re-enters uploadImages with this object.
 */
package app.publish;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Ref;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

public final class SaveImagesContinuation
extends ContinuationImpl {
    public DongtaippublishViewController L$0;
    public Ref.ObjectRef L$1;
    public Map L$2;
    public Bitmap L$3;
    public Bitmap L$4;
    public int I$0;
    public int I$1;
    public final /* synthetic */ DongtaippublishViewController controller;
    public int label;
    public Object result;

    public SaveImagesContinuation(DongtaippublishViewController dongtaippublishViewController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = dongtaippublishViewController;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Under the Kotlin continuation convention, setting the sign bit of label marks a
        // resumption, so the re-entered function reuses this state rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return DongtaippublishViewController.uploadImages(this.controller, this);
    }
}
