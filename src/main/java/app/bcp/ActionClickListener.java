/*
 * Dispatches a dialog button or item click to one of eleven actions chosen by kind, and each
 * action casts the untyped target and context fields to the types it needs. Kind 0 edits the
 * BcpeditController message list. Kinds 2, 3, 6 and 9 send requests through
 * ApiClient.requestDefaults and hand the reply to a callback object. The other kinds copy text,
 * run a supplied callback, pick a month, pass on a scanned code, request notification permission
 * or store a dismiss flag. The two-argument constructor fixes kind 5, while the general
 * constructor takes target before kind and context, so arguments must be passed in the roles each
 * case expects.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import app.campus.MessageType;
import app.campus.PopupData;
import app.campus.PostApi;
import app.lanvivik.CampaignAckPredicate;
import app.lanvivik.LanvivikActionCallback2;
import app.settings.CallbackDispatcher;
import app.ui3.ProfileResultFunction;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Setting.WalletLedgerListActivity;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch of onClick; values outside 0 to 9 fall to the default branch, which
     * stores the dismiss flag.
     */
    public final int kind;
    /**
     * Untyped payload whose meaning depends on kind: for example the controller in kind 0, the
     * text to copy in kind 1, an EditText in kinds 3, 6 and 7, or the dismiss key in the default
     * branch.
     */
    public final Object context;
    /**
     * Second untyped payload; most kinds keep the screen or activity here, while kinds 0 and 5
     * keep a list.
     */
    public final Object target;

    /**
     * Builds the month-picker listener with kind fixed at 5, storing the activity in context and
     * its Calendar list in target.
     */
    public ActionClickListener(WalletLedgerListActivity context, ArrayList target) {
        this.kind = 5;
        this.context = context;
        this.target = target;
    }

    /**
     * Takes target before kind and context; a cast in onClick fails with ClassCastException if the
     * two objects do not match the types the chosen kind expects.
     */
    public ActionClickListener(Object target, int kind, Object context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MessageType messageType = MessageType.INFO;
        // Used as the text when an EditText yields a null Editable, so the trimmed code becomes
        // empty and fails the six-digit check.
        String input = "";
        // Stays null unless the clipboard service is a ClipboardManager, which lets kind 1 skip
        // the copy without error otherwise.
        ClipboardManager clipboardManager = null;
        Object context = this.context;
        Object target = this.target;
        switch (this.kind) {
            // Maps each selected message string to its index, skipping strings for which
            // indexOfMessage returns null. It then removes those positions from messages and
            // checkedStates together so the two lists stay index-aligned. Example: indices [1, 4]
            // are removed as 4, then 1.
            case 0:
                int editIndex = BcpeditController.DEFAULT_INDEX;
                ArrayList arrayList = (ArrayList) target;
                BcpeditController bcpeditController = (BcpeditController) context;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                ArrayList indices = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Integer indexOfMessage = bcpeditController.indexOfMessage((String) it.next());
                    if (indexOfMessage != null) {
                        indices.add(indexOfMessage);
                    }
                }
                // Remove from the highest index down so earlier removals don't shift later ones.
                Iterator sortedIt = ((List) CollectionsKt.sortedWith(indices, java.util.Collections.reverseOrder())).iterator();
                while (sortedIt.hasNext()) {
                    int intValue = ((Number) sortedIt.next()).intValue();
                    bcpeditController.getMessages().remove(intValue);
                    bcpeditController.getCheckedStates().remove(intValue);
                }
                // Runs after all removals and before the adapter redraw; if adapter is unset, the
                // exception is thrown after the lists have already changed, and pushHistory is not
                // reached.
                bcpeditController.refreshReferences();
                RecyclerView.Adapter adapter = bcpeditController.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // Called once per click, after the list change and the redraw request, however
                    // many messages were removed.
                    bcpeditController.pushHistory();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            // Copies the text held in context to the clipboard as plain text with a fixed label;
            // when the service is missing or is not a ClipboardManager, the click does nothing.
            case 1:
                int talkIndex = BcptalkController.DEFAULT_INDEX;
                BcptalkController bcptalkController = (BcptalkController) target;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                String clipText = (String) context;
                Intrinsics.checkNotNullParameter(clipText, "$text");
                Object systemService = bcptalkController.getSystemService("clipboard");
                if (systemService instanceof ClipboardManager) {
                    clipboardManager = (ClipboardManager) systemService;
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("\u672a\u53d1\u9001\u5185\u5bb9", clipText));
                    return;
                }
                return;
            // Posts the target user's id with the lahei value set to 1; the reply goes to
            // ProfileResultFunction kind 4 wrapped in ApiResultAdapter kind 2.
            case 2:
                ProfileViewController profileViewController = (ProfileViewController) target;
                Intrinsics.checkNotNullParameter(profileViewController, "this$0");
                String targetId = (String) context;
                Intrinsics.checkNotNullParameter(targetId, "$targetId");
                kotlin.Pair[] pairs = new kotlin.Pair[2];
                pairs[0] = new kotlin.Pair("uid", targetId);
                Integer blocked = 1;
                pairs[1] = new kotlin.Pair("lahei", blocked);
                boolean submitting = PostApi.submitting;
                ApiClient.requestDefaults("https://app.example/app1/lahei", MapsKt.mapOf(pairs), null, profileViewController, null, new ApiResultAdapter(new ProfileResultFunction(profileViewController, 4), 2), 20);
                return;
            case 3:
                int deleteCode = DeleteAccountViewController.DEFAULT_CODE;
                DeleteAccountViewController deleteAccountViewController = (DeleteAccountViewController) target;
                Intrinsics.checkNotNullParameter(deleteAccountViewController, "this$0");
                Editable text = ((EditText) context).getText();
                // A null Editable is treated as empty text, and surrounding whitespace is dropped
                // before the length check, so " 123456 " is accepted as "123456".
                String code = StringsKt.trim(text != null ? text.toString() : input).toString();
                // Only a six-digit numeric verification code is accepted.
                if (code.length() == 6) {
                    // Starts true and is cleared only when the loop reaches the end; a non-digit
                    // breaks out with it still true, so "12a456" stops at index 2.
                    // Character.isDigit also accepts non-ASCII decimal digits.
                    boolean hasNonDigit = true;
                    int index = 0;
                    while (true) {
                        if (index >= code.length()) {
                            hasNonDigit = false;
                            break;
                        } else if (!Character.isDigit(code.charAt(index))) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (!hasNonDigit) {
                        // The progress dialog cannot be dismissed with the back key while the
                        // request runs, and it is handed to CallbackDispatcher kind 2 together
                        // with the screen.
                        ProgressDialog progressDialog = new ProgressDialog(deleteAccountViewController);
                        progressDialog.setMessage("\u6b63\u5728\u6ce8\u9500\u8d26\u53f7...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        okhttp3.OkHttpClient client = ApiClient.client;
                        ApiClient.requestDefaults("https://app.example/app1/deleteaccount", app.util.HashUtils.s("yzm", code), null, deleteAccountViewController, null, new CallbackDispatcher(progressDialog, 2, deleteAccountViewController), 20);
                        return;
                    }
                }
                // Reached for any code that is not six digits: shows the toast, then calls
                // showVerifyDialog(null) again so another code can be entered.
                AppUtils.showToast(deleteAccountViewController, "\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801", 800L, messageType);
                deleteAccountViewController.showVerifyDialog(null);
                return;
            // Sets loading and clears uploading before proceed runs, so proceed sees the new
            // flags.
            case 4:
                int coverCode = EditNtCoverBgViewController.DEFAULT_CODE;
                EditNtCoverBgViewController editNtCoverBgViewController = (EditNtCoverBgViewController) target;
                Intrinsics.checkNotNullParameter(editNtCoverBgViewController, "this$0");
                kotlin.jvm.functions.Function0 proceed = (kotlin.jvm.functions.Function0) context;
                Intrinsics.checkNotNullParameter(proceed, "$proceed");
                editNtCoverBgViewController.loading = true;
                editNtCoverBgViewController.uploading = false;
                proceed.invoke();
                return;
            // which is the tapped item's position and selects the Calendar at that index, so the
            // list must be in the same order as the dialog's items; a negative button code such as
            // DialogInterface.BUTTON_POSITIVE would make get throw.
            case 5:
                WalletLedgerListActivity walletLedgerListActivity = (WalletLedgerListActivity) context;
                Intrinsics.checkNotNullParameter(walletLedgerListActivity, "this$0");
                walletLedgerListActivity.calendar = (Calendar) ((ArrayList) target).get(which);
                // The calendar is stored first, so loadMonthLedger is called with the new month
                // already in place.
                walletLedgerListActivity.loadMonthLedger();
                return;
            case 6:
                int bindState = WeChatRewardBindViewController.NONE;
                WeChatRewardBindViewController weChatRewardBindViewController = (WeChatRewardBindViewController) target;
                Intrinsics.checkNotNullParameter(weChatRewardBindViewController, "this$0");
                // The text is read before the bindSyncing check, but while a request is in flight
                // the click still does nothing.
                Editable bindText = ((EditText) context).getText();
                if (bindText != null) {
                    input = bindText.toString();
                }
                if (weChatRewardBindViewController.bindSyncing) {
                    return;
                }
                String bindCode = StringsKt.trim(input).toString();
                // Only a six-digit numeric verification code is accepted.
                if (bindCode.length() == 6) {
                    boolean bindHasNonDigit = true;
                    int bindIndex = 0;
                    while (true) {
                        if (bindIndex >= bindCode.length()) {
                            bindHasNonDigit = false;
                            break;
                        } else if (!Character.isDigit(bindCode.charAt(bindIndex))) {
                            break;
                        } else {
                            bindIndex++;
                        }
                    }
                    if (!bindHasNonDigit) {
                        // The flag is set and the unbind button disabled before the request
                        // starts; the flag makes this listener return early and the disabled
                        // button blocks taps while the request runs. CallbackDispatcher kind 14
                        // receives the screen and the progress dialog.
                        weChatRewardBindViewController.bindSyncing = true;
                        View view = weChatRewardBindViewController.unbindButton;
                        if (view != null) {
                            view.setEnabled(false);
                            ProgressDialog unbindDialog = new ProgressDialog(weChatRewardBindViewController);
                            unbindDialog.setMessage("\u6b63\u5728\u89e3\u7ed1...");
                            unbindDialog.setCancelable(false);
                            unbindDialog.show();
                            okhttp3.OkHttpClient bindClient = ApiClient.client;
                            ApiClient.requestDefaults("https://app.example/app/unbindwechatpay", app.util.HashUtils.s("yzm", bindCode), null, weChatRewardBindViewController, null, new CallbackDispatcher(weChatRewardBindViewController, 14, unbindDialog), 20);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("unbindButton");
                        throw null;
                    }
                }
                // Invalid codes, including an empty field, show the toast and call
                // showVerifyCodeDialog(null) again, leaving bindSyncing unchanged.
                AppUtils.showToast(weChatRewardBindViewController, "\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801", 800L, messageType);
                weChatRewardBindViewController.showVerifyCodeDialog(null);
                return;
            case 7:
                int voucherIndex = VoucherActivity.DEFAULT_INDEX;
                VoucherActivity voucherActivity = (VoucherActivity) target;
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                // The field's text is trimmed before handleScanCode, so a code typed with trailing
                // spaces reaches it without them.
                EditText editText = (EditText) context;
                Intrinsics.checkNotNullParameter(editText, "$field");
                voucherActivity.handleScanCode(StringsKt.trim(editText.getText().toString()).toString());
                return;
            case 8:
                Activity activity = (Activity) target;
                LanvivikActionCallback2 lanvivikActionCallback = (LanvivikActionCallback2) context;
                app.state.AppState noticeState = DialogNoticeManager.noticeState;
                // The shown time is saved first, then the permission request starts with request
                // code 5021, and its outcome arrives later in the activity's
                // onRequestPermissionsResult. The callback gets true right away, without waiting
                // for the user's answer.
                app.campus.DialogNoticeManager.saveLastShownTime(activity);
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 5021);
                lanvivikActionCallback.invoke(Boolean.TRUE);
                return;
            case 9:
                Activity popupActivity = (Activity) target;
                PopupData popupData = (PopupData) context;
                okhttp3.OkHttpClient httpClient = ApiClient.client;
                // Only the popup's campaignId is sent, and the same id goes to
                // CampaignAckPredicate kind 2, which handles the reply.
                int campaignId = popupData.campaignId;
                ApiClient.requestDefaults("https://app.example/app/apppopupack", app.util.HashUtils.r("campaign_id", campaignId), null, popupActivity, null, new CampaignAckPredicate(campaignId, 2), 20);
                return;
            default:
                // Any kind other than 0 to 9 lands here and records dismissKey as true in the
                // private reward_claim_alert preferences; apply updates memory at once and writes
                // to disk asynchronously.
                Activity rewardActivity = (Activity) target;
                Intrinsics.checkNotNullParameter(rewardActivity, "$activity");
                String dismissKey = (String) context;
                Intrinsics.checkNotNullParameter(dismissKey, "$dismissKey");
                rewardActivity.getSharedPreferences("reward_claim_alert", 0).edit().putBoolean(dismissKey, true).apply();
                return;
        }
    }
}
