package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * Forwards the submit click on the guest share sheet to BottomSheetUtils.maybeRelaunchLogin with
 * all the captured state.
 */
public final class DraftSubmitClickListener implements View.OnClickListener {
    public final s4.m_2 agreeState;
    public final s4.m_2 stepState;
    public final s4.q_2 onName;
    public final s4.q_2 onEmail;
    public final s4.q_2 onCancel;
    public final TopicShareGuestViewController controller;
    public final CheckBox agreeBox;
    public final BottomSheetDialog dialog;
    public final LinearLayout form;
    public final s4.q_2 onSave;
    public final EditText input;
    public final r4.l_2 onResult;
    public final W3.G2_2 draft;
    public final LinearLayout container;
    public final ProgressBar progress;
    public final TextView statusText;
    public final s4.m_2 retryState;
    public final GuestShareState shareState;
    public final s4.q_2 onLoad;
    public final s4.q_2 onRetry;
    public final s4.q_2 onError;
    public final r4.a_2 onDone;

    /**
     * Many parameters share a type, such as several s4.q_2 and s4.m_2. Swapping two of them still
     * compiles, so the order must match maybeRelaunchLogin exactly.
     */
    public DraftSubmitClickListener(s4.m_2 agreeState, s4.m_2 stepState, s4.q_2 onName, s4.q_2 onEmail, s4.q_2 onCancel, TopicShareGuestViewController topicShareGuestViewController, CheckBox checkBox,
            BottomSheetDialog dialog, LinearLayout form, s4.q_2 onSave, EditText editText, r4.l_2 onResult, W3.G2_2 draft, LinearLayout container, ProgressBar progressBar,
            TextView textView, s4.m_2 retryState, GuestShareState shareState, s4.q_2 onLoad, s4.q_2 onRetry, s4.q_2 onError, r4.a_2 onDone) {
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
        s4.m_2 agreeState = this.agreeState;
        s4.m_2 stepState = this.stepState;
        s4.q_2 onName = this.onName;
        s4.q_2 onEmail = this.onEmail;
        s4.q_2 onCancel = this.onCancel;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        CheckBox checkBox = this.agreeBox;
        BottomSheetDialog dialog = this.dialog;
        LinearLayout linearLayout = this.form;
        s4.q_2 onSave = this.onSave;
        EditText editText = this.input;
        r4.l_2 onResult = this.onResult;
        W3.G2_2 draft = this.draft;
        // Only draft goes through this check before forwarding. The other captured values are
        // passed as they are.
        s4.j_2.e(draft, "$draft");
        // The last ten arguments are read straight from the fields. They are the same values as
        // the locals above.
        BottomSheetUtils.maybeRelaunchLogin(agreeState, stepState, onName, onEmail, onCancel, topicShareGuestViewController, checkBox, dialog, linearLayout, onSave, editText, onResult, draft,
                container, progress, statusText, retryState, shareState, onLoad, onRetry, onError, onDone);
    }
}
