package app.bcp;

/**
 * Answers whether the topic-options row is checked, read when invoke() runs rather than at
 * construction; both kinds do the same.
 */
public final class ViewerLookupFunction implements kotlin.jvm.functions.Function0
 {
    public final int kind;
    public final TopicOptionsViewHolder viewer;

    public ViewerLookupFunction(TopicOptionsViewHolder topicOptionsViewHolder, int kind) {
        this.kind = kind;
        this.viewer = topicOptionsViewHolder;
    }

    @Override
    public final Object invoke() {
        TopicOptionsViewHolder holder = this.viewer;
        return Boolean.valueOf(holder.checked);
    }
}
