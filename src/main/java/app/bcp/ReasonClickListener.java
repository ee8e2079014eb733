/*
 * Handles clicks on a two-option reason toggle in the BcpeditController screen. Each listener
 * writes its option number into an IntRef and then has BcpeditController.updateToggleButtons
 * redraw both buttons and the label from that value. The constructor sets the kind and differs
 * only in parameter order: controller before the buttons gives kind 0, which selects 1, and
 * EditText second gives kind 1, which selects 2 and then posts a DispatchRunnable on the input.
 */
package app.bcp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dispatch.DispatchRunnable;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import kotlin.jvm.internal.Intrinsics;

public final class ReasonClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Holds the selected option; kind 0 sets 1 and kind 1 sets 2, overwriting whatever an earlier
     * click stored.
     */
    public final kotlin.jvm.internal.Ref.IntRef reason;
    public final EditText input;
    public final BcpeditController controller;
    public final Button firstButton;
    public final Button secondButton;
    public final TextView label;

    public ReasonClickListener(kotlin.jvm.internal.Ref.IntRef reason, BcpeditController bcpeditController, Button button, Button otherButton, TextView textView, EditText editText) {
        this.kind = 0;
        this.reason = reason;
        this.controller = bcpeditController;
        this.firstButton = button;
        this.secondButton = otherButton;
        this.label = textView;
        this.input = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int editIndex = BcpeditController.DEFAULT_INDEX;
                kotlin.jvm.internal.Ref.IntRef selectedReason = this.reason;
                Intrinsics.checkNotNullParameter(selectedReason, "$selectedReason");
                BcpeditController bcpeditController = this.controller;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                selectedReason.element = 1;
                BcpeditController.updateToggleButtons(selectedReason, this.input, bcpeditController, this.firstButton, this.secondButton, this.label);
                return;
            default:
                int editDefault = BcpeditController.DEFAULT_INDEX;
                kotlin.jvm.internal.Ref.IntRef selected = this.reason;
                BcpeditController editController = this.controller;
                Intrinsics.checkNotNullParameter(editController, "this$0");
                selected.element = 2;
                BcpeditController.updateToggleButtons(selected, this.input, editController, this.firstButton, this.secondButton, this.label);
                EditText editText = this.input;
                // Posted to the input's message queue, so it runs after updateToggleButtons has
                // finished changing the views.
                editText.post(new DispatchRunnable(7, editText));
                return;
        }
    }

    public ReasonClickListener(kotlin.jvm.internal.Ref.IntRef reason, EditText editText, BcpeditController bcpeditController, Button button, Button otherButton, TextView textView) {
        this.kind = 1;
        this.reason = reason;
        this.input = editText;
        this.controller = bcpeditController;
        this.firstButton = button;
        this.secondButton = otherButton;
        this.label = textView;
    }
}
