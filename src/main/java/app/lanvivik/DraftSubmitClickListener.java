/*
 * Forwards a click on the guest topic-share bottom sheet to BottomSheetUtils.maybeRelaunchLogin,
 * together with every view, shared holder and callback that the sheet needs. The 22 fields are
 * final and set once by the constructor, so a click always forwards the same objects. Shared state
 * passes only through the Ref holders: their element values stay mutable, so the builder of this
 * listener and the called method see each other's writes. The only check made at click time is
 * that draft is not null.
 */
package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import kotlin.jvm.internal.Intrinsics;

public final class DraftSubmitClickListener implements View.OnClickListener {
    /**
     * Boolean holders are shared by reference, and reading or writing element is how a value gets
     * across between this listener and the code that built it.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef agreeState;
    public final kotlin.jvm.internal.Ref.BooleanRef stepState;
    public final kotlin.jvm.internal.Ref.ObjectRef onName;
    public final kotlin.jvm.internal.Ref.ObjectRef onEmail;
    public final kotlin.jvm.internal.Ref.ObjectRef onCancel;
    /**
     * The controller is handed to maybeRelaunchLogin unchanged and is never called here.
     */
    public final TopicShareGuestViewController controller;
    public final CheckBox agreeBox;
    public final BottomSheetDialog dialog;
    public final LinearLayout form;
    public final kotlin.jvm.internal.Ref.ObjectRef onSave;
    public final EditText input;
    public final kotlin.jvm.functions.Function1 onResult;
    /**
     * Draft is the only captured value checked for null, and that check happens on each click.
     */
    public final app.codec.PrimitiveSet draft;
    public final LinearLayout container;
    public final ProgressBar progress;
    public final TextView statusText;
    public final kotlin.jvm.internal.Ref.BooleanRef retryState;
    /**
     * The shareState callback is passed through without being invoked here.
     */
    public final AuthPrecoverCallback shareState;
    public final kotlin.jvm.internal.Ref.ObjectRef onLoad;
    public final kotlin.jvm.internal.Ref.ObjectRef onRetry;
    public final kotlin.jvm.internal.Ref.ObjectRef onError;
    /**
     * onDone goes last in the forwarded argument list, matching its position as the last
     * constructor parameter.
     */
    public final kotlin.jvm.functions.Function0 onDone;

    /**
     * Many parameters share a type, such as several kotlin.jvm.internal.Ref.ObjectRef and kotlin.jvm.internal.Ref.BooleanRef. Swapping two of them still
     * compiles, so the order must match maybeRelaunchLogin exactly.
     */
    public DraftSubmitClickListener(kotlin.jvm.internal.Ref.BooleanRef agreeState, kotlin.jvm.internal.Ref.BooleanRef stepState, kotlin.jvm.internal.Ref.ObjectRef onName, kotlin.jvm.internal.Ref.ObjectRef onEmail, kotlin.jvm.internal.Ref.ObjectRef onCancel, TopicShareGuestViewController topicShareGuestViewController, CheckBox checkBox,
            BottomSheetDialog dialog, LinearLayout form, kotlin.jvm.internal.Ref.ObjectRef onSave, EditText editText, kotlin.jvm.functions.Function1 onResult, app.codec.PrimitiveSet draft, LinearLayout container, ProgressBar progressBar,
            TextView textView, kotlin.jvm.internal.Ref.BooleanRef retryState, AuthPrecoverCallback shareState, kotlin.jvm.internal.Ref.ObjectRef onLoad, kotlin.jvm.internal.Ref.ObjectRef onRetry, kotlin.jvm.internal.Ref.ObjectRef onError, kotlin.jvm.functions.Function0 onDone) {
        // Each argument is stored as given, with no copying or validation, so later changes inside
        // the passed views or Ref holders are visible at click time.
        this.agreeState = agreeState;
        this.stepState = stepState;
        this.onName = onName;
        this.onEmail = onEmail;
        this.onCancel = onCancel;
        this.controller = topicShareGuestViewController;
        this.agreeBox = checkBox;
        this.dialog = dialog;
        this.form = form;
        this.onSave = onSave;
        this.input = editText;
        this.onResult = onResult;
        this.draft = draft;
        this.container = container;
        this.progress = progressBar;
        this.statusText = textView;
        this.retryState = retryState;
        this.shareState = shareState;
        this.onLoad = onLoad;
        this.onRetry = onRetry;
        this.onError = onError;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Ref.BooleanRef agreeState = this.agreeState;
        kotlin.jvm.internal.Ref.BooleanRef stepState = this.stepState;
        kotlin.jvm.internal.Ref.ObjectRef onName = this.onName;
        kotlin.jvm.internal.Ref.ObjectRef onEmail = this.onEmail;
        kotlin.jvm.internal.Ref.ObjectRef onCancel = this.onCancel;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        CheckBox checkBox = this.agreeBox;
        BottomSheetDialog dialog = this.dialog;
        LinearLayout linearLayout = this.form;
        kotlin.jvm.internal.Ref.ObjectRef onSave = this.onSave;
        EditText editText = this.input;
        kotlin.jvm.functions.Function1 onResult = this.onResult;
        app.codec.PrimitiveSet draft = this.draft;
        // Throws before maybeRelaunchLogin runs if draft is null, so the method never receives a
        // null draft from this path.
        Intrinsics.checkNotNullParameter(draft, "$draft");
        // The first thirteen arguments come from the locals above and the last nine come straight
        // from fields, but both are read from the same final fields, so the argument order is the
        // only thing that matters.
        BottomSheetUtils.maybeRelaunchLogin(agreeState, stepState, onName, onEmail, onCancel, topicShareGuestViewController, checkBox, dialog, linearLayout, onSave, editText, onResult, draft,
                container, progress, statusText, retryState, shareState, onLoad, onRetry, onError, onDone);
    }
}
