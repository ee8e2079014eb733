/*
 * Reacts only after text changes; the before and on-change hooks do nothing. Modes 0 and 1 pass
 * the edit field, its label view and the host BcpeditController to a static counter update, for
 * the short title and the title. Any other mode stores the new text in a shared Ref holder. While
 * the host LinearLayout is visible, it also passes that text to a callback. The three fields are
 * untyped, and each mode casts them differently.
 */
package app.bcp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.Bcp.BcpeditController;

public final class BcpTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * The EditText in modes 0 and 1, and the Ref.ObjectRef text holder in any other mode.
     */
    public final Object source;
    /**
     * A BcpeditController in modes 0 and 1, and a LinearLayout otherwise.
     */
    public final KeyEvent.Callback host;
    /**
     * A TextView in modes 0 and 1, and a Function1 that receives the text otherwise.
     */
    public final Object label;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.mode;
        if (i == 0) {
            EditText editText2 = (EditText) this.source;
            TextView textView = (TextView) this.label;
            BcpeditController bcpeditController = (BcpeditController) this.host;
            BcpeditController.updateShortTitleCounter(editText2, textView, bcpeditController);
            return;
        }
        if (i == 1) {
            EditText editText3 = (EditText) this.source;
            TextView textView2 = (TextView) this.label;
            BcpeditController bcpeditController2 = (BcpeditController) this.host;
            BcpeditController.updateTitleCounter(editText3, textView2, bcpeditController2);
            return;
        }
        kotlin.jvm.internal.Ref.ObjectRef primitiveSet = (kotlin.jvm.internal.Ref.ObjectRef) this.source;
        // A null editable is stored as an empty string, so this path never writes null into the
        // holder.
        String obj = editable != null ? editable.toString() : null;
        if (obj == null) {
            obj = "";
        }
        primitiveSet.getClass();
        primitiveSet.element = obj;
        // Only report the text while the container is visible
        if (((LinearLayout) this.host).getVisibility() == 0) {
            String str = (String) primitiveSet.element;
            ((Function1) this.label).invoke(str);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        int i = this.mode;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int i = this.mode;
    }

    /**
     * The caller must pass objects that match the casts for the chosen mode. Otherwise the first
     * text change throws ClassCastException.
     */
    public BcpTextWatcher(Object obj, KeyEvent.Callback callback, Object obj2, int i) {
        this.mode = i;
        this.source = obj;
        this.host = callback;
        this.label = obj2;
    }

    /**
     * Fixes mode 1, so changes update the title counter.
     */
    public BcpTextWatcher(EditText source, TextView label, BcpeditController host) {
        this.mode = 1;
        this.host = host;
        this.source = source;
        this.label = label;
    }
}
