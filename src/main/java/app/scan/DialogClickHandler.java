/*
 * Acts as one click listener for dialogs across many screens, where kind selects both the type
 * target is cast to and the action. Kind 1 does the real work: it checks the task id and
 * submitting flag, then validates the titles and short title. It removes messages with a repeated
 * messageId, writing the trimmed list back to the controller when anything was removed. Each
 * message becomes a field map keyed by its position, and everything is posted in one request whose
 * response goes to BcpeditCallback. The other kinds finish the capture activity, run a task, pick
 * a course, cancel a JavaScript result, close a Huati dialog, request SMS codes, log out or
 * confirm an upgrade.
 */
package app.scan;

import app.bcp.ActionTask;
import app.bcp.BcpeditCallback;
import app.bcp.LambdaDispatcher;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.GrowthManager;
import app.campus.MessageType;
import kotlin.collections.CollectionsKt;
import app.collections.ListUtils;
import app.collections.MapUtils;
import app.cysalor.CourseSelectorView;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import app.lanvivik.LanvivikActionCallback2;
import app.settings.CallbackDispatcher;
import app.settings.WeChatRewardResultCallback;
import app.support.CommonUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;

import com.lordetor.qlb.pages.Bcp.BcpEditImageItem;
import com.lordetor.qlb.pages.Bcp.BcpMessage;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Each kind must be paired with a target of the type its branch casts to, or the click throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stays null except in the default branch, which sets it only if the clicked dialog is an
        // AlertDialog.
        AlertDialog alertDialog = null;
        Object obj = this.target;
        switch (this.kind) {
            // Matches cancel kind 0, so pressing OK and cancelling both end the capture screen.
            case 0:
                ((BarcodeCaptureController) obj).activity.finish();
                return;
            case 1:
                BcpeditController bcpeditController = (BcpeditController) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                Integer taskId = bcpeditController.getTaskId();
                MessageType messageType = MessageType.INFO;
                // Without a task id nothing changes: the toast shows and the submitting flag is
                // left untouched.
                if (taskId == null) {
                    AppUtils.showToast(bcpeditController, "无法提交", 700L, messageType);
                    return;
                }
                // A click while an earlier submit is still marked as running is ignored, so one
                // dialog cannot send the task twice.
                if (bcpeditController.isSubmitting()) {
                    return;
                }
                // The flag and the loading view are set before validation, so each validation
                // failure below clears the flag and hides the view again before its toast.
                bcpeditController.setSubmitting(true);
                View loadingView = bcpeditController.submitLoadingView;
                if (loadingView == null) {
                    // This call throws UninitializedPropertyAccessException itself, so the throw
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("submitLoadingView");
                    throw null;
                }
                // 0 is View.VISIBLE; the failure paths below use 8, which is View.GONE.
                loadingView.setVisibility(0);
                // The first value holds the titles to send; the second is an error message, or
                // null when the titles pass.
                Pair titlesResult = bcpeditController.validateTitles();
                List titles = (List) titlesResult.getFirst();
                String titleError = (String) titlesResult.getSecond();
                if (titleError != null) {
                    bcpeditController.setSubmitting(false);
                    View loadingView2 = bcpeditController.submitLoadingView;
                    if (loadingView2 != null) {
                        loadingView2.setVisibility(8);
                        AppUtils.showToast(bcpeditController, titleError, 700L, messageType);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("submitLoadingView");
                        throw null;
                    }
                }
                // Static check that returns the short title to send plus an error message, or null
                // when it passes.
                Pair shortTitleResult = BcpeditController.validateShortTitle(bcpeditController.getShortTitle());
                String shortTitle = (String) shortTitleResult.getFirst();
                String shortTitleError = (String) shortTitleResult.getSecond();
                if (shortTitleError != null) {
                    bcpeditController.setSubmitting(false);
                    View loadingView3 = bcpeditController.submitLoadingView;
                    if (loadingView3 != null) {
                        loadingView3.setVisibility(8);
                        AppUtils.showToast(bcpeditController, shortTitleError, 700L, messageType);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("submitLoadingView");
                        throw null;
                    }
                }
                // Titles are joined with newline separators, e.g. "A" and "B" become the single
                // title "A\nB".
                String title = ListUtils.join(titles, "\n", null, null, null, 62);
                ArrayList messages = bcpeditController.getMessages();
                // Keeps the first message for each messageId in list order. HashSet.add returns
                // false for a repeat, so ids a, b, a leave a, b.
                HashSet seenIds = new HashSet();
                ArrayList uniqueMessages = new ArrayList();
                for (Object candidate : messages) {
                    if (seenIds.add(((BcpMessage) candidate).getMessageId())) {
                        uniqueMessages.add(candidate);
                    }
                }
                ArrayList distinctMessages = ListUtils.toArrayList(uniqueMessages);
                // Runs only when something was removed. The controller's own list is replaced in
                // place and every checked state is reset to false, one per remaining message,
                // because positions have shifted and old marks would point at other messages. The
                // list is then saved, references refreshed and the adapter redrawn.
                if (distinctMessages.size() != messages.size()) {
                    messages.clear();
                    messages.addAll(distinctMessages);
                    ArrayList checkedStates = bcpeditController.getCheckedStates();
                    checkedStates.clear();
                    int size = distinctMessages.size();
                    ArrayList resetStates = new ArrayList(size);
                    for (int stateIndex = 0; stateIndex < size; stateIndex++) {
                        resetStates.add(Boolean.FALSE);
                    }
                    checkedStates.addAll(resetStates);
                    bcpeditController.saveMessages();
                    bcpeditController.refreshReferences();
                    RecyclerView.Adapter adapter = bcpeditController.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                }
                // messages now holds no repeated ids, so this pass yields the same messages in the
                // same order.
                HashSet seenIds2 = new HashSet();
                ArrayList uniqueMessages2 = new ArrayList();
                for (Object candidate : messages) {
                    if (seenIds2.add(((BcpMessage) candidate).getMessageId())) {
                        uniqueMessages2.add(candidate);
                    }
                }
                // LinkedHashMap keeps insertion order, so the keys "0", "1", "2" come out in
                // message order.
                Map submitData = new LinkedHashMap();
                int index = 0;
                for (Object element : uniqueMessages2) {
                    int nextIndex = index + 1;
                    // Guard for the indexed loop: the counter turns negative only after
                    // Integer.MAX_VALUE messages.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    BcpMessage bcpMessage = (BcpMessage) element;
                    String messageId = bcpMessage.getMessageId();
                    Pair messageIdPair = new Pair("messageId", messageId);
                    String fakeid = bcpMessage.getFakeid();
                    Pair fakeidPair = new Pair("fakeid", fakeid);
                    String text = bcpMessage.getText();
                    Pair textPair = new Pair("text", text);
                    // Null URLs after stripping become empty strings, as do null refid, refText,
                    // refUrl, refFakeid and originalImageURL, so those keys always carry a string.
                    // Width and height are sent as they are, including null.
                    String imageUrl = BcpeditController.stripBaseUrl(bcpMessage.getImageURL());
                    if (imageUrl == null) {
                        imageUrl = "";
                    }
                    Pair imageUrlPair = new Pair("imageURL", imageUrl);
                    Integer imageWidth = bcpMessage.getImageWidth();
                    Pair imageWidthPair = new Pair("imageWidth", imageWidth);
                    Integer imageHeight = bcpMessage.getImageHeight();
                    Pair imageHeightPair = new Pair("imageHeight", imageHeight);
                    String refid = bcpMessage.getRefid();
                    if (refid == null) {
                        refid = "";
                    }
                    Pair refidPair = new Pair("refid", refid);
                    String refText = bcpMessage.getRefText();
                    if (refText == null) {
                        refText = "";
                    }
                    Pair refTextPair = new Pair("refText", refText);
                    String refUrl = BcpeditController.stripBaseUrl(bcpMessage.getRefUrl());
                    if (refUrl == null) {
                        refUrl = "";
                    }
                    Pair refUrlPair = new Pair("refUrl", refUrl);
                    String refFakeid = bcpMessage.getRefFakeid();
                    if (refFakeid == null) {
                        refFakeid = "";
                    }
                    Pair refFakeidPair = new Pair("refFakeid", refFakeid);
                    String originalImageUrl = BcpeditController.stripBaseUrl(bcpMessage.getOriginalImageURL());
                    if (originalImageUrl == null) {
                        originalImageUrl = "";
                    }
                    // Every message gets these eleven fields in a fixed order; type1, imageCount
                    // and images are added below depending on its images.
                    Map messageFields = MapUtils.mutableMapOf(messageIdPair, fakeidPair, textPair, imageUrlPair, imageWidthPair, imageHeightPair, refidPair, refTextPair, refUrlPair, refFakeidPair, new Pair("originalImageURL", originalImageUrl));
                    Collection<BcpEditImageItem> images = bcpMessage.getImages();
                    // A message counted as multi-image skips the type1 fallback
                    typeFields:
                    if (images == null || images.isEmpty()) {
                        // This path needs both the multi-image flag and an image count of at least
                        // 2. A null count is treated as 0, so a flagged message with a null count
                        // falls through to the type1 check.
                        if (bcpMessage.isMultiImage()) {
                            Integer imageCount = bcpMessage.getImageCount();
                            if ((imageCount != null ? imageCount.intValue() : 0) >= 2) {
                                messageFields.put("type1", "multi_image");
                                Integer imageCount2 = bcpMessage.getImageCount();
                                messageFields.put("imageCount", Integer.valueOf(imageCount2 != null ? imageCount2.intValue() : 2));
                                break typeFields;
                            }
                        }
                        String type1 = bcpMessage.getType1();
                        // type1 is copied only when non-empty; null or "" leaves the key out.
                        if (!(type1 == null || type1.length() == 0)) {
                            String type12 = bcpMessage.getType1();
                            Intrinsics.checkNotNull(type12);
                            messageFields.put("type1", type12);
                        }
                    } else {
                        List<BcpEditImageItem> images2 = bcpMessage.getImages();
                        Intrinsics.checkNotNull(images2);
                        Iterable<BcpEditImageItem> iterable = images2;
                        ArrayList visibleImages = new ArrayList();
                        for (Object image : iterable) {
                            // Images whose URL is reported as under review are dropped before
                            // counting.
                            if (!CommonUtils.isUnderReviewUrl(((BcpEditImageItem) image).getUrl())) {
                                visibleImages.add(image);
                            }
                        }
                        // With two or more remaining images, imageCount is the larger of the
                        // stored count and the remaining count. For example, a stored count of 1
                        // with 3 remaining images sends 3, and a null count with 2 images sends 2.
                        if (visibleImages.size() >= 2) {
                            messageFields.put("type1", "multi_image");
                            Integer imageCount3 = bcpMessage.getImageCount();
                            messageFields.put("imageCount", Integer.valueOf(Math.max(imageCount3 != null ? imageCount3.intValue() : 0, visibleImages.size())));
                            ArrayList imageList = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleImages, 10));
                            int rank = 0;
                            for (Object image : visibleImages) {
                                int nextRank = rank + 1;
                                if (rank < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                BcpEditImageItem bcpEditImageItem = (BcpEditImageItem) image;
                                String itemUrl = BcpeditController.stripBaseUrl(bcpEditImageItem.getUrl());
                                // Unlike the message-level fields, a null from stripping falls
                                // back to the raw URL rather than to "".
                                if (itemUrl == null) {
                                    itemUrl = bcpEditImageItem.getUrl();
                                }
                                Pair urlPair = new Pair("url", itemUrl);
                                Integer width = bcpEditImageItem.getWidth();
                                Pair widthPair = new Pair("width", width);
                                Integer height = bcpEditImageItem.getHeight();
                                Pair heightPair = new Pair("height", height);
                                // An item's own non-negative rank replaces its position, but the
                                // counter still advances by position: ranks -1, 5, -1 send 0, 5,
                                // 2.
                                if (bcpEditImageItem.getRank() >= 0) {
                                    rank = bcpEditImageItem.getRank();
                                }
                                imageList.add(MapUtils.mapOf(urlPair, widthPair, heightPair, new Pair("rank", Integer.valueOf(rank))));
                                rank = nextRank;
                            }
                            messageFields.put("images", imageList);
                        } else {
                            // Fewer than two remaining images falls back to the same multi-image
                            // and type1 checks as a message with no images.
                            if (bcpMessage.isMultiImage()) {
                                Integer imageCount4 = bcpMessage.getImageCount();
                                if ((imageCount4 != null ? imageCount4.intValue() : 0) >= 2) {
                                    messageFields.put("type1", "multi_image");
                                    Integer imageCount5 = bcpMessage.getImageCount();
                                    messageFields.put("imageCount", Integer.valueOf(imageCount5 != null ? imageCount5.intValue() : 2));
                                    break typeFields;
                                }
                            }
                            String type13 = bcpMessage.getType1();
                            if (!(type13 == null || type13.length() == 0)) {
                                String type14 = bcpMessage.getType1();
                                Intrinsics.checkNotNull(type14);
                                messageFields.put("type1", type14);
                            }
                        }
                    }
                    // Each message map is stored under its position in the deduplicated list,
                    // written as a decimal string.
                    submitData.put(String.valueOf(index), messageFields);
                    index = nextIndex;
                }
                Pair taskIdPair = new Pair("task_id", taskId);
                Pair titlePair = new Pair("title", title);
                Pair shortTitlePair = new Pair("short_title", shortTitle);
                // One request carries task_id, title, short_title and the data map to the submit
                // endpoint, and BcpeditCallback handles the response.
                ApiClient.request("https://bangxuecheng.com/bcp/submiteditbcpv2", MapUtils.mapOf(taskIdPair, titlePair, shortTitlePair, new Pair("data", submitData)), null, bcpeditController, null, new BcpeditCallback(bcpeditController, 8), 20);
                return;
            case 2:
                ActionTask actionTask = (ActionTask) obj;
                // The dialog closes before the task runs.
                dialog.dismiss();
                actionTask.invoke();
                return;
            case 3:
                CourseSelectorView courseSelectorView = (CourseSelectorView) obj;
                Intrinsics.checkNotNullParameter(courseSelectorView, "this$0");
                // which is the index of the clicked item, so the shown items must be in the same
                // order as courses.
                Map selectedCourse = (Map) courseSelectorView.courses.get(which);
                courseSelectorView.selectedCourse = selectedCourse;
                courseSelectorView.updateLabel();
                // The optional listener receives the chosen course map after the label has been
                // updated.
                Function1 resultCallback = courseSelectorView.onCourseSelected;
                if (resultCallback != null) {
                    resultCallback.invoke(selectedCourse);
                }
                dialog.dismiss();
                return;
            case 4:
                JsResult jsResult = (JsResult) obj;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                // Like cancel kind 1, clicking cancels the pending JavaScript result.
                jsResult.cancel();
                return;
            case 5:
                int huatiState = HuatiDetailTViewController.DEFAULT_STATE;
                HuatiDetailTViewController huatiDetailTViewController = (HuatiDetailTViewController) obj;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // Sends the same notification as cancel kind 2, then closes the dialog.
                huatiDetailTViewController.onDialogClosed();
                dialog.dismiss();
                return;
            case 6:
                int deleteCode = DeleteAccountViewController.DEFAULT_CODE;
                DeleteAccountViewController deleteAccountViewController = (DeleteAccountViewController) obj;
                Intrinsics.checkNotNullParameter(deleteAccountViewController, "this$0");
                // The SMS request's response goes to CallbackDispatcher kind 1, which also
                // receives this LambdaDispatcher bound to the controller.
                LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(24, deleteAccountViewController);
                OkHttpClient httpClient = ApiClient.client;
                ApiClient.request("https://bangxuecheng.com/app/sendsmsaccount", kotlin.collections.MapsKt.emptyMap(), null, deleteAccountViewController, null, new CallbackDispatcher(deleteAccountViewController, 1, lambdaDispatcher), 20);
                return;
            case 7:
                int settingsFlag = SettingsViewController.NO_FLAG;
                SettingsViewController settingsViewController = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(settingsViewController, "this$0");
                // The user cannot dismiss this dialog; it is handed to the request's callback
                // along with the controller.
                ProgressDialog progressDialog = new ProgressDialog(settingsViewController);
                progressDialog.setMessage("正在退出登录...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                OkHttpClient httpClient3 = ApiClient.client;
                ApiClient.request("https://bangxuecheng.com/app1/logout", kotlin.collections.MapsKt.emptyMap(), null, settingsViewController, null, new CallbackDispatcher(progressDialog, 8, settingsViewController), 20);
                return;
            case 8:
                WeChatRewardBindViewController weChatRewardBindViewController = (WeChatRewardBindViewController) obj;
                Intrinsics.checkNotNullParameter(weChatRewardBindViewController, "this$0");
                WeChatRewardResultCallback weChatRewardResultCallback = new WeChatRewardResultCallback(weChatRewardBindViewController, 4);
                OkHttpClient httpClient2 = ApiClient.client;
                // Sends the same SMS request as kind 6, with its response routed through a reward
                // result callback.
                ApiClient.request("https://bangxuecheng.com/app/sendsmsaccount", kotlin.collections.MapsKt.emptyMap(), null, weChatRewardBindViewController, null, new CallbackDispatcher(weChatRewardBindViewController, 13, weChatRewardResultCallback), 20);
                return;
            case 9:
                ((LanvivikActionCallback2) obj).invoke(Boolean.TRUE);
                return;
            default:
                String account = (String) obj;
                Intrinsics.checkNotNullParameter(account, "$account");
                // Only an AlertDialog can be passed to the upgrade confirmation, so any other
                // dialog makes the click do nothing.
                if (dialog instanceof AlertDialog) {
                    alertDialog = (AlertDialog) dialog;
                }
                if (alertDialog != null) {
                    GrowthManager growthManager = GrowthManager.INSTANCE;
                    GrowthManager.confirmUpgrade(alertDialog, account);
                    return;
                }
                return;
        }
    }
}
