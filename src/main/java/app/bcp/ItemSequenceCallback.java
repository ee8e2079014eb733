/*
 * A Function2 that continues a sequential run of edit checks in BcpeditController. It gets a
 * success flag and message for the item at index. On success it asks the controller to check from
 * the next index with the same completion; on failure it ends the run by passing false and the
 * message to completion.
 */
package app.bcp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcpeditController;

import java.util.List;

public final class ItemSequenceCallback implements Function2 {
    public final BcpeditController controller;

    public final List items;
    public final int index;

    public final Function2 completion;

    public ItemSequenceCallback(BcpeditController bcpeditController, List list, int i, Function2 function2) {
        this.controller = bcpeditController;
        this.items = list;
        this.index = i;
        this.completion = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        int marker = BcpeditController.INIT_MARKER;
        BcpeditController bcpeditController = this.controller;
        Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
        List list = this.items;
        Intrinsics.checkNotNullParameter(list, "$items");
        Function2 function2 = this.completion;
        Intrinsics.checkNotNullParameter(function2, "$completion");
        // Continue with the next item on success, otherwise report the failure.
        if (booleanValue) {
            // For example, success at index 2 calls checkEditsSequentially(items, 3, completion),
            // reusing the same list and completion.
            bcpeditController.checkEditsSequentially(list, this.index + 1, function2);
        } else {
            function2.invoke(Boolean.FALSE, str);
        }
        return Unit.INSTANCE;
    }
}
