/*
 * Single-use layout listener that sets a TextView's gravity once the view has been laid out and
 * its line count can be read.
 */
package app.bcp;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class GravityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final TextView textView;

    public GravityLayoutListener(TextView textView, int type) {
        this.type = type;
        this.textView = textView;
    }

    @Override
    public final void onGlobalLayout() {
        int type = this.type;
        TextView textView = this.textView;
        switch (type) {
            case 0:
                // The listener removes itself before doing anything else, so each registration
                // acts on only one layout pass.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Type 0 changes gravity only when the text wraps onto two or more lines, and
                // leaves a single line as it was. Other types set 8388611 for wrapped text and 17
                // otherwise.
                if (textView.getLineCount() > 1) {
                    textView.setGravity(8388611);
                    break;
                }
                break;
            default:
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                textView.setGravity(textView.getLineCount() > 1 ? 8388611 : 17);
                break;
        }
    }
}
