package app.bcp;

/**
 * Every kind returns the viewer's lookup, read when a() runs rather than at construction.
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
        TopicOptionsViewHolder holder;
        switch (this.kind) {
            default: {
                holder = this.viewer;
                return holder.lookup;
            }
            case 0: 
        }
        holder = this.viewer;
        return holder.lookup;
    }
}
