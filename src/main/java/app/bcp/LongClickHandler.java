/*
 * Routes a long press to a screen-specific action picked by kind; target and payload are untyped,
 * and each branch casts them to the types it expects, so the constructor's kind must match the
 * objects it is given. Kinds 0, 1, 4 and the default forward the press to a callback with a
 * holder, a message, a list item or a URL. Kinds 2 and 3 add a round button to the FrameLayout in
 * payload on two edit screens, kinds 5 to 10 read a LanvivikItem from the pressed row's view tag
 * and pass it to a MessageKeyListener, and kind 11 reveals two views. Every branch returns true
 * except the visible-text path of kind 5.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.emoji.MultiClickListener;
import app.message.ContentAdapter;
import app.message.DelegateHolder;
import app.message.MessageActionHandler;
import app.lanvivik.CommentViewHolder;
import app.lanvivik.CommentViewHolder2;
import app.lanvivik.GuestCommentViewHolder;
import app.lanvivik.ListItemHolder;
import app.lanvivik.MessageKeyListener;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.ReplyViewHolder;
import app.lanvivik.TopicItemViewHolder;
import app.school.CallbackHandler;

import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;

public final class LongClickHandler implements View.OnLongClickListener {
    public final Object payload;
    /**
     * Selects the branch in onLongClick and so fixes the runtime types required of target and
     * payload; a mismatch surfaces as a ClassCastException on the first long press, not at
     * construction.
     */
    public final int kind;
    public final Object target;

    public LongClickHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View overlay) {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function1 startDrag = (kotlin.jvm.functions.Function1)this.target;
                Intrinsics.checkNotNullParameter(startDrag, "$startDrag");
                AvatarItemHolder holder = (AvatarItemHolder)this.payload;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The callback receives the holder captured at construction, and the press is
                // reported as handled whatever the callback does.
                startDrag.invoke(holder);
                return true;
            }

            case 1: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2)this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                TalkMessage message = (TalkMessage)this.payload;
                ((MessageCallback) adapter.getListener()).onItemLongClick(message);
                return true;
            }

            case 2: {
                int defaultValue = CysaLorPEditViewController.DEFAULT_VALUE;
                CysaLorPEditViewController controller = (CysaLorPEditViewController)this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                FrameLayout container = (FrameLayout)this.payload;
                FrameLayout.LayoutParams params;
                GradientDrawable background;
                // Each press builds and adds a new button; no existing "delete_button" child of
                // the container is looked for or removed first.
                TextView button = new TextView(controller);
                button.setTag("delete_button");
                // Size and margins are given in design units and converted to pixels for this
                // context by designToPx, giving a 40 by 40 unit button inset 5 units from the top
                // and right edges.
                params = new FrameLayout.LayoutParams((int)app.campus.ShareUtils.designToPx(controller, 40.0F), (int)app.campus.ShareUtils.designToPx(controller, 40.0F));
                params.gravity = 8388661;
                params.setMargins(0,
                        (int)app.campus.ShareUtils.designToPx(controller, 5.0F),
                        (int)app.campus.ShareUtils.designToPx(controller, 5.0F),
                        0
                );
                button.setLayoutParams(params);
                button.setText("\u5220");
                // The size is converted with designToSp and passed to the single-argument
                // setTextSize, which reads its value as sp.
                button.setTextSize(app.campus.ShareUtils.designToSp(button.getContext(), 14.0F));
                button.setTextColor(-1);
                button.setGravity(17);
                background = new GradientDrawable();
                background.setShape(1);
                background.setColor(-65536);
                background.setStroke(2, -1);
                button.setBackground(background);
                // The button's click listener is handed the long-pressed view and the controller
                // under kind 11.
                button.setOnClickListener(new MultiClickListener(overlay, 11, controller));
                container.addView((View)button);
                return true;
            }

            case 3: {
                // Same body as kind 2 except for the controller type and the MultiClickListener
                // kind, which is 12 here instead of 11.
                int defaultValue = DongtaiPEditViewController.INITIAL_VALUE;
                DongtaiPEditViewController controller = (DongtaiPEditViewController)this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                FrameLayout container = (FrameLayout)this.payload;
                FrameLayout.LayoutParams params;
                GradientDrawable background;
                TextView button = new TextView(controller);
                button.setTag("delete_button");
                params = new FrameLayout.LayoutParams((int)app.campus.ShareUtils.designToPx(controller, 40.0F), (int)app.campus.ShareUtils.designToPx(controller, 40.0F));
                params.gravity = 8388661;
                params.setMargins(0,
                        (int)app.campus.ShareUtils.designToPx(controller, 5.0F),
                        (int)app.campus.ShareUtils.designToPx(controller, 5.0F),
                        0
                );
                button.setLayoutParams(params);
                button.setText("\u5220");
                button.setTextSize(app.campus.ShareUtils.designToSp(button.getContext(), 14.0F));
                button.setTextColor(-1);
                button.setGravity(17);
                background = new GradientDrawable();
                background.setShape(1);
                background.setColor(-65536);
                background.setStroke(2, -1);
                button.setBackground(background);
                button.setOnClickListener(new MultiClickListener(overlay, 12, controller));
                container.addView((View)button);
                return true;
            }

            case 4: {
                RecyclerView.ViewHolder holder = (DelegateHolder)this.target;
                ContentAdapter adapter = (ContentAdapter)this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // getAdapterPosition gives -1 (NO_POSITION) while the holder is unbound or a
                // layout change is pending; that value, or a position past the end of items after
                // a removal, is skipped, yet the press is still consumed.
                int position = holder.getAdapterPosition();
                if (position != -1 && position < adapter.items.size()) {
                    Object item = adapter.items.get(position);
                    ((MessageActionHandler)adapter.callback).invoke(
                            item);
                }

                return true;
            }

            case 5: {
                View itemView = (View)this.target;
                ListItemHolder holder = (ListItemHolder)this.payload;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // the item comes from the view tag; a view without a LanvivikItem tag consumes
                // the press and does nothing
                Object tag = itemView.getTag(2131296720);
                LanvivikItem item = tag instanceof LanvivikItem ? (LanvivikItem)tag : null;
                if (item != null) {
                    TextView likeTextView = (TextView)itemView.findViewById(2131296712);
                    TextView actionTextView = (TextView)itemView.findViewById(2131296717);
                    // the long press is not consumed while either text view is shown
                    if (likeTextView != null && likeTextView.getVisibility() == 0 || actionTextView != null && actionTextView.getVisibility() == 0) {
                        return false;
                    }
                    // callbacks may be null, in which case the press is consumed with no effect;
                    // the item is sent with a null second argument, whereas kinds 6 to 10 send
                    // "image".
                    MessageKeyListener handler = holder.callbacks;
                    if (handler != null) {
                        handler.onMessage(item, (String)null);
                    }
                }

                return true;
            }

            // Kinds 6 to 10 share one body and differ only in the holder class the target is cast
            // to; each takes the item from the holder's itemView tag and reports it to the
            // adapter's keyListener, doing nothing when either is missing.
            case 6: {
                RecyclerView.ViewHolder holder = (TopicItemViewHolder)this.target;
                LanvivikMessageAdapter messageAdapter = (LanvivikMessageAdapter)this.payload;
                Intrinsics.checkNotNullParameter(messageAdapter, "this$1");
                Object tag = holder.itemView.getTag(2131296720);
                LanvivikItem item = tag instanceof LanvivikItem ? (LanvivikItem)tag : null;
                if (item != null) {
                    MessageKeyListener handler = messageAdapter.keyListener;
                    if (handler != null) {
                        handler.onMessage(item, (String)"image");
                    }
                }

                return true;
            }

            case 7: {
                RecyclerView.ViewHolder holder = (CommentViewHolder)this.target;
                LanvivikMessageAdapter messageAdapter = (LanvivikMessageAdapter)this.payload;
                Intrinsics.checkNotNullParameter(messageAdapter, "this$1");
                Object tag = holder.itemView.getTag(2131296720);
                LanvivikItem item = tag instanceof LanvivikItem ? (LanvivikItem)tag : null;
                if (item != null) {
                    MessageKeyListener handler = messageAdapter.keyListener;
                    if (handler != null) {
                        handler.onMessage(item, (String)"image");
                    }
                }

                return true;
            }

            case 8: {
                RecyclerView.ViewHolder holder = (ReplyViewHolder)this.target;
                LanvivikMessageAdapter messageAdapter = (LanvivikMessageAdapter)this.payload;
                Intrinsics.checkNotNullParameter(messageAdapter, "this$1");
                Object tag = holder.itemView.getTag(2131296720);
                LanvivikItem item = tag instanceof LanvivikItem ? (LanvivikItem)tag : null;
                if (item != null) {
                    MessageKeyListener handler = messageAdapter.keyListener;
                    if (handler != null) {
                        handler.onMessage(item, (String)"image");
                    }
                }

                return true;
            }

            case 9: {
                RecyclerView.ViewHolder holder = (CommentViewHolder2)this.target;
                LanvivikMessageAdapter messageAdapter = (LanvivikMessageAdapter)this.payload;
                Intrinsics.checkNotNullParameter(messageAdapter, "this$1");
                Object tag = holder.itemView.getTag(2131296720);
                LanvivikItem item = tag instanceof LanvivikItem ? (LanvivikItem)tag : null;
                if (item != null) {
                    MessageKeyListener handler = messageAdapter.keyListener;
                    if (handler != null) {
                        handler.onMessage(item, (String)"image");
                    }
                }

                return true;
            }

            case 10: {
                RecyclerView.ViewHolder holder = (GuestCommentViewHolder)this.target;
                LanvivikMessageAdapter messageAdapter = (LanvivikMessageAdapter)this.payload;
                Intrinsics.checkNotNullParameter(messageAdapter, "this$1");
                Object tag = holder.itemView.getTag(2131296720);
                LanvivikItem item = tag instanceof LanvivikItem ? (LanvivikItem)tag : null;
                if (item != null) {
                    MessageKeyListener handler = messageAdapter.keyListener;
                    if (handler != null) {
                        handler.onMessage(item, (String)"image");
                    }
                }

                return true;
            }

            case 11: {
                // Either view may be null; each non-null one is made visible on its own.
                View likeTextView = (View)this.target;
                if (likeTextView != null) {
                    likeTextView.setVisibility(View.VISIBLE);
                }

                View actionTextView = (View)this.payload;
                if (actionTextView != null) {
                    actionTextView.setVisibility(View.VISIBLE);
                }

                return true;
            }

            // any kind above 11 lands here; target must be a ContentAdapter whose callback takes the
            // URL, and both arguments must be non-null
            default: {
                ContentAdapter adapter = (ContentAdapter)this.target;
                String fullUrl = (String)this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(fullUrl, "$fullUrl");
                adapter.callback.invoke(fullUrl);
                return true;
            }
        }
    }
}
