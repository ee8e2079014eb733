/*
 * One-argument function that rewrites a dialog's message around a masked phone number; both modes
 * produce the same text.
 */
package app.settings;

import android.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.text.match.StringUtils;

public final class VerifyCodeHintFunction implements Function1 {
    public final AlertDialog dialog;
    public final int mode;

    public VerifyCodeHintFunction(AlertDialog alertDialog, int i) {
        this.mode = i;
        this.dialog = alertDialog;
    }

    @Override
    public final Object invoke(Object phone) {
        AlertDialog dialog = this.dialog;
        String fallback = "\u8bf7\u83b7\u53d6\u5e76\u8f93\u5165\u6ce8\u518c\u624b\u673a\u6536\u5230\u7684\u9a8c\u8bc1\u7801";
        // A non-String argument makes this cast throw ClassCastException.
        String masked = (String) phone;
        switch (this.mode) {
            case 0:
                // A non-blank number is appended to a fixed prefix; a blank one gives the fixed
                // fallback hint instead.
                dialog.setMessage(!StringUtils.isBlank(masked) ? "\u9a8c\u8bc1\u7801\u5c06\u53d1\u9001\u81f3 ".concat(masked) : fallback);
                return Unit.INSTANCE;
            default:
                dialog.setMessage(!StringUtils.isBlank(masked) ? "\u9a8c\u8bc1\u7801\u5c06\u53d1\u9001\u81f3 ".concat(masked) : fallback);
                return Unit.INSTANCE;
        }
    }
}
