/*
 * Tells taps from long presses on a comment row's body using raw touch events. A down event stamps
 * the time and point and posts an ActionRunnable 300 ms later for the long press. Moving more than
 * 10 px on either axis, lifting or cancelling removes that runnable. An up within 300 ms of the
 * down counts as a tap and reports the row's tagged item to the adapter's messageListener when the
 * body cannot toggle. Each event first goes to LanvivikMessageAdapter.updateClickState, and each
 * path returns false, so the view's own touch handling still runs.
 */
package app.lanvivik;

import android.view.MotionEvent;
import android.view.View;

import app.callbacks2.ActionRunnable;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

/**
 * Single touch listener for four holder kinds, chosen by classId: 0 CommentViewHolder, 1
 * ReplyViewHolder, 2 GuestCommentViewHolder, anything else LanvivikCommentViewHolder. The press
 * time, down point and pending runnable live in shared ref objects, so they carry over between
 * separate onTouch calls.
 */
public final class CommentTouchListener implements View.OnTouchListener {
    public final int classId;
    public final LanvivikMessageAdapter panel;
    public final LanvivikItem item;
    public final ListItemHolder holder;
    /**
     * Down time from System.currentTimeMillis, read on the up event to tell a tap from a hold.
     */
    public final Ref.LongRef pressTime;
    /**
     * Together with touchY, holds the down point from MotionEvent.getX and getY; later move events
     * are measured against it.
     */
    public final Ref.FloatRef touchX;
    public final Ref.FloatRef touchY;
    /**
     * Holds the posted long-press Runnable, or null when none is pending; it is cleared whenever
     * the runnable is removed.
     */
    public final Ref.ObjectRef pendingTask;

    /**
     * The ref arguments are stored as given, so the caller and this listener see each other's
     * writes to them.
     */
    public CommentTouchListener(LanvivikMessageAdapter lanvivikMessageAdapter, LanvivikItem lanvivikItem, ListItemHolder listItemHolder, Ref.LongRef longRef, Ref.FloatRef floatRef, Ref.FloatRef floatRef2, Ref.ObjectRef function1Ref, int classId) {
        this.classId = classId;
        this.panel = lanvivikMessageAdapter;
        this.item = lanvivikItem;
        // Typed as ListItemHolder here and cast in each case to the concrete holder that classId
        // names.
        this.holder = listItemHolder;
        this.pressTime = longRef;
        this.touchX = floatRef;
        this.touchY = floatRef2;
        this.pendingTask = function1Ref;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Used only as the ActionRunnable id in case 1; the other cases pass 10, 12 and 13
        // directly.
        int i = 11;
        switch (this.classId) {
            case 0:
                Intrinsics.checkNotNullParameter(this.panel, "this$0");
                // The cast assumes classId 0 was paired with a CommentViewHolder; any other holder
                // type throws ClassCastException.
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.holder;
                Ref.FloatRef floatRef = this.touchX;
                Ref.FloatRef floatRef2 = this.touchY;
                Ref.ObjectRef function1Ref = this.pendingTask;
                // Called with the raw action on every event, before any branching, so it also sees
                // moves and cancels.
                LanvivikMessageAdapter.updateClickState(this.panel, this.item, commentViewHolder.bodyView, motionEvent.getAction());
                int action = motionEvent.getAction();
                // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel; any
                // other value falls through to return false and changes nothing.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            float abs = Math.abs(motionEvent.getX() - floatRef.element);
                            float abs2 = Math.abs(motionEvent.getY() - floatRef2.element);
                            // The slop is checked per axis, not as a distance: from a down at
                            // (100, 50), a move to (108, 58) keeps the long press, while a move to
                            // (100, 61) cancels it because dy is 11.
                            if (!(abs > 10.0f) && !(abs2 > 10.0f)) {
                                return false;
                            }
                            Runnable runnable = (Runnable) function1Ref.element;
                            if (runnable != null) {
                                // Removing the posted runnable stops the long press from firing
                                // after the finger has drifted.
                                view.removeCallbacks(runnable);
                            }
                            function1Ref.element = null;
                            return false;
                        }
                        if (action != 3) {
                            return false;
                        }
                    }
                    // Up and cancel both land here, and the pending long press is dropped in
                    // either case.
                    Runnable runnable2 = (Runnable) function1Ref.element;
                    if (runnable2 != null) {
                        view.removeCallbacks(runnable2);
                    }
                    function1Ref.element = null;
                    // A tap needs an up within 300 ms of the down: a down at 1000 and an up at
                    // 1250 give 250, which is a tap, while a cancel at 1250 fails the action
                    // check.
                    if (System.currentTimeMillis() - this.pressTime.element < 300 && motionEvent.getAction() == 1) {
                        // The item comes from the itemView tag at lift time; a missing tag or one
                        // that is not a LanvivikItem gives null and no callback.
                        Object tag = commentViewHolder.itemView.getTag(R.id.lanvivik_item_id);
                        LanvivikItem lanvivikItem = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                        // A body whose getCanToggle returns true gets no tap callback from this
                        // listener.
                        if (lanvivikItem != null && !commentViewHolder.bodyView.getCanToggle()) {
                            int[] iArr = new int[2];
                            commentViewHolder.bodyView.getLocationOnScreen(iArr);
                            int[] iArr2 = new int[2];
                            commentViewHolder.itemView.getLocationOnScreen(iArr2);
                            // Adding the body's on-screen offset from itemView shifts the stored
                            // down point before the hit test: with the body at screen (40, 300),
                            // the item at (0, 280) and a down at (15, 10), the point becomes (55,
                            // 30).
                            if (commentViewHolder.isTouchInItemArea(floatRef.element + (iArr[0] - iArr2[0]), floatRef2.element + (iArr[1] - iArr2[1]))) {
                                MessageEventListener messageEventListener = this.panel.messageListener;
                                if (messageEventListener != null) {
                                    // Both hit-test outcomes deliver the item to messageListener,
                                    // and nothing is sent when that listener is null.
                                    messageEventListener.onMessageEvent(lanvivikItem);
                                }
                            } else {
                                MessageEventListener messageEventListener2 = this.panel.messageListener;
                                if (messageEventListener2 != null) {
                                    messageEventListener2.onMessageEvent(lanvivikItem);
                                }
                            }
                        }
                    }
                } else {
                    // Schedule the long-press action
                    this.pressTime.element = System.currentTimeMillis();
                    floatRef.element = motionEvent.getX();
                    floatRef2.element = motionEvent.getY();
                    // Id 10 goes with the CommentViewHolder; the runnable is stored before posting
                    // so that a later move, up or cancel can remove it, and it runs only if the
                    // finger stays within the slop for the full delay.
                    ActionRunnable actionRunnable = new ActionRunnable(commentViewHolder, 10, this.panel);
                    function1Ref.element = actionRunnable;
                    // The delay equals the 300 ms tap limit that is checked on up.
                    view.postDelayed(actionRunnable, 300L);
                }
                return false;
            // Reply rows follow the same flow as case 0 with a ReplyViewHolder, and the long-press
            // id is 11, taken from i.
            case 1:
                Intrinsics.checkNotNullParameter(this.panel, "this$0");
                ReplyViewHolder replyViewHolder = (ReplyViewHolder) this.holder;
                Ref.FloatRef floatRef3 = this.touchX;
                Ref.FloatRef floatRef4 = this.touchY;
                Ref.ObjectRef function1Ref2 = this.pendingTask;
                LanvivikMessageAdapter.updateClickState(this.panel, this.item, replyViewHolder.bodyView, motionEvent.getAction());
                int action2 = motionEvent.getAction();
                if (action2 != 0) {
                    if (action2 != 1) {
                        if (action2 == 2) {
                            float abs3 = Math.abs(motionEvent.getX() - floatRef3.element);
                            float abs4 = Math.abs(motionEvent.getY() - floatRef4.element);
                            if (!(abs3 > 10.0f) && !(abs4 > 10.0f)) {
                                return false;
                            }
                            Runnable runnable3 = (Runnable) function1Ref2.element;
                            if (runnable3 != null) {
                                view.removeCallbacks(runnable3);
                            }
                            function1Ref2.element = null;
                            return false;
                        }
                        if (action2 != 3) {
                            return false;
                        }
                    }
                    Runnable runnable4 = (Runnable) function1Ref2.element;
                    if (runnable4 != null) {
                        view.removeCallbacks(runnable4);
                    }
                    function1Ref2.element = null;
                    // A cancel still clears the pending runnable above but never reaches the tap
                    // callback, because of the action test.
                    if (System.currentTimeMillis() - this.pressTime.element < 300 && motionEvent.getAction() == 1) {
                        Object tag2 = replyViewHolder.itemView.getTag(R.id.lanvivik_item_id);
                        LanvivikItem lanvivikItem2 = tag2 instanceof LanvivikItem ? (LanvivikItem) tag2 : null;
                        if (lanvivikItem2 != null && !replyViewHolder.bodyView.getCanToggle()) {
                            int[] iArr3 = new int[2];
                            replyViewHolder.bodyView.getLocationOnScreen(iArr3);
                            int[] iArr4 = new int[2];
                            replyViewHolder.itemView.getLocationOnScreen(iArr4);
                            // Applies the same offset shift of the down point into itemView
                            // coordinates as case 0, using the reply's bodyView.
                            if (replyViewHolder.isTouchInItemArea(floatRef3.element + (iArr3[0] - iArr4[0]), floatRef4.element + (iArr3[1] - iArr4[1]))) {
                                MessageEventListener messageEventListener3 = this.panel.messageListener;
                                if (messageEventListener3 != null) {
                                    messageEventListener3.onMessageEvent(lanvivikItem2);
                                }
                            } else {
                                MessageEventListener messageEventListener4 = this.panel.messageListener;
                                if (messageEventListener4 != null) {
                                    messageEventListener4.onMessageEvent(lanvivikItem2);
                                }
                            }
                        }
                    }
                } else {
                    this.pressTime.element = System.currentTimeMillis();
                    floatRef3.element = motionEvent.getX();
                    floatRef4.element = motionEvent.getY();
                    // i is 11 here, the id that sets the reply long press apart from the other
                    // holder kinds.
                    ActionRunnable actionRunnable2 = new ActionRunnable(replyViewHolder, i, this.panel);
                    function1Ref2.element = actionRunnable2;
                    view.postDelayed(actionRunnable2, 300L);
                }
                return false;
            // Guest comment rows match case 0 except for the holder type and the long-press id 12.
            case 2:
                Intrinsics.checkNotNullParameter(this.panel, "this$0");
                GuestCommentViewHolder guestCommentViewHolder = (GuestCommentViewHolder) this.holder;
                Ref.FloatRef floatRef5 = this.touchX;
                Ref.FloatRef floatRef6 = this.touchY;
                Ref.ObjectRef function1Ref3 = this.pendingTask;
                LanvivikMessageAdapter.updateClickState(this.panel, this.item, guestCommentViewHolder.bodyView, motionEvent.getAction());
                int action3 = motionEvent.getAction();
                if (action3 != 0) {
                    if (action3 != 1) {
                        if (action3 == 2) {
                            float abs5 = Math.abs(motionEvent.getX() - floatRef5.element);
                            float abs6 = Math.abs(motionEvent.getY() - floatRef6.element);
                            // A move of exactly 10 px on both axes still keeps the pending long
                            // press, since the test is strictly greater than.
                            if (!(abs5 > 10.0f) && !(abs6 > 10.0f)) {
                                return false;
                            }
                            Runnable runnable5 = (Runnable) function1Ref3.element;
                            if (runnable5 != null) {
                                view.removeCallbacks(runnable5);
                            }
                            function1Ref3.element = null;
                            return false;
                        }
                        if (action3 != 3) {
                            return false;
                        }
                    }
                    Runnable runnable6 = (Runnable) function1Ref3.element;
                    if (runnable6 != null) {
                        view.removeCallbacks(runnable6);
                    }
                    function1Ref3.element = null;
                    // Uses the same 300 ms threshold and up-only check as the other cases.
                    if (System.currentTimeMillis() - this.pressTime.element < 300 && motionEvent.getAction() == 1) {
                        Object tag3 = guestCommentViewHolder.itemView.getTag(R.id.lanvivik_item_id);
                        LanvivikItem lanvivikItem3 = tag3 instanceof LanvivikItem ? (LanvivikItem) tag3 : null;
                        if (lanvivikItem3 != null && !guestCommentViewHolder.bodyView.getCanToggle()) {
                            int[] iArr5 = new int[2];
                            guestCommentViewHolder.bodyView.getLocationOnScreen(iArr5);
                            int[] iArr6 = new int[2];
                            guestCommentViewHolder.itemView.getLocationOnScreen(iArr6);
                            if (guestCommentViewHolder.isTouchInItemArea(floatRef5.element + (iArr5[0] - iArr6[0]), floatRef6.element + (iArr5[1] - iArr6[1]))) {
                                MessageEventListener messageEventListener5 = this.panel.messageListener;
                                if (messageEventListener5 != null) {
                                    messageEventListener5.onMessageEvent(lanvivikItem3);
                                }
                            } else {
                                MessageEventListener messageEventListener6 = this.panel.messageListener;
                                if (messageEventListener6 != null) {
                                    messageEventListener6.onMessageEvent(lanvivikItem3);
                                }
                            }
                        }
                    }
                } else {
                    this.pressTime.element = System.currentTimeMillis();
                    floatRef5.element = motionEvent.getX();
                    floatRef6.element = motionEvent.getY();
                    // Id 12 is passed to ActionRunnable together with the guest holder and the
                    // adapter.
                    ActionRunnable actionRunnable3 = new ActionRunnable(guestCommentViewHolder, 12, this.panel);
                    function1Ref3.element = actionRunnable3;
                    view.postDelayed(actionRunnable3, 300L);
                }
                return false;
            // Any classId other than 0, 1 or 2 lands here and expects a LanvivikCommentViewHolder;
            // its tap path skips the screen-offset hit test and notifies the listener directly.
            default:
                Intrinsics.checkNotNullParameter(this.panel, "this$0");
                LanvivikCommentViewHolder lanvivikCommentViewHolder = (LanvivikCommentViewHolder) this.holder;
                Ref.FloatRef floatRef7 = this.touchX;
                Ref.FloatRef floatRef8 = this.touchY;
                Ref.ObjectRef function1Ref4 = this.pendingTask;
                LanvivikMessageAdapter.updateClickState(this.panel, this.item, lanvivikCommentViewHolder.bodyView, motionEvent.getAction());
                int action4 = motionEvent.getAction();
                if (action4 != 0) {
                    if (action4 != 1) {
                        if (action4 == 2) {
                            float abs7 = Math.abs(motionEvent.getX() - floatRef7.element);
                            float abs8 = Math.abs(motionEvent.getY() - floatRef8.element);
                            if (!(abs7 > 10.0f) && !(abs8 > 10.0f)) {
                                return false;
                            }
                            Runnable runnable7 = (Runnable) function1Ref4.element;
                            if (runnable7 != null) {
                                view.removeCallbacks(runnable7);
                            }
                            function1Ref4.element = null;
                            return false;
                        }
                        if (action4 != 3) {
                            return false;
                        }
                    }
                    Runnable runnable8 = (Runnable) function1Ref4.element;
                    if (runnable8 != null) {
                        view.removeCallbacks(runnable8);
                    }
                    function1Ref4.element = null;
                    if (System.currentTimeMillis() - this.pressTime.element < 300 && motionEvent.getAction() == 1) {
                        // The item is looked up from the R.id.lanvivik_item_id tag on the
                        // itemView, as in the other cases.
                        Object tag4 = lanvivikCommentViewHolder.itemView.getTag(R.id.lanvivik_item_id);
                        LanvivikItem lanvivikItem4 = tag4 instanceof LanvivikItem ? (LanvivikItem) tag4 : null;
                        // Here a tagged item with a body that cannot toggle is reported without
                        // any position check.
                        if (lanvivikItem4 != null && !lanvivikCommentViewHolder.bodyView.getCanToggle()) {
                            MessageEventListener messageEventListener7 = this.panel.messageListener;
                            if (messageEventListener7 != null) {
                                messageEventListener7.onMessageEvent(lanvivikItem4);
                            }
                        }
                    }
                } else {
                    this.pressTime.element = System.currentTimeMillis();
                    floatRef7.element = motionEvent.getX();
                    floatRef8.element = motionEvent.getY();
                    // Id 13 goes with this holder kind; as in the other cases, the runnable is
                    // stored before posting so that a quick move or up can remove it.
                    ActionRunnable actionRunnable4 = new ActionRunnable(lanvivikCommentViewHolder, 13, this.panel);
                    function1Ref4.element = actionRunnable4;
                    view.postDelayed(actionRunnable4, 300L);
                }
                return false;
        }
    }
}
