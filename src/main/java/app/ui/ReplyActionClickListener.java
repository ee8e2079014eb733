/*
 * Routes a click on a ReplyBottomActionView action to its report callback when kind is 0, and to
 * its delete callback for any other kind.
 */
package app.ui;

import android.view.View;

import com.lordetor.qlb.pages.BottomAction.ReplyBottomActionView;

import kotlin.jvm.functions.Function0;

public final class ReplyActionClickListener implements View.OnClickListener {
      public final int kind;
      public final ReplyBottomActionView actionView;

      public ReplyActionClickListener(final ReplyBottomActionView actionView, final int n) {
          this.kind = n;
          this.actionView = actionView;

      }


   @Override
   public void onClick(final View view) {
       // Both branches read the callback field at click time and skip the call when it is null, so
       // a tap before the view's callback is set does nothing.
       if (this.kind != 0) {
           ReplyBottomActionView replyBottomActionView = this.actionView;
           int n = ReplyBottomActionView.DEFAULT_STYLE;
           final kotlin.jvm.functions.Function0 onDeleteTapped = replyBottomActionView.onDeleteTapped;
           if (onDeleteTapped != null) {
               onDeleteTapped.invoke();
           }
       }
       else {
           ReplyBottomActionView replyBottomActionView = this.actionView;
           int n = ReplyBottomActionView.DEFAULT_STYLE;
           final kotlin.jvm.functions.Function0 onReportTapped = replyBottomActionView.onReportTapped;
           if (onReportTapped != null) {
               onReportTapped.invoke();
           }
       }
   }
}
