/*
 * Serves as the long-click listener for several views, choosing the behaviour by kind and casting
 * target to the type that kind expects, so each kind must be paired with the matching target. Kind
 * 0 builds the emoji name tooltip for EmojiButton. Kinds 2, 3, 4 and 6 pass a held model object to
 * a stored callback when both are present. Kinds 1 and 5 run a callback, 7 defers to a tap
 * callback and 8 drives LivePhotoPlayer. Any other kind treats target as PosterPreviewView. Every
 * branch except 7 returns true, consuming the long press.
 */
package app.emoji;

import app.bcp.ActionTask;
import app.bcp.CompletionCallback;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.callbacks2.HuatiItem;

import app.comment.CommentView;
import app.comment.ReplyCommentView;

import app.message.ReplyItemView;
import app.message.SystemMessage;

import com.lordetor.qlb.pages.Models.Comment;

import app.lanvivik.HuatiActionHandler;
import app.lanvivik.MessageViewHolder2;
import app.lanvivik.PressGestureHandler;

import app.campus.LivePhotoPlayer;
import app.campus.PosterPreviewView;

import kotlin.jvm.internal.Intrinsics;

// Shared long-click listener; kind selects which view's long press is handled.
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    /**
     * Must be the type the chosen kind casts to, or the first long press throws
     * ClassCastException. Only kind 1 accepts null.
     */
    public final Object target;

    public LongClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                EmojiButton emojiButton = (EmojiButton) this.target;
                Intrinsics.checkNotNullParameter(emojiButton, "this$0");
                // Closes any earlier tooltip first, so repeated long presses do not stack popups.
                emojiButton.dismissPopup();
                // A popup needs the anchor's window token; without one the press is still consumed
                // but nothing is shown.
                if (emojiButton.isAttachedToWindow() && emojiButton.getWindowToken() != null) {
                    int dpToPx = emojiButton.dpToPx(16);
                    // The widest allowed tooltip is the root width less 16dp, but never below
                    // 44dp. An unmeasured root of width 0 gives a negative value, so 44dp wins.
                    int maxParentWidth = emojiButton.getRootView().getWidth() - dpToPx;
                    int dpToPx2 = emojiButton.dpToPx(44);
                    // Tooltip with the emoji name, shown above the button
                    TextView textView = new TextView(emojiButton.getContext());
                    textView.setText(emojiButton.emojiName);
                    textView.setTextSize(14.0f);
                    // -1 is opaque white, and gravity 17 centres the text.
                    textView.setTextColor(-1);
                    textView.setGravity(17);
                    textView.setPadding(emojiButton.dpToPx(12), emojiButton.dpToPx(8), emojiButton.dpToPx(12), emojiButton.dpToPx(8));
                    textView.setMaxWidth(Math.max(maxParentWidth, dpToPx2));
                    textView.setMinWidth(emojiButton.dpToPx(44));
                    textView.setTag("qing.emoji.name");
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.argb(245, 38, 38, 38));
                    gradientDrawable.setCornerRadius(emojiButton.dpToPx(8));
                    textView.setBackground(gradientDrawable);
                    // Measured up front, at most the width cap and with unbounded height, so its
                    // size is known for the offsets below.
                    textView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(maxParentWidth, dpToPx2), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
                    // Wraps its content both ways and is not focusable. Being untouchable and not
                    // needing the input method, it takes no touches and does not raise the
                    // keyboard.
                    PopupWindow popupWindow = new PopupWindow(textView, -2, -2, false);
                    popupWindow.setTouchable(false);
                    popupWindow.setInputMethodMode(2);
                    popupWindow.setElevation(emojiButton.dpToPx(4));
                    emojiButton.popup = popupWindow;
                    // Offsets are from the button's bottom-left corner. A 100px button with a
                    // 160x60 tooltip at density 2 gives x = (100 - 160) / 2 = -30 and y = -100 -
                    // 60 - 16 = -176, centring the tooltip 8dp above the button.
                    popupWindow.showAsDropDown(emojiButton, (emojiButton.getWidth() - textView.getMeasuredWidth()) / 2, (-emojiButton.getHeight()) - textView.getMeasuredHeight() + (-emojiButton.dpToPx(8)));
                    emojiButton.setPressed(false);
                    return true;
                }
                return true;
            case 1:
                // A null target is allowed here and just consumes the press.
                Function0 supplier = (Function0) this.target;
                if (supplier != null) {
                    supplier.invoke();
                }
                return true;
            case 2:
                ReplyCommentView replyCommentView = (ReplyCommentView) this.target;
                Intrinsics.checkNotNullParameter(replyCommentView, "this$0");
                // The press is consumed even when no comment is bound or no callback is set.
                Comment comment = replyCommentView.comment;
                if (comment != null) {
                    Function1 resultCallback = replyCommentView.onLongPress;
                    if (resultCallback != null) {
                        resultCallback.invoke(comment);
                        return true;
                    }
                    return true;
                }
                return true;
            case 3:
                // Same pattern as kind 2, on CommentView.
                CommentView commentView = (CommentView) this.target;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                Comment comment2 = commentView.comment;
                if (comment2 != null) {
                    Function1 resultCallback2 = commentView.onLongPress;
                    if (resultCallback2 != null) {
                        resultCallback2.invoke(comment2);
                        return true;
                    }
                    return true;
                }
                return true;
            case 4:
                ReplyItemView replyItemView = (ReplyItemView) this.target;
                Intrinsics.checkNotNullParameter(replyItemView, "this$0");
                // Same pattern, passing the bound SystemMessage.
                SystemMessage systemMessage = replyItemView.holder;
                if (systemMessage != null) {
                    Function1 resultCallback3 = replyItemView.onLongPress;
                    if (resultCallback3 != null) {
                        resultCallback3.invoke(systemMessage);
                        return true;
                    }
                    return true;
                }
                return true;
            case 5:
                ((CompletionCallback) this.target).invoke();
                return true;
            case 6:
                MessageViewHolder2 messageViewHolder = (MessageViewHolder2) this.target;
                Intrinsics.checkNotNullParameter(messageViewHolder, "this$0");
                // Here actions holds the item and item holds the handler; both must be non-null
                // for the handler to run.
                HuatiItem huatiItem = messageViewHolder.actions;
                if (huatiItem != null) {
                    HuatiActionHandler huatiActionHandler = messageViewHolder.item;
                    if (huatiActionHandler != null) {
                        huatiActionHandler.invoke(huatiItem);
                        return true;
                    }
                    return true;
                }
                return true;
            case 7:
                PressGestureHandler pressGestureHandler = (PressGestureHandler) this.target;
                Intrinsics.checkNotNullParameter(pressGestureHandler, "this$0");
                ActionTask actionTask = pressGestureHandler.tapCallback;
                // Returns the callback's own result, and false when none is set, leaving the long
                // press unconsumed for the framework.
                return actionTask != null && ((Boolean) actionTask.invoke()).booleanValue();
            case 8:
                LivePhotoPlayer livePhotoPlayer = (LivePhotoPlayer) this.target;
                Intrinsics.checkNotNullParameter(livePhotoPlayer, "this$0");
                // Inline mode stops playback and calls imageSource. Otherwise the playing flag is
                // reset before playback restarts.
                if (livePhotoPlayer.inline) {
                    livePhotoPlayer.stopPlayback();
                    livePhotoPlayer.getImageSource().invoke();
                    return true;
                }
                livePhotoPlayer.playing = false;
                livePhotoPlayer.play();
                return true;
            default:
                PosterPreviewView posterPreviewView = (PosterPreviewView) this.target;
                Intrinsics.checkNotNullParameter(posterPreviewView, "this$0");
                // Shows the save button (0 is visible) only once the photo has a drawable; nothing
                // here hides it again.
                if (posterPreviewView.photo.getDrawable() != null) {
                    posterPreviewView.saveButton.setVisibility(0);
                    return true;
                }
                return true;
        }
    }
}
