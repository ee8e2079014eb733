package app.lanvivik;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.callback.Supplier;
import app.campus.RegistrationLoadingDialog;
import app.codec.PrimitiveSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.result.Result;
import app.result.Unit;
import app.util.Function1Ref;
import app.util.Function2Ref;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * Result callback that does no view work itself. It hands the result, together with every captured
 * view and callback, to a RegisterSessionTask run on the UI thread.
 */
public final class TopicShareGuestInvoke implements ResultCallback {
    public final TopicShareGuestViewController this$0;
    public final Function2Ref $updateMore;
    public final RegistrationLoadingDialog $inputRef;
    public final Function1Ref $updateLabel;
    public final Function2Ref $updateActions;
    public final BottomSheetDialog $dialog;
    public final LinearLayout $list;
    public final AuthPrecoverCallback $applyChips;
    public final ResultCallback $bindBadge;
    public final Function1Ref $updateSelect;
    public final Function1Ref $updateStatus;
    public final Function1Ref $updateActionState;
    public final Function1Ref $updatePublishButton;
    public final Supplier $action;
    public final PrimitiveSet $draft;
    public final LinearLayout $panel;
    public final ProgressBar $progress;
    public final TextView $statusText;

    /**
     * Only references are stored. The task therefore sees the same live views, dialog and draft
     * object that the caller holds.
     */
    public TopicShareGuestInvoke(TopicShareGuestViewController topicShareGuestViewController, Function2Ref updateMore, RegistrationLoadingDialog inputRef, Function1Ref updateLabel, Function2Ref updateActions, BottomSheetDialog dialog, LinearLayout list, AuthPrecoverCallback applyChips, ResultCallback bindBadge, Function1Ref updateSelect, Function1Ref updateStatus, Function1Ref updateActionState, Function1Ref updatePublishButton, Supplier action, PrimitiveSet draft, LinearLayout panel, ProgressBar progress, TextView statusText) {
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
        Result result = (Result) obj;
        TopicShareGuestViewController topicShareGuestViewController = this.this$0;
        topicShareGuestViewController.runOnUiThread(new RegisterSessionTask(this.$updateMore, topicShareGuestViewController, this.$inputRef, this.$updateLabel, result, this.$updateActions, this.$dialog, this.$list, this.$applyChips, this.$bindBadge, this.$updateSelect, this.$updateStatus, this.$updateActionState, this.$updatePublishButton, this.$action, this.$draft, this.$panel, this.$progress, this.$statusText));
        return Unit.INSTANCE;
    }
}
