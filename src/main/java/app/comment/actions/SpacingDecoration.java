/*
 * Supplies per-item RecyclerView offsets for several comment lists and one three-column grid, with
 * the rule chosen by the integer fixed at construction. For dispatcher values 0, 1, 2, 3 and 5,
 * getItemOffsets casts the stored callback to a specific screen controller and reads the item's
 * view type from an adapter of the matching class. Those branches size gaps as shares of the
 * screen width measured against a 750-unit design width. Value 6 treats the stored callback as the
 * RecyclerView itself and takes its sizes from ShareUtils.designToPx, while every other value goes
 * to the base ItemDecoration. Both fields are final, so each call recomputes everything from the
 * adapter and the display metrics.
 */
package app.comment.actions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

import app.campus.ShareUtils;
import app.comments.CommentAdapter;
import app.dongtai.detail.CommentListAdapter;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
   /**
    * Typed as Object because it is either an Activity-based controller (dispatcher 0, 1, 2, 3 and
    * 5) or a RecyclerView (dispatcher 6). Both satisfy KeyEvent.Callback, which is the type the
    * constructor accepts.
    */
   public final Object context;
   /**
    * Chooses the branch in getItemOffsets once, at construction. Values 4, negatives and anything
    * above 6 reach the default branch.
    */
   public final int dispatcher;

   /**
    * The two arguments must agree, because getItemOffsets casts callback according to type. For
    * example, type 6 paired with an activity throws ClassCastException on the first layout pass,
    * not here.
    */
   public SpacingDecoration(KeyEvent.Callback callback, int type) {
      super();
      this.dispatcher = type;
      this.context = callback;
   }

   // Offsets depend on the item's view type; the first item of type 2 gets no top gap.
   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // The switch runs on the constructor value, not on anything about the item. The item's own
      // view type is examined inside each comment-list branch.
      switch (this.dispatcher) {
         case 0: {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // If the attached adapter is not the class this branch expects, adapter stays null and
            // viewType becomes null. Then none of the vertical rules below match, and only left
            // and right are written.
            RecyclerView.Adapter rawAdapter = parent.getAdapter();
            DongtaiCommentAdapter adapter;
            if (rawAdapter instanceof DongtaiCommentAdapter) {
               adapter = (DongtaiCommentAdapter)rawAdapter;
            } else {
               adapter = null;
            }

            // This can be RecyclerView.NO_POSITION (-1) for a child that is being removed or is
            // not yet bound.
            int position = parent.getChildAdapterPosition(view);
            Integer viewType;
            if (adapter != null) {
               viewType = adapter.getItemViewType(position);
            } else {
               viewType = null;
            }

            // The cast happens whether or not an adapter matched, so with dispatcher 0 the stored
            // callback must be a CourseDetailPViewController or every call throws.
            CourseDetailPViewController controller = (CourseDetailPViewController)this.context;
            Intrinsics.checkNotNullParameter(controller, "context");
            // Gaps are widthPixels scaled against a 750-unit design width and truncated by the int
            // cast. On a 1080-pixel-wide screen, top = 1080*32/750 = 46.08 → 46 and bottom =
            // 1080*8/750 = 11.52 → 11.
            int topSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 32.0F / 750.0F);
            int bottomSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            int firstPosition;
            if (adapter != null) {
               // The loop takes the first value the iterator yields whose item has view type 2 and
               // stops there. The search runs anew on every call, once per laid-out child, so it
               // follows the adapter's current contents without any cached index.
               Iterator iterator = M4.d_2.l0(1, adapter.getItemCount()).iterator();
               Object found = null;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  int itemPosition = ((Number)item).intValue();
                  if (adapter.getItemViewType(itemPosition) == 2) {
                     found = item;
                     break;
                  }
               }

               // -1 means no adapter matched or no yielded position had view type 2. The
               // comparison below then fails for every non-negative position.
               Integer foundPosition = (Integer)found;
               if (foundPosition != null) {
                  firstPosition = foundPosition;
               } else {
                  firstPosition = -1;
               }
            } else {
               firstPosition = -1;
            }

            // Vertical rules: types 0 and 1 get only the bottom gap, and type 2 gets top and
            // bottom. Type 3 gets bottom 0. Any other type, or null, leaves top and bottom as the
            // rect arrived.
            if (viewType != null && viewType == 0) {
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 2) {
               int top;
               // Only the first type-2 item found by the search loses its top gap. If positions 3
               // and 5 both have type 2, position 3 gets top 0 and position 5 gets 46 px on a
               // 1080-px screen.
               if (position == firstPosition) {
                  top = 0;
               } else {
                  top = topSpacing;
               }

               outRect.top = top;
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 3) {
               // Type 3 only zeroes the bottom and never touches the top, so its top keeps
               // whatever the rect carried in.
               outRect.bottom = 0;
            } else if (viewType != null && viewType == 1) {
               outRect.bottom = bottomSpacing;
            }

            // Left and right get the same 16/750 share of screen width whatever the view type,
            // even when no adapter matched: 1080*16/750 = 23.04 → 23 px.
            outRect.right = outRect.left = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F);
            break;
         }
         // Same rules and numbers as dispatcher 0. Only the expected adapter class
         // (DongtaiTCommentAdapter) and the controller type of the cast at the next step differ.
         case 1: {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            RecyclerView.Adapter rawAdapter = parent.getAdapter();
            DongtaiTCommentAdapter adapter;
            if (rawAdapter instanceof DongtaiTCommentAdapter) {
               adapter = (DongtaiTCommentAdapter)rawAdapter;
            } else {
               adapter = null;
            }

            int position = parent.getChildAdapterPosition(view);
            Integer viewType;
            if (adapter != null) {
               viewType = adapter.getItemViewType(position);
            } else {
               viewType = null;
            }

            // As in dispatcher 0, this cast is unconditional, so the callback must be a
            // CourseDetailTViewController.
            CourseDetailTViewController controller = (CourseDetailTViewController)this.context;
            Intrinsics.checkNotNullParameter(controller, "context");
            int topSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 32.0F / 750.0F);
            int bottomSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            int firstPosition;
            if (adapter != null) {
               Iterator iterator = M4.d_2.l0(1, adapter.getItemCount()).iterator();
               Object found = null;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  int itemPosition = ((Number)item).intValue();
                  if (adapter.getItemViewType(itemPosition) == 2) {
                     found = item;
                     break;
                  }
               }

               Integer foundPosition = (Integer)found;
               if (foundPosition != null) {
                  firstPosition = foundPosition;
               } else {
                  firstPosition = -1;
               }
            } else {
               firstPosition = -1;
            }

            if (viewType != null && viewType == 0) {
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 2) {
               int top;
               if (position == firstPosition) {
                  top = 0;
               } else {
                  top = topSpacing;
               }

               outRect.top = top;
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 3) {
               outRect.bottom = 0;
            } else if (viewType != null && viewType == 1) {
               outRect.bottom = bottomSpacing;
            }

            outRect.right = outRect.left = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F);
            break;
         }
         // Same rules as dispatcher 0, expecting a CommentListAdapter and a
         // DongtaiDetailPViewController callback.
         case 2: {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            RecyclerView.Adapter rawAdapter = parent.getAdapter();
            CommentListAdapter adapter;
            if (rawAdapter instanceof CommentListAdapter) {
               adapter = (CommentListAdapter)rawAdapter;
            } else {
               adapter = null;
            }

            int position = parent.getChildAdapterPosition(view);
            Integer viewType;
            if (adapter != null) {
               viewType = adapter.getItemViewType(position);
            } else {
               viewType = null;
            }

            // Only the display width is read from the controller, so the view type of a
            // DongtaiDetailPViewController screen sets which gaps apply, not their size.
            DongtaiDetailPViewController controller = (DongtaiDetailPViewController)this.context;
            Intrinsics.checkNotNullParameter(controller, "context");
            int topSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 32.0F / 750.0F);
            int bottomSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            int firstPosition;
            if (adapter != null) {
               Iterator iterator = M4.d_2.l0(1, adapter.getItemCount()).iterator();
               Object found = null;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  int itemPosition = ((Number)item).intValue();
                  if (adapter.getItemViewType(itemPosition) == 2) {
                     found = item;
                     break;
                  }
               }

               Integer foundPosition = (Integer)found;
               if (foundPosition != null) {
                  firstPosition = foundPosition;
               } else {
                  firstPosition = -1;
               }
            } else {
               firstPosition = -1;
            }

            if (viewType != null && viewType == 0) {
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 2) {
               int top;
               if (position == firstPosition) {
                  top = 0;
               } else {
                  top = topSpacing;
               }

               outRect.top = top;
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 3) {
               outRect.bottom = 0;
            } else if (viewType != null && viewType == 1) {
               outRect.bottom = bottomSpacing;
            }

            outRect.right = outRect.left = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F);
            break;
         }
         // Same rules as dispatcher 0, expecting a CommentAdapter and a
         // DongtaiDetailTViewController callback.
         case 3: {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            RecyclerView.Adapter rawAdapter = parent.getAdapter();
            CommentAdapter adapter;
            if (rawAdapter instanceof CommentAdapter) {
               adapter = (CommentAdapter)rawAdapter;
            } else {
               adapter = null;
            }

            int position = parent.getChildAdapterPosition(view);
            Integer viewType;
            if (adapter != null) {
               viewType = adapter.getItemViewType(position);
            } else {
               viewType = null;
            }

            DongtaiDetailTViewController controller = (DongtaiDetailTViewController)this.context;
            Intrinsics.checkNotNullParameter(controller, "context");
            int topSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 32.0F / 750.0F);
            int bottomSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            int firstPosition;
            if (adapter != null) {
               Iterator iterator = M4.d_2.l0(1, adapter.getItemCount()).iterator();
               Object found = null;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  int itemPosition = ((Number)item).intValue();
                  if (adapter.getItemViewType(itemPosition) == 2) {
                     found = item;
                     break;
                  }
               }

               Integer foundPosition = (Integer)found;
               if (foundPosition != null) {
                  firstPosition = foundPosition;
               } else {
                  firstPosition = -1;
               }
            } else {
               firstPosition = -1;
            }

            if (viewType != null && viewType == 0) {
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 2) {
               int top;
               if (position == firstPosition) {
                  top = 0;
               } else {
                  top = topSpacing;
               }

               outRect.top = top;
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 3) {
               outRect.bottom = 0;
            } else if (viewType != null && viewType == 1) {
               outRect.bottom = bottomSpacing;
            }

            outRect.right = outRect.left = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F);
            break;
         }
         // Same rules as dispatcher 0, expecting app.callbacks2.CommentAdapter (a different class
         // from the app.comments one in dispatcher 3) and a HuatiDetailTViewController callback.
         case 5: {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            RecyclerView.Adapter rawAdapter = parent.getAdapter();
            app.callbacks2.CommentAdapter adapter;
            if (rawAdapter instanceof app.callbacks2.CommentAdapter) {
               adapter = (app.callbacks2.CommentAdapter)rawAdapter;
            } else {
               adapter = null;
            }

            int position = parent.getChildAdapterPosition(view);
            Integer viewType;
            if (adapter != null) {
               viewType = adapter.getItemViewType(position);
            } else {
               viewType = null;
            }

            // The cast is unconditional, so dispatcher 5 needs a HuatiDetailTViewController even
            // when the adapter check fails.
            HuatiDetailTViewController controller = (HuatiDetailTViewController)this.context;
            Intrinsics.checkNotNullParameter(controller, "context");
            int topSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 32.0F / 750.0F);
            int bottomSpacing = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            int firstPosition;
            if (adapter != null) {
               Iterator iterator = M4.d_2.l0(1, adapter.getItemCount()).iterator();
               Object found = null;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  int itemPosition = ((Number)item).intValue();
                  if (adapter.getItemViewType(itemPosition) == 2) {
                     found = item;
                     break;
                  }
               }

               Integer foundPosition = (Integer)found;
               if (foundPosition != null) {
                  firstPosition = foundPosition;
               } else {
                  firstPosition = -1;
               }
            } else {
               firstPosition = -1;
            }

            if (viewType != null && viewType == 0) {
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 2) {
               int top;
               if (position == firstPosition) {
                  top = 0;
               } else {
                  top = topSpacing;
               }

               outRect.top = top;
               outRect.bottom = bottomSpacing;
            } else if (viewType != null && viewType == 3) {
               outRect.bottom = 0;
            } else if (viewType != null && viewType == 1) {
               outRect.bottom = bottomSpacing;
            }

            outRect.right = outRect.left = (int)((float)controller.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F);
            break;
         }
         case 6: {
            // Three-column grid: wider outer margins, first row gets a larger top gap
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // Here the stored callback must be a RecyclerView. Its context, not the parent
            // argument's, feeds every designToPx call below.
            RecyclerView recyclerView = (RecyclerView)this.context;
            Context viewContext = recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
            // Base gap from design value 20. Inner sides get half of it, so two neighbouring cells
            // in a row are spaced spacing/2 + spacing/2 apart. Integer division drops a remainder:
            // if spacing is 27, each half is 13.
            int spacing = (int)ShareUtils.designToPx(viewContext, 20.0F);
            int position = parent.getChildAdapterPosition(view);
            // The column index assumes exactly three items per row, e.g. position 4 → column 1.
            // For NO_POSITION, -1 % 3 is -1 in Java, so that item matches neither outer column and
            // gets half gaps on both sides.
            int column = position % 3;
            int left;
            // Only column 0 gets the wider design-40 left margin, which keeps the grid's outer
            // edge wider than the inner gutters.
            if (column == 0) {
               Context leftContext = recyclerView.getContext();
               Intrinsics.checkNotNullExpressionValue(leftContext, "getContext(...)");
               left = (int)ShareUtils.designToPx(leftContext, 40.0F);
            } else {
               left = spacing / 2;
            }

            outRect.left = left;
            int right;
            // Column 2 mirrors column 0 on the right side. Column 1 keeps half gaps on both sides.
            if (column == 2) {
               Context rightContext = recyclerView.getContext();
               Intrinsics.checkNotNullExpressionValue(rightContext, "getContext(...)");
               right = (int)ShareUtils.designToPx(rightContext, 40.0F);
            } else {
               right = spacing / 2;
            }

            outRect.right = right;
            // Positions 0 to 2 form the first row. Their top replaces spacing with the design-40
            // value, and a position of -1 also passes this test.
            if (position < 3) {
               Context topContext = recyclerView.getContext();
               Intrinsics.checkNotNullExpressionValue(topContext, "getContext(...)");
               spacing = (int)ShareUtils.designToPx(topContext, 40.0F);
            }

            // Rows after the first get spacing as their top gap, so the distance between two rows
            // is this top plus the previous row's design-40 bottom.
            outRect.top = spacing;
            Context bottomContext = recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(bottomContext, "getContext(...)");
            // Every item gets the same bottom, the last row included, since the code does not
            // compare position with the item count.
            outRect.bottom = (int)ShareUtils.designToPx(bottomContext, 40.0F);
            break;
         }
         // Any other dispatcher value falls back to the superclass offsets.
         default:
            // This branch never casts context, so any KeyEvent.Callback passed with an unhandled
            // type is accepted.
            super.getItemOffsets(outRect, view, parent, state);
      }

   }

   // Type 4 (the date picker's year-grid decoration, which Material's own calendar supplies) is
   // left to the library: nothing here constructs it.
}
