/*
 * Takes the kotlin.Result of a draft submit and passes it to a GuestSetupRunnable on the
 * controller's UI thread, along with every view, flag and callback of the draft bottom sheet. The
 * task holds no logic beyond that hop. The Ref.BooleanRef and Ref.ObjectRef fields are holder
 * objects passed by reference, so the runnable reads and writes the same holders as the code that
 * built this task. Every field is set once in the constructor and forwarded unchanged.
 */
package app.lanvivik;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import kotlin.Unit;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.codec.PrimitiveSet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
// 收到结果后切回主线程处理草稿表单。
public final class DraftSubmitTask implements kotlin.jvm.functions.Function1 {
    public final Ref.ObjectRef onAttach;
    public final EditText bodyInput;
    public final Button cancelButton;
    public final BottomSheetDialog dialog;
    public final CheckBox anonymousCheckBox;
    public final LinearLayout tagContainer;
    public final EditText tagInput;
    public final TopicShareGuestViewController controller;
    public final TextView counterView;
    public final Ref.ObjectRef onImageSelected;
    public final Button sendButton;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final Ref.BooleanRef onError;
    public final String draftKey;
    public final PrimitiveSet draft;
    public final Ref.ObjectRef onDraftChanged;
    public final Ref.ObjectRef onClear;
    public final Ref.BooleanRef onFailure;
    public final Ref.BooleanRef onSuccessHint;
    public final LinearLayout photoContainer;
    public final EditText titleInput;
    public final AuthPrecoverCallback adapter;
    public final Ref.ObjectRef onPhotoPick;
    public final Ref.BooleanRef onLoading;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final Ref.ObjectRef onDraftUpdated;
    public final kotlin.jvm.functions.Function1 onCancel;
    public final Ref.BooleanRef onSuccess;
    public final Ref.ObjectRef onRemove;
    public final Ref.BooleanRef onValidate;

    /**
     * Parameters come in a different order from the fields and from the runnable's arguments.
     * resultCallback is stored as onCancel. editText, editText2 and editText3 become the title,
     * body and tag inputs. linearLayout is the photo container and linearLayout2 the tag
     * container. textView is the counter and textView2 the status text. button is send and button2
     * is cancel.
     */
    public DraftSubmitTask(PrimitiveSet primitiveSet, BottomSheetDialog bottomDialog, Button button, Button button2, CheckBox checkBox, EditText editText, EditText editText2, EditText editText3, LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar, TextView textView, TextView textView2, TopicShareGuestViewController topicShareGuestViewController, AuthPrecoverCallback authPrecoverCallback, String str, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 resultCallback, Ref.BooleanRef onSuccess, Ref.BooleanRef onFailure, Ref.BooleanRef onValidate, Ref.BooleanRef onLoading, Ref.BooleanRef onError, Ref.BooleanRef onSuccessHint, Ref.ObjectRef onDraftChanged, Ref.ObjectRef onPhotoPick, Ref.ObjectRef onClear, Ref.ObjectRef onAttach, Ref.ObjectRef onRemove, Ref.ObjectRef onImageSelected, Ref.ObjectRef onDraftUpdated) {
        this.controller = topicShareGuestViewController;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.sendButton = button;
        this.onDraftChanged = onDraftChanged;
        this.titleInput = editText;
        this.bodyInput = editText2;
        this.tagInput = editText3;
        this.anonymousCheckBox = checkBox;
        this.counterView = textView;
        this.cancelButton = button2;
        this.onCancel = resultCallback;
        this.onPhotoPick = onPhotoPick;
        this.onClear = onClear;
        this.onAttach = onAttach;
        this.onRemove = onRemove;
        this.dialog = bottomDialog;
        this.onValidate = onValidate;
        this.onImageSelected = onImageSelected;
        this.onDismiss = onDismiss;
        this.onLoading = onLoading;
        this.onError = onError;
        this.draftKey = str;
        this.draft = primitiveSet;
        this.onDraftUpdated = onDraftUpdated;
        this.onSuccessHint = onSuccessHint;
        this.photoContainer = linearLayout;
        this.tagContainer = linearLayout2;
        this.progressBar = progressBar;
        this.statusText = textView2;
        this.adapter = authPrecoverCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The result is only cast; whether it succeeded is not checked here, and it reaches the
        // runnable as it is.
        kotlin.Result result = (kotlin.Result) obj;
        // This null check is on draft, not on the incoming result, so a null draft throws before
        // anything is posted to the UI thread.
        Intrinsics.checkNotNullParameter(this.draft, "$draft");
        // Argument order must match the GuestSetupRunnable constructor. Many parameters share a
        // type (Ref.ObjectRef, Ref.BooleanRef, EditText, Button), so a swap would still compile and send callbacks or
        // views to the wrong slot.
        this.controller.runOnUiThread(new GuestSetupRunnable(this.onSuccess, this.controller, this.onFailure, this.sendButton, result, this.onDraftChanged, this.titleInput, this.bodyInput, this.tagInput, this.anonymousCheckBox, this.counterView, this.cancelButton, this.onCancel, this.onPhotoPick, this.onClear, this.onAttach, this.onRemove, this.dialog, this.onValidate, this.onImageSelected, this.onDismiss, this.onLoading, this.onError, this.draftKey, this.draft, this.onDraftUpdated, this.onSuccessHint, this.photoContainer, this.tagContainer, this.progressBar, this.statusText, this.adapter));
        // Returns Unit for every result; the outcome of the submit is handled only inside the
        // posted runnable.
        return kotlin.Unit.INSTANCE;
    }
}
