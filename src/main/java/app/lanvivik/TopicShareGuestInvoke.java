/*
 * A callback that receives a kotlin Result and moves its handling onto the UI thread of a
 * TopicShareGuestViewController. It does not open or inspect the result. Instead it packs the
 * result, together with every captured view, dialog, Ref holder and callback, into a
 * RegisterSessionTask and passes that task to runOnUiThread. Success and failure therefore take
 * the same path here, and any branching on the outcome happens inside the task.
 */
package app.lanvivik;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.campus.RegistrationLoadingDialog;
import app.codec.PrimitiveSet;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class TopicShareGuestInvoke implements Function1 {
    public final TopicShareGuestViewController this$0;
    /**
     * The task receives these Ref holders themselves, so whatever they contain when it runs is
     * what it sees.
     */
    public final Ref.BooleanRef $updateMore;
    public final RegistrationLoadingDialog $inputRef;
    public final Ref.ObjectRef $updateLabel;
    public final Ref.BooleanRef $updateActions;
    public final BottomSheetDialog $dialog;
    public final LinearLayout $list;
    public final AuthPrecoverCallback $applyChips;
    public final Function1 $bindBadge;
    public final Ref.ObjectRef $updateSelect;
    public final Ref.ObjectRef $updateStatus;
    public final Ref.ObjectRef $updateActionState;
    public final Ref.ObjectRef $updatePublishButton;
    public final Function0 $action;
    public final PrimitiveSet $draft;
    public final LinearLayout $panel;
    public final ProgressBar $progress;
    public final TextView $statusText;

    public TopicShareGuestInvoke(TopicShareGuestViewController topicShareGuestViewController, Ref.BooleanRef updateMore, RegistrationLoadingDialog inputRef, Ref.ObjectRef updateLabel, Ref.BooleanRef updateActions, BottomSheetDialog dialog, LinearLayout list, AuthPrecoverCallback applyChips, Function1 bindBadge, Ref.ObjectRef updateSelect, Ref.ObjectRef updateStatus, Ref.ObjectRef updateActionState, Ref.ObjectRef updatePublishButton, Function0 action, PrimitiveSet draft, LinearLayout panel, ProgressBar progress, TextView statusText) {
        this.this$0 = topicShareGuestViewController;
        this.$updateMore = updateMore;
        this.$inputRef = inputRef;
        this.$updateLabel = updateLabel;
        this.$updateActions = updateActions;
        this.$dialog = dialog;
        this.$list = list;
        this.$applyChips = applyChips;
        this.$bindBadge = bindBadge;
        this.$updateSelect = updateSelect;
        this.$updateStatus = updateStatus;
        this.$updateActionState = updateActionState;
        this.$updatePublishButton = updatePublishButton;
        this.$action = action;
        this.$draft = draft;
        this.$panel = panel;
        this.$progress = progress;
        this.$statusText = statusText;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Result; anything else throws ClassCastException at this cast.
        Result result = (Result) obj;
        TopicShareGuestViewController topicShareGuestViewController = this.this$0;
        // The result is slotted between $updateLabel and $updateActions in the task's constructor,
        // and the other arguments keep their captured order.
        topicShareGuestViewController.runOnUiThread(new RegisterSessionTask(this.$updateMore, topicShareGuestViewController, this.$inputRef, this.$updateLabel, result, this.$updateActions, this.$dialog, this.$list, this.$applyChips, this.$bindBadge, this.$updateSelect, this.$updateStatus, this.$updateActionState, this.$updatePublishButton, this.$action, this.$draft, this.$panel, this.$progress, this.$statusText));
        // Returning Unit.INSTANCE satisfies Function1, and the caller gets no value back.
        return Unit.INSTANCE;
    }
}
