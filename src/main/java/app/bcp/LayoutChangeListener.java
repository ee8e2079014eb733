/*
 * Watches a view's layout and, only when its height differs from the previous layout, posts the
 * controller's adjustList to the controller's recyclerView, so the adjustment runs after the
 * current layout pass instead of inside it.
 */
package app.bcp;

import android.view.View;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
   public final BcptalkController controller;
   public final BcpTalkMessage adapter;

   public LayoutChangeListener(BcptalkController controller, BcpTalkMessage adapter) {
      this.controller = controller;
      this.adapter = adapter;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // React only when the height changed
      if (bottom - top != oldBottom - oldTop) {
         View recyclerView = controller.recyclerView;
         // Width-only changes, or a move with the same height, fall through without posting
         // anything.
         recyclerView.post(controller::adjustList);
      }
   }
}
