/*
 * Two-argument callback whose behaviour depends on kind. Kinds 0 and 2 reveal the delete button
 * inside a long-pressed item, for the course and dongtai publish screens. Kind 1 adds two
 * Integers, and any other kind ignores both arguments. Every path except kind 1 returns
 * Unit.INSTANCE.
 */
package app.cysalor;

import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.Intrinsics;

public final class ViewActionFunction implements Function2 {
    public final int kind;
    public ViewActionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                View view = (View) obj;
                ((Integer) obj2).intValue();
                int requestCode = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(view, "view");
                // findViewWithTag searches the view and its descendants for the delete_button tag,
                // and visibility 0 is VISIBLE. An item without such a child is left as it is, and
                // the index argument is unboxed but not used.
                TextView deleteButton = view.findViewWithTag("delete_button");
                if (deleteButton != null) {
                    deleteButton.setVisibility(0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Integer oldCode = (Integer) obj;
                Integer addCode = (Integer) obj2;
                Intrinsics.checkNotNullParameter(oldCode, "old");
                Intrinsics.checkNotNullParameter(addCode, "add");
                // For example, old 3 and add 4 give 7. A null argument fails the checks first.
                return oldCode.intValue() + addCode.intValue();
            }
            case 2: {
                View view = (View) obj;
                ((Integer) obj2).intValue();
                int requestCode = DongtaippublishViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "view");
                TextView textView = view.findViewWithTag("delete_button");
                if (textView != null) {
                    textView.setVisibility(0);
                }
                return Unit.INSTANCE;
            }
            default:
                ((Integer) obj).intValue();
                List noViews = (List) obj2;
                Intrinsics.checkNotNullParameter(noViews, "<unused var>");
                return Unit.INSTANCE;
        }
    }
}
