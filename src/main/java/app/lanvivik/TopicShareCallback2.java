/*
 * Takes a kotlin.Result and passes it, along with every value captured at construction, to a new
 * VerifyCodeSendTask run through controller.runOnUiThread. It returns Unit right away, so the
 * caller never waits for that task. The Ref fields are mutable holders, so the task reads and
 * writes the same state as every other holder of those Refs.
 */
package app.lanvivik;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class TopicShareCallback2 implements kotlin.jvm.functions.Function1 {
    /**
     * The constructor does no checks; all fifteen values are simply stored.
     */
    public TopicShareCallback2(TopicShareGuestViewController controller, kotlin.jvm.internal.Ref.BooleanRef activeRef, kotlin.jvm.internal.Ref.ObjectRef resultRef, Button button, EditText input, String phone, kotlin.jvm.functions.Function1 callback, kotlin.jvm.internal.Ref.ObjectRef retryRef, kotlin.jvm.internal.Ref.ObjectRef lockRef, kotlin.jvm.internal.Ref.ObjectRef flagRef, BottomSheetDialog dialog, kotlin.jvm.internal.Ref.BooleanRef pendingRef, kotlin.jvm.internal.Ref.ObjectRef sentRef, kotlin.jvm.functions.Function0 supplier, TextView messageView) {
        this.controller = controller;
        this.activeRef = activeRef;
        this.resultRef = resultRef;
        this.button = button;
        this.input = input;
        this.phone = phone;
        this.callback = callback;
        this.retryRef = retryRef;
        this.lockRef = lockRef;
        this.flagRef = flagRef;
        this.dialog = dialog;
        this.pendingRef = pendingRef;
        this.sentRef = sentRef;
        this.supplier = supplier;
        this.messageView = messageView;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a kotlin.Result; any other type throws ClassCastException.
        kotlin.Result value = (kotlin.Result) result;
        TopicShareGuestViewController controller = this.controller;
        kotlin.jvm.internal.Ref.BooleanRef activeRef = this.activeRef;
        kotlin.jvm.internal.Ref.ObjectRef resultRef = this.resultRef;
        Button button = this.button;
        EditText input = this.input;
        String phone = this.phone;
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Ref.ObjectRef retryRef = this.retryRef;
        kotlin.jvm.internal.Ref.ObjectRef lockRef = this.lockRef;
        kotlin.jvm.internal.Ref.ObjectRef flagRef = this.flagRef;
        BottomSheetDialog dialog = this.dialog;
        kotlin.jvm.internal.Ref.BooleanRef pendingRef = this.pendingRef;
        kotlin.jvm.internal.Ref.ObjectRef sentRef = this.sentRef;
        TextView messageView = this.messageView;
        // runOnUiThread runs the task at once when the caller is already on the UI thread and
        // posts it otherwise. Either way, the result is handled on the UI thread.
        controller.runOnUiThread(new VerifyCodeSendTask(activeRef, controller, value, resultRef, button, input, phone, callback, retryRef, lockRef, flagRef, dialog, pendingRef, sentRef, supplier, messageView));
        // When the task was posted, this return happens before the task runs.
        return kotlin.Unit.INSTANCE;
    }

    public final TopicShareGuestViewController controller;
    public final kotlin.jvm.internal.Ref.BooleanRef activeRef;
    public final kotlin.jvm.internal.Ref.ObjectRef resultRef;
    public final Button button;
    public final EditText input;
    public final String phone;
    public final kotlin.jvm.functions.Function1 callback;
    public final kotlin.jvm.internal.Ref.ObjectRef retryRef;
    public final kotlin.jvm.internal.Ref.ObjectRef lockRef;
    public final kotlin.jvm.internal.Ref.ObjectRef flagRef;
    public final BottomSheetDialog dialog;
    public final kotlin.jvm.internal.Ref.BooleanRef pendingRef;
    public final kotlin.jvm.internal.Ref.ObjectRef sentRef;
    /**
     * supplier is read straight from this field in invoke and passed to the task like the others.
     */
    public final kotlin.jvm.functions.Function0 supplier;
    public final TextView messageView;
}
