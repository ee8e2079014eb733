package app.bcp;

/**
 * Every kind returns the viewer's lookup, read when a() runs rather than at construction.
 */
public final class ViewerLookupFunction implements r4.a_2
 {
    public final int kind;
    public final TopicOptionsViewHolder viewer;

    public ViewerLookupFunction(TopicOptionsViewHolder topicOptionsViewHolder, int kind) {
        this.kind = kind;
        this.viewer = topicOptionsViewHolder;
    }

    @Override
    public final Object a() {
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
