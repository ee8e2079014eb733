package app.lanvivik;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

/**
 * Reads adapter.state again on every get, so callers see the value current at that moment rather
 * than the value when the supplier was built.
 */
public final class AdapterFieldSupplier implements Function0 {

    public final int mode;

    public final CommentAdapter adapter;

    public AdapterFieldSupplier(CommentAdapter commentAdapter, int mode) {
        this.mode = mode;
        this.adapter = commentAdapter;
    }

    @Override
    public final Object invoke() {
        // Every mode, including unknown ones, returns the same field. A null adapter throws only
        // when get is called, not at construction.
        switch (this.mode) {
            case 0:
                CommentAdapter commentAdapter = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                return commentAdapter.state;
            case 1:
                CommentAdapter commentAdapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter2, "this$0");
                return commentAdapter2.state;
            case 2:
                CommentAdapter commentAdapter3 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter3, "this$0");
                return commentAdapter3.state;
            case 3:
                CommentAdapter commentAdapter4 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter4, "this$0");
                return commentAdapter4.state;
            case 4:
                CommentAdapter commentAdapter5 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter5, "this$0");
                return commentAdapter5.state;
            case 5:
                CommentAdapter commentAdapter6 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter6, "this$0");
                return commentAdapter6.state;
            default:
                CommentAdapter commentAdapter7 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter7, "this$0");
                return commentAdapter7.state;
        }
    }
}
