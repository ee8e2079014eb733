/*
 * One click listener class serving three controls, chosen by the constructor used: collect toggle
 * (type 0), like toggle (type 1) and invitation share (type 2). The fields are typed loosely so
 * each constructor can store its own argument types, and every branch casts them back. The collect
 * and like branches flip the message's state in the adapter's maps, and they update the button and
 * count label at once. They notify the adapter's listeners, then send the request, so the screen
 * never waits on the network. The share branch checks a gate, builds share content and loads a
 * thumbnail before sharing.
 */
package app.lanvivik;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bcp.ActionTask;
import app.campus.ShareTarget2;
import app.campus.TopicShareContent;
import app.message.MessageActionTask;
import app.push.DispatchHolder;
import app.text.match.StringUtils;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import invite.ui.CampusInviteController;
import invite.ui.InvitationLaunchFunction;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class InteractionClickListener implements View.OnClickListener {
    /**
     * Every branch casts owner, item, holder, label, counter and view back to the types its
     * constructor took, so a wrong pairing would fail with ClassCastException.
     */
    public final int type;
    public final Object owner;
    public final Object item;
    public final Serializable holder;
    public final Object label;
    public final Serializable counter;
    public final Object view;

    /**
     * Invitation share constructor (type 2): counter and view carry an Integer and a String that
     * are only passed on to InvitationLaunchFunction.
     */
    public InteractionClickListener(ActionTask owner, CampusInviteController item, ShareTarget2 holder, LinearLayout label, Integer counter, String view) {
        this.type = 2;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.label = label;
        this.counter = counter;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Toggles the collect state of a message
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) this.owner;
                ReplyPreview replyPreview = (ReplyPreview) this.item;
                // holder boxes the hate button, counter the live collect count and label the count
                // TextView; Kotlin Ref boxes let any other holder of the same box see updates to
                // element.
                Ref.ObjectRef hateButtonRef = (Ref.ObjectRef) this.holder;
                Ref.IntRef intRef = (Ref.IntRef) this.counter;
                ImageButton imageButton = (ImageButton) this.view;
                Ref.ObjectRef collectCountRef = (Ref.ObjectRef) this.label;
                Context context = lanvivikMessageAdapter.context;
                // A context that is not a LanvivikViewController never blocks the click. Only a
                // controller whose canInteract() returns false does.
                LanvivikViewController lanvivikViewController = context instanceof LanvivikViewController ? (LanvivikViewController) context : null;
                if (lanvivikViewController == null || lanvivikViewController.canInteract()) {
                    // 1 means the message is collected now, and i is the state after the click: 1
                    // becomes 0 and 0 becomes 1.
                    int isMsgCollected = LanvivikMessageAdapter.isMsgCollected(lanvivikMessageAdapter, replyPreview) ? 1 : 0;
                    int i = isMsgCollected ^ 1;
                    String str = replyPreview.id;
                    if (isMsgCollected == 0) {
                        // Collecting a message withdraws an earlier hate
                        Integer hateResult = (Integer) lanvivikMessageAdapter.msgHateResults.get(str);
                        if (hateResult != null && hateResult.intValue() == 1) {
                            // The hate is cleared locally first (map entry, button look, action 0
                            // to the listener), then hateMessage is called with false for the same
                            // id.
                            lanvivikMessageAdapter.msgHateResults.put(str, 0);
                            ((ImageButton) hateButtonRef.element).setSelected(false);
                            ((ImageButton) hateButtonRef.element).setImageResource(2131165431);
                            ((ImageButton) hateButtonRef.element).clearColorFilter();
                            MessageActionListener messageActionListener = lanvivikMessageAdapter.actionListener;
                            if (messageActionListener != null) {
                                messageActionListener.onMessageAction(0, str);
                            }
                            int messageType = lanvivikMessageAdapter.topicId;
                            ImageButton hateButton = (ImageButton) hateButtonRef.element;
                            LanvivikMessageAdapter.hateMessage(lanvivikMessageAdapter, replyPreview.id, messageType, false, lanvivikMessageAdapter.context, hateButton);
                        }
                    }
                    // Maps and views change before collectMessage runs, so the new state shows at
                    // once.
                    lanvivikMessageAdapter.msgCollectResults.put(str, Integer.valueOf(i));
                    // Example: count 3 while not collected gives 4; count 0 while collected gives
                    // -1, clamped to 0.
                    int i5 = intRef.element + (isMsgCollected == 0 ? 1 : -1);
                    if (i5 < 0) {
                        i5 = 0;
                    }
                    intRef.element = i5;
                    lanvivikMessageAdapter.collectCountResults.put(str, Integer.valueOf(i5));
                    imageButton.setSelected(i != 0);
                    imageButton.setImageResource(isMsgCollected == 0 ? 2131165458 : 2131165459);
                    imageButton.setColorFilter(isMsgCollected == 0 ? Color.parseColor("#FF9500") : -7829368);
                    TextView textView = (TextView) collectCountRef.element;
                    Integer valueOf = Integer.valueOf(intRef.element);
                    // A count of 0 shows an empty label instead of 0.
                    if (intRef.element <= 0) {
                        valueOf = null;
                    }
                    String num = valueOf != null ? valueOf.toString() : null;
                    if (num == null) {
                        num = "";
                    }
                    textView.setText(num);
                    // resultCallback gets the new state and id, then the DispatchHolder gets the
                    // new count and id.
                    ResultCallback resultCallback = lanvivikMessageAdapter.resultCallback;
                    if (resultCallback != null) {
                        resultCallback.onResult(i, str);
                    }
                    DispatchHolder dispatchHolder = lanvivikMessageAdapter.listener;
                    if (dispatchHolder != null) {
                        dispatchHolder.reportMessageCount(intRef.element, str);
                    }
                    int collectCount = intRef.element;
                    int messageType = lanvivikMessageAdapter.topicId;
                    // CollectCountUpdater gets the count box, new state, new count and both views,
                    // and is passed to collectMessage with the same button.
                    CollectCountUpdater collectCountUpdater = new CollectCountUpdater(intRef, lanvivikMessageAdapter, replyPreview, i != 0, collectCount, imageButton, collectCountRef);
                    lanvivikMessageAdapter.collectMessage(replyPreview.id, messageType, i != 0, lanvivikMessageAdapter.context, imageButton, collectCountUpdater);
                }
                return;
            }
            case 1: {
                // Toggles the like state of a message
                LanvivikMessageAdapter lanvivikMessageAdapter2 = (LanvivikMessageAdapter) this.owner;
                ReplyPreview replyPreview2 = (ReplyPreview) this.item;
                Ref.ObjectRef hateButtonRef2 = (Ref.ObjectRef) this.holder;
                ImageButton imageButton2 = (ImageButton) this.view;
                Ref.IntRef intRef2 = (Ref.IntRef) this.counter;
                TextView textView2 = (TextView) this.label;
                Context context2 = lanvivikMessageAdapter2.context;
                LanvivikViewController lanvivikViewController2 = context2 instanceof LanvivikViewController ? (LanvivikViewController) context2 : null;
                if (lanvivikViewController2 == null || lanvivikViewController2.canInteract()) {
                    // Same toggle as collecting, but against likeResults and likeCountResults,
                    // with a TextView held directly as the label.
                    int isMsgLiked = LanvivikMessageAdapter.isMsgLiked(lanvivikMessageAdapter2, replyPreview2) ? 1 : 0;
                    int i6 = isMsgLiked ^ 1;
                    String str2 = replyPreview2.id;
                    if (isMsgLiked == 0) {
                        // Liking a message withdraws an earlier hate
                        Integer hateResult2 = (Integer) lanvivikMessageAdapter2.msgHateResults.get(str2);
                        if (hateResult2 != null && hateResult2.intValue() == 1) {
                            lanvivikMessageAdapter2.msgHateResults.put(str2, 0);
                            ((ImageButton) hateButtonRef2.element).setSelected(false);
                            ((ImageButton) hateButtonRef2.element).setImageResource(2131165431);
                            ((ImageButton) hateButtonRef2.element).clearColorFilter();
                            MessageActionListener messageActionListener2 = lanvivikMessageAdapter2.actionListener;
                            if (messageActionListener2 != null) {
                                messageActionListener2.onMessageAction(0, str2);
                            }
                            int messageType2 = lanvivikMessageAdapter2.topicId;
                            ImageButton hateButton2 = (ImageButton) hateButtonRef2.element;
                            LanvivikMessageAdapter.hateMessage(lanvivikMessageAdapter2, replyPreview2.id, messageType2, false, lanvivikMessageAdapter2.context, hateButton2);
                        }
                    }
                    lanvivikMessageAdapter2.likeResults.put(str2, Integer.valueOf(i6));
                    // Only the like button's selected state changes here; its image and color
                    // filter are left to the like and dislike calls below.
                    imageButton2.setSelected(i6 != 0);
                    int i9 = intRef2.element + (isMsgLiked == 0 ? 1 : -1);
                    if (i9 < 0) {
                        i9 = 0;
                    }
                    intRef2.element = i9;
                    lanvivikMessageAdapter2.likeCountResults.put(str2, Integer.valueOf(i9));
                    Integer valueOf2 = Integer.valueOf(intRef2.element);
                    if (intRef2.element <= 0) {
                        valueOf2 = null;
                    }
                    String likeCountText = null;
                    if (valueOf2 != null) {
                        int intValue = valueOf2.intValue();
                        if (intValue < 0) {
                            intValue = 0;
                        }
                        // Counts from 10000 on are shown in units of \u4e07 with one decimal, a trailing ".0" dropped
                        likeCountText = intValue < 10000 ? String.valueOf(intValue)
                                : StringUtils.removeSuffix(String.format(Locale.US, "%.1f",
                                Arrays.copyOf(new Object[]{Double.valueOf(intValue / 10000.0)}, 1)), ".0")
                                .concat("\u4e07");
                    }
                    if (likeCountText == null) {
                        likeCountText = "";
                    }
                    textView2.setText(likeCountText);
                    MessageSpanListener messageSpanListener = lanvivikMessageAdapter2.spanListener;
                    if (messageSpanListener != null) {
                        // spanListener receives the new state, the new count and the message id.
                        messageSpanListener.onMessageSpan(i6, intRef2.element, str2);
                    }
                    // The request follows the state before the click: likeContent when it was not
                    // liked, dislikeContent when it was.
                    if (isMsgLiked == 0) {
                        LanvivikMessageAdapter.likeContent(lanvivikMessageAdapter2, str2, context2, lanvivikMessageAdapter2.topicId, imageButton2);
                    } else {
                        LanvivikMessageAdapter.dislikeContent(lanvivikMessageAdapter2, str2, context2, lanvivikMessageAdapter2.topicId, imageButton2);
                    }
                }
                return;
            }
            default: {
                // Shares the invitation to the chosen channel
                ActionTask actionTask = (ActionTask) this.owner;
                CampusInviteController campusInviteController = (CampusInviteController) this.item;
                ShareTarget2 shareTarget2 = (ShareTarget2) this.holder;
                LinearLayout linearLayout = (LinearLayout) this.label;
                // A false result from invoke() refreshes the controller's content with false and
                // shares nothing.
                if (!(Boolean) actionTask.invoke()) {
                    campusInviteController.refreshContent(false);
                } else {
                    InvitationLaunchFunction invitationLaunchFunction = new InvitationLaunchFunction((Integer) this.counter, (String) this.view, campusInviteController);
                    // While pendingRefresh is already true, further clicks build and load nothing.
                    if (!campusInviteController.pendingRefresh) {
                        campusInviteController.pendingRefresh = true;
                        TopicShareContent topicShareContent = new TopicShareContent(0, campusInviteController.shareTitle, null, null, campusInviteController.shareUrl, campusInviteController.defaultShareText, campusInviteController.coverUrl, 396);
                        String str4 = campusInviteController.coverUrl;
                        MessageActionTask messageActionTask = new MessageActionTask(campusInviteController, linearLayout, actionTask, topicShareContent, shareTarget2, invitationLaunchFunction, 4);
                        Context context3 = campusInviteController.activity;
                        // The cover URL is trimmed, and null becomes "", so whitespace-only URLs
                        // count as blank.
                        String str5 = str4 != null ? StringUtils.trim(str4).toString() : null;
                        if (str5 == null) {
                            str5 = "";
                        }
                        // A blank cover URL calls onThumbnailLoaded(null) at once. Otherwise an
                        // ActionTask of kind 13 is handed over under the tag ShareThumbnailLoader,
                        // carrying the application context, the trimmed URL and messageActionTask.
                        if (str5.length() == 0) {
                            messageActionTask.onThumbnailLoaded(null);
                        } else {
                            Context applicationContext = context3.getApplicationContext();
                            com.bumptech.glide.d_2.a0("ShareThumbnailLoader", new ActionTask(applicationContext, str5, messageActionTask, 13));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Like constructor (type 1): label here is the count TextView itself, not a Ref box.
     */
    public InteractionClickListener(LanvivikMessageAdapter owner, ReplyPreview item, Ref.ObjectRef holder, ImageButton view, Ref.IntRef counter, TextView label) {
        this.type = 1;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.view = view;
        this.counter = counter;
        this.label = label;
    }

    /**
     * Collect constructor (type 0): counter comes before view in the parameters, and label is a
     * Ref box holding the count TextView.
     */
    public InteractionClickListener(LanvivikMessageAdapter owner, ReplyPreview item, Ref.ObjectRef holder, Ref.IntRef counter, ImageButton view, Ref.ObjectRef label) {
        this.type = 0;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.counter = counter;
        this.view = view;
        this.label = label;
    }
}
