/*
 * Runs one of several pager actions for a LanvivikViewController after being posted to the pager.
 * The kind fixed at construction selects the action in run. Kind 0 and any kind other than 1 and 2
 * expand or collapse a topic. Kind 1 restores the saved page and queues follow-up tasks, and kind
 * 2 opens or prefetches the current topic once its view holder is bound. The three-argument
 * constructor always builds kind 2.
 */
package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.Collection;
import java.util.List;

/**
 * Pager work posted by {@link LanvivikViewController}; {@link #kind} selects what runs.
 */
public final class LanvivikPageTask implements Runnable {
  public final int kind;
  public final LanvivikViewController controller;
  /**
   * When true, the expand kinds expand the topic and kind 2 may open or prefetch it. When false,
   * the expand kinds collapse it and kind 2 acts only on shared topics.
   */
  public final boolean open;
  public final int cuid;

  public LanvivikPageTask(int cuid, int kind, LanvivikViewController controller, boolean open) {
    this.kind = kind;
    this.controller = controller;
    this.open = open;
    this.cuid = cuid;
  }

  @Override
  public final void run() {
    ReplyViewHolder2 holder = null;
    int cuid = this.cuid;
    boolean open = this.open;
    LanvivikViewController controller = this.controller;
    switch (kind) {
      case 0: {
        ViewPager2 viewPager2 = controller.viewPager2;
        controller.cuidAtPosition(viewPager2.getCurrentItem());
        if (open) {
          controller.expandTopic(cuid);
        } else {
          controller.collapseTopic();
        }
        return;
      }
      case 1: {
        // Jumps back to the saved page, then follows up with kind 3 once the pager has settled.
        controller.restoringPage = true;
        try {
          ViewPager2 viewPager2 = controller.viewPager2;
          viewPager2.setCurrentItem(controller.savedPosition, false);
          // Reading the current item back stores and binds the page the pager actually landed on,
          // which may differ from the saved index.
          controller.bindPage(controller.savedPosition = controller.viewPager2.getCurrentItem());
          // Kind 3 is posted so that the expand or collapse happens after this page change has
          // been processed.
          controller.viewPager2.post(new LanvivikPageTask(cuid, 3, controller, open));
        } finally {
          // Posting in finally queues this follow-up even if the restore throws.
          controller.viewPager2.post(new LanvivikTask2(controller, 27, (byte) 0));
        }
        return;
      }
      case 2: {
        ViewPager2 viewPager2 = controller.viewPager2;
        // Stops unless the page now shown still belongs to this cuid, since the user may have
        // paged away after the task was posted.
        if (controller.cuidAtPosition(viewPager2.getCurrentItem()) == cuid) {
          // ViewPager2 lays out its pages in an internal RecyclerView, held as its first child.
          View childAt = controller.viewPager2.getChildAt(0);
          RecyclerView recyclerView;
          if (childAt instanceof RecyclerView) {
            recyclerView = (RecyclerView) childAt;
          } else {
            recyclerView = null;
          }
          if (recyclerView != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(controller.viewPager2.getCurrentItem());
            if (viewHolder instanceof ReplyViewHolder2) {
              holder = (ReplyViewHolder2) viewHolder;
            }
            if (holder != null) {
              Integer boundCuid = holder.count;
              // The holder must also be bound to this cuid; a null count skips the work.
              if (boundCuid != null && boundCuid.intValue() == cuid) {
                if (controller.sharedCuids.contains(cuid)) {
                  if (!holder.expanded) {
                    controller.getTopicLoader().openShared(holder, cuid, "share-direct");
                  }
                } else if (open
                    && !controller.getTopicLoader().loadingCuids.contains(cuid)
                    && !controller.getTopicLoader().hasDetail(cuid)
                    && !controller.getTopicLoader().failedCuids.contains(cuid)) {
                  TopicData detail = (TopicData) controller.topicDetails.get(cuid);
                  // Cached messages open the recent view at once; otherwise the topic is fetched
                  // first.
                  if (detail != null) {
                    List messages = detail.messages;
                    if (messages != null && !((Collection) messages).isEmpty()) {
                      controller.getTopicLoader().openRecent(holder, cuid, "recent-return");
                      return;
                    }
                  }
                  controller.prefetchTopic(cuid);
                }
              }
            }
          }
        }
        return;
      }
      default: {
        ViewPager2 viewPager2 = controller.viewPager2;
        controller.cuidAtPosition(viewPager2.getCurrentItem());
        if (open) {
          controller.expandTopic(cuid);
        } else {
          controller.collapseTopic();
        }
        return;
      }
    }
  }

  public LanvivikPageTask(int cuid, LanvivikViewController controller, boolean open) {
    this.kind = 2;
    this.controller = controller;
    this.cuid = cuid;
    this.open = open;
  }
}
