/*
 * A two-step Runnable. A mode 0 task, made with the holder-first constructor, posts a mode 1 copy
 * to the holder view's next animation frame. A mode 1 task, made with the controller-first
 * constructor, refreshes the controller and then updates the holder through TopicHolderUtils with
 * true.
 */
package app.lanvivik;

public final class AnimationRepostTask implements Runnable {
    public final int mode;
    public final GuestFeedController controller;
    public final ReplyViewHolder2 holder;

    public AnimationRepostTask(ReplyViewHolder2 replyViewHolder2, GuestFeedController guestFeedController) {
        this.mode = 0;
        this.holder = replyViewHolder2;
        this.controller = guestFeedController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Defer the second step to the holder view's next animation frame.
                this.holder.itemView.postOnAnimation(new AnimationRepostTask(this.controller, this.holder));
                return;
            default:
                this.controller.refresh();
                TopicHolderUtils.updateHolder(this.holder, true);
                return;
        }
    }

    /**
     * Only the order of the arguments selects mode 1, so swapping them at a call site makes the
     * task repost itself instead of refreshing.
     */
    public AnimationRepostTask(GuestFeedController guestFeedController, ReplyViewHolder2 replyViewHolder2) {
        this.mode = 1;
        this.controller = guestFeedController;
        this.holder = replyViewHolder2;
    }
}
