/*
 * A one-shot layout listener. On the first global layout it unregisters itself from the edit
 * field's observer, then posts ControllerAction mode 6 for the BcpeditController onto the field.
 * The action therefore runs after that layout pass and not inside the callback.
 */
package app.bcp;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.lordetor.qlb.pages.Bcp.BcpeditController;

public final class EditTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditText $editText;
    public final BcpeditController this$0;

    public EditTextLayoutListener(EditText editText, BcpeditController bcpeditController) {
        this.$editText = editText;
        this.this$0 = bcpeditController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Run only once, after the first layout pass
        this.$editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        EditText editText = this.$editText;
        BcpeditController bcpeditController = this.this$0;
        editText.post(new ControllerAction(bcpeditController, 6));
    }
}
