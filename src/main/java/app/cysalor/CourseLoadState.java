/*
 * Keeps the local state of CourseppublishViewController.uploadImages across suspension points, in
 * the manner of a Kotlin coroutine continuation. The iterator, index, count, ref and owner fields
 * hold its locals, and label records where to resume. invokeSuspend stores the resumed value in
 * result, then calls uploadImages again with this object.
 */
package app.cysalor;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;
public final class CourseLoadState extends ContinuationImpl {
    public final CourseppublishViewController controller;
    public int count;
    public int index;
    public Iterator iterator;
    public int label;
    public Object result;
    public Ref.ObjectRef ref;
    public CourseppublishViewController owner;

    public CourseLoadState(CourseppublishViewController controller, ContinuationImpl continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call to the suspend function.
        this.label |= 0x80000000;
        return CourseppublishViewController.uploadImages(this.controller, this);
    }
}
