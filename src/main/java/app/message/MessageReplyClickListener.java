/*
 * Routes clicks on the reply peek screen's controls to the controller, with action choosing the
 * handler for each listener instance. Most cases forward to a single controller method. The
 * collect toggle, share, open-collected-message and title-tip cases read controller state first.
 * The collect toggle writes collectedOverrides and collectedStates before its request goes out and
 * hands a CollectTopicCallback the prior state, so the screen changes without waiting for the
 * server.
 */
package app.message;

import android.view.View;
import android.widget.TextView;

import app.bcp.BcpTalkActionCallback;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import app.collections.ListUtils;
import app.collections.MapUtils;
import kotlin.Pair;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import okhttp3.OkHttpClient;
import app.lanvivik.Payload;
import app.lanvivik.TipPopup;
import app.text.match.StringUtils;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class MessageReplyClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 hides the action sheet, 1 closes the screen, 2 opens the
     * comment input, 3 picks images, 4 toggles collection, 5 shares, 6 opens the collected message
     * and 7 shows the title tip. Any other value clears the comment.
     */
    public final int action;
    public final MessageReplyPeekViewController controller;

    public MessageReplyClickListener(MessageReplyPeekViewController messageReplyPeekViewController, int i2) {
        this.action = i2;
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.hideActionSheet();
                return;
            }
            case 1: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Clears the comment and hides the sheet, then dismisses any share dialog and sets
                // the presenter's dialog reference to null. Only after that does it finish and
                // play the close animation.
                controller.clearComment();
                controller.hideActionSheet();
                SharePresenter primitiveSet = controller.sharePresenter;
                BottomSheetDialog bottomDialog = (BottomSheetDialog) primitiveSet.dialog;
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                primitiveSet.dialog = null;
                BottomSheetDialog bottomDialog2 = (BottomSheetDialog) primitiveSet.dialog;
                if (bottomDialog2 != null) {
                    bottomDialog2.dismiss();
                }
                primitiveSet.dialog = null;
                controller.finish();
                controller.playCloseAnimation();
                return;
            }
            case 2: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Called with no overlay host and no supplier, unlike the reply path in
                // ReplyCallback, which passes both.
                controller.showCommentInput(null, null);
                return;
            }
            case 3: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.pickImages(true);
                return;
            }
            case 4: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                int topicId = controller.currentTopicId;
                // A topic id of zero or below means no topic is shown, so the click does nothing.
                if (topicId > 0) {
                    Map<Integer, Boolean> map = controller.collectedOverrides;
                    // An entry in collectedOverrides marks a toggle already applied locally; while
                    // that entry stays, further taps on this topic are ignored.
                    if (!map.containsKey(Integer.valueOf(topicId))) {
                        LinkedHashMap<Integer, Boolean> states = controller.collectedStates;
                        Boolean bool = states.get(Integer.valueOf(topicId));
                        // The prior state comes from collectedStates or, when the topic has no
                        // entry, from whether the view mode is COLLECTED. Example: no entry in
                        // COLLECTED mode gives true, so both maps get false and the request sends
                        // "qx". An entry of false gives true in the maps, and the request sends
                        // "sc".
                        boolean booleanValue = bool != null ? bool.booleanValue() : controller.getViewMode() == InteractionType.COLLECTED;
                        boolean z = !booleanValue;
                        map.put(Integer.valueOf(topicId), Boolean.valueOf(z));
                        states.put(Integer.valueOf(topicId), Boolean.valueOf(z));
                        // The button is refreshed from the new state before the request is sent,
                        // so it flips at once.
                        controller.updateCollectButton();
                        OkHttpClient httpClient = ApiClient.client;
                        // The callback receives the pre-toggle state with kind 0;
                        // UncollectOnClickListener sends the same request with kind 1.
                        ApiClient.requestDefaults("https://api.example/lanvivik/collecttopic", MapUtils.mapOf(new Pair("cuid", Integer.valueOf(topicId)), new Pair("state", booleanValue ? "qx" : "sc")), null, controller, null, new CollectTopicCallback(controller, topicId, booleanValue, 0), 20);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (controller.currentTopicId > 0) {
                    String str = controller.shortTopicTitle;
                    // A blank short title falls back to the full topicTitle for the share payload.
                    if (StringUtils.isBlank(str)) {
                        str = controller.topicTitle;
                    }
                    controller.sharePresenter.share(new Payload(controller.currentTopicId, str, 12, null));
                    return;
                }
                return;
            }
            case 6: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Acts only in COLLECTED_MESSAGE mode with a positive topic id; otherwise the
                // click is ignored.
                if (controller.getViewMode() == InteractionType.COLLECTED_MESSAGE && controller.currentTopicId > 0) {
                    String str = null;
                    // The anchor comes from the feed item at currentIndex in topicList; a missing
                    // item or a null anchorId leaves it empty.
                    FeedItem item = (FeedItem) ListUtils.getOrNull(controller.currentIndex, controller.topicList);
                    if (item != null) {
                        String itemAnchorId = item.anchorId;
                        if (itemAnchorId != null) {
                            str = StringUtils.trim(itemAnchorId).toString();
                        }
                    }
                    if (str == null) {
                        str = "";
                    }
                    // Fall back to the profile name when the item has no anchor.
                    if (str.length() == 0) {
                        str = StringUtils.trim((String) controller.profileNameProvider.getValue()).toString();
                    }
                    if (str.length() == 0) {
                        // When neither the item anchor nor the profile name yields text, a short
                        // info toast is shown and nothing opens.
                        AppUtils.showToast(controller, "无法定位该回复", 700L, MessageType.INFO);
                        return;
                    } else {
                        int topicId = controller.currentTopicId;
                        String anchor = StringUtils.trim(str).toString();
                        if (topicId > 0 && anchor.length() != 0) {
                            Navigator.openLanvivikTab(controller, "collected-message", new BcpTalkActionCallback(topicId, anchor, 9));
                        }
                        return;
                    }
                } else {
                    return;
                }
            }
            case 7: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The popup comes from swipeHintLazy and is shown with the title's current text
                // and width, anchored to the title label.
                TipPopup tipPopup = (TipPopup) controller.swipeHintLazy.getValue();
                TextView textView = controller.titleLabel;
                if (textView != null) {
                    String obj2 = textView.getText().toString();
                    View view2 = controller.titleLabel;
                    if (view2 != null) {
                        int width = view2.getWidth();
                        TextView textView2 = controller.titleLabel;
                        if (textView2 != null) {
                            tipPopup.showTip(obj2, width, textView2);
                            return;
                        } else {
                            // titleLabel is read three times, and a null at any read raises
                            // Kotlin's uninitialized-property exception for titleLabel.
                            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
                    throw null;
                }
            }
            default: {
                MessageReplyPeekViewController controller = this.controller;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Any action code outside 0 to 7 only clears the comment input and leaves the
                // sheets and the screen as they are.
                controller.clearComment();
                return;
            }
        }
    }
}
