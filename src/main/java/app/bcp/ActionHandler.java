/*
 * Routes callbacks from many screens through one two-argument function object. Each instance
 * stores a branch number and one captured object, and invoke switches on the branch, casts the
 * captured object to the screen or view that built the handler, and casts the two arguments to
 * whatever that caller sends. The branches fall into four groups. Comment and topic submitters
 * validate text, derive numeric ids, lock the input view and hand off to PostApi or ApiClient.
 * List taps open detail activities or forward topic ids. Result handlers post work to the UI
 * thread. ConstraintSet builders lay out child views. Every branch returns Unit except branch 13,
 * which returns a cuid.
 */
package app.bcp;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks2.UiCallback;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.BlankTextUtil;
import app.campus.ShareUtils;
import app.campus.MessageType;
import app.campus.PostApi;
import app.campus.GroupPagerDialog;

import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;

import app.message.FeedItem;
import app.message.MessageKind;
import app.message.MessageRunnable;

import app.lanvivik.GuestFeedController;
import app.lanvivik.TopicItem;
import app.lanvivik.TopicNavigationState;
import app.lanvivik.TopicShareGuestFeed;

import app.data.AppUtils2;

import app.ui3.BlockConfirmListener;
import app.ui3.FollowerUser;
import app.ui3.LanviVikTabView;

import app.settings.ResultDispatcher;
import app.settings.SettingsReloadTask;

import app.index.view.IndexTableContainer;
import app.index.view.SchoolCardView;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityController;
import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.inputandsend.SystemInputView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implementing Kotlin's Function2 lets an instance be passed wherever a two-parameter Kotlin
 * lambda is expected. Both fields are final, so the case an instance runs is fixed once it is
 * constructed.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function2 {

    /**
     * Picks the switch case in invoke. Values 0 to 21 each have their own case, and every other
     * value falls through to the image-group page update in the default case.
     */
    public final int branch;
    /**
     * The object the chosen case works on. Each case casts it to its own type, so a branch paired
     * with the wrong captured type fails with ClassCastException on the first invoke rather than
     * when the handler is built.
     */
    public final Object captured;

    /**
     * Stores the pair without checking it; any mismatch only surfaces inside invoke.
     */
    public ActionHandler(int branch, Object captured) {
        this.branch = branch;
        this.captured = captured;
    }

    /**
     * o1 and o2 have a different meaning in each branch, and each case casts them to its own
     * types. Any branch outside 0 to 21 (GroupPagerDialog passes 22) is the image-group pager's
     * page update.
     */
    @Override
    public final Object invoke(Object o1, Object o2) {
        // Message level used by the toasts in cases 1 and 7.
        MessageType messageType = MessageType.INFO;
        // Default root comment id for the comment cases. It stays "0" when nothing is being
        // replied to, so rootCommentId parses to 0. It is a local, so each call starts from "0"
        // again.
        String replyTarget = "0";
        Object captured = this.captured;
        switch (branch) {
            // Toggles an "interested" mark for one key in the controller's items map and redraws
            // one row. o1 is the map key and o2 is the adapter position.
            case 0: {
                Integer num = (Integer) o1;
                // Throws NullPointerException on a null key before any state is touched.
                num.getClass();
                int position = (Integer) o2;
                int limit = TopicPoolVoteController.DEFAULT_LIMIT;
                TopicPoolVoteController controller = (TopicPoolVoteController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // While the controller is refreshing or loading, taps are ignored: the map and
                // adapter stay unchanged and the call still returns Unit.
                if (!controller.refreshing) {
                    if (!controller.loading) {
                        LinkedHashMap linkedHashMap = controller.items;
                        // Toggle rule: a key already mapped to "interested" is removed, and any
                        // other state is set to "interested". Example: tapping key 7 when it is
                        // absent puts 7 -> "interested", and a second tap removes it. A key mapped
                        // to some other string is overwritten with "interested".
                        if (Intrinsics.areEqual(linkedHashMap.get(num), "interested")) {
                            linkedHashMap.remove(num);
                        } else {
                            linkedHashMap.put(num, "interested");
                        }
                        // Only the row at position is redrawn. The key and the position are
                        // independent arguments, so the caller must pass a matching pair or a
                        // different row will refresh.
                        RecyclerView.Adapter adapter = controller.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        } else {
                            // A null adapter means the property was never initialized. The map has
                            // already been toggled by this point, so the change persists even
                            // though this throws.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Submits a new topic from the panel's input text. Checks run in a fixed order (blank,
            // length, daily limit), and only the first one that fails shows a toast.
            case 1: {
                String str = (String) o1;
                TopicPanel topicPanel = (TopicPanel) captured;
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                Intrinsics.checkNotNullParameter(str, "text");
                // The trimmed text is what gets checked and sent, so leading and trailing
                // whitespace neither counts toward the length limit nor reaches the server.
                String obj = StringsKt.trim(str).toString();
                // BlankTextUtil decides whether the trimmed text holds only invisible characters.
                // When it does, the empty-input toast further down is shown and nothing else runs.
                boolean blank = BlankTextUtil.isInvisibleOnly(obj);
                AppCompatActivity activity = topicPanel.getHost();
                if (!blank) {
                    int length = obj.length();
                    int maxLength = topicPanel.getMaxLength();
                    // The limit is inclusive and counts String.length, which is UTF-16 units. With
                    // a maximum of 20, a 20-unit topic passes and a 21-unit topic gets the
                    // too-long toast.
                    if (length <= maxLength) {
                        // The daily limit is checked only after the text itself is valid. When it
                        // has been reached, the toast is built from getDailyLimit and no request
                        // is made.
                        if (topicPanel.isDailyLimitReached()) {
                            AppUtils.showToast(activity, androidx.activity.result.d_2.i(topicPanel.getDailyLimit(), "\u6bcf\u5929\u6700\u591a\u53d1", "\u4e2a"), 700L, messageType);
                        } else {
                            final String topicContent = obj;
                            // linkedMapOf keeps insertion order: "title" first, then the optional
                            // audience entry, then whatever addPushTokenParams adds.
                            LinkedHashMap arguments = MapsKt.linkedMapOf(new kotlin.Pair("title", topicContent));
                            // In school mode the request also carries audience_type = "school".
                            // Otherwise that key is absent.
                            if (topicPanel.getSchoolMode()) {
                                arguments.put("audience_type", "school");
                            }
                            // Adds to the same arguments map in place, before the map is handed to
                            // requestDefaults.
                            AppUtils.addPushTokenParams(activity, arguments);
                            CommentInputView commentInputView = topicPanel.commentInputView;
                            // The input view must be initialized by the panel before a submit;
                            // otherwise this throws and nothing is sent.
                            if (commentInputView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                            // lock gates the request. It receives a view looked up in the host
                            // activity and a RevokeTopicAction for this panel. When lock returns
                            // false, no request is made and this case shows no toast.
                            if (commentInputView.lock(activity.findViewById(1001), new RevokeTopicAction(topicPanel, 0))) {
                                okhttp3.OkHttpClient httpClient = ApiClient.httpClient;
                                // The dispatcher receives the panel and the trimmed topic text, so
                                // the response handling can refer to what was submitted.
                                UiThreadDispatcher dispatcher = new UiThreadDispatcher(topicPanel, topicContent, 1);
                                // Posts the arguments map with the host activity and the
                                // dispatcher. The response arrives through the dispatcher, not
                                // through this method's return value.
                                ApiClient.requestDefaults("https://campus.example/bcp/submittopic", arguments, null, topicPanel.getHost(), null, dispatcher, 20);
                            }
                        }
                    } else {
                        // Too-long toast, built from the panel's maximum length.
                        AppUtils.showToast(activity, androidx.activity.result.d_2.i(maxLength, "\u6700\u591a\u8f93\u5165", "\u5b57"), 700L, messageType);
                    }
                } else {
                    // Shown when the trimmed text is blank.
                    AppUtils.showToast(activity, "\u8bf7\u8f93\u5165\u60f3\u804a\u7684\u4e8b", 700L, messageType);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Posts a comment, or a reply, on a course detail whose id comes from
            // controller.detailData. Cases 3, 5, 6 and 9 follow the same steps with their own data
            // map, endpoint and callback.
            case 2: {
                String str2 = (String) o1;
                int zero = CourseDetailPViewController.zero;
                CourseDetailPViewController controller = (CourseDetailPViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(str2, "text");
                // Empty text is accepted only when an image is attached; no text and no image
                // returns without sending. The text is not trimmed here, so whitespace-only text
                // still goes through.
                if (str2.length() == 0) {
                    CommentInputView inputView = controller.commentInputView;
                    if (inputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    if (inputView.getImageUploadInfo() == null) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
                CommentInputView inputView = controller.commentInputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                Comment replyingToComment = inputView.getReplyingToComment();
                // Only a String id is used. For example "123" gives postId 123, while a
                // non-numeric string, a missing key or a non-String value gives 0.
                Object idValue = ((Map) controller.detailData).get("id");
                String idText = idValue instanceof String ? (String) idValue : null;
                Integer parsedId;
                int postId = (idText == null || (parsedId = StringsKt.toIntOrNull(idText)) == null) ? 0 : parsedId.intValue();
                User author;
                Integer parsedAuthor;
                // The user id of the comment's author when replying, parsed from the author's id.
                // It is 0 when there is no reply target, no author or a non-numeric id.
                int replyUserId = (replyingToComment == null || (author = replyingToComment.user) == null || (parsedAuthor = StringsKt.toIntOrNull(author.id)) == null) ? 0 : parsedAuthor.intValue();
                String replyToId;
                // The root id is the reply target's parentId when it has one, otherwise its own
                // id, otherwise the "0" default. Example: replying to comment "42" whose parentId
                // is "7" gives root 7; replying to top-level comment "42" gives root 42.
                if (replyingToComment == null || (replyToId = replyingToComment.parentId) == null) {
                    if (replyingToComment != null) {
                        replyToId = replyingToComment.id;
                        replyTarget = replyToId;
                    }
                } else {
                    replyTarget = replyToId;
                }
                Integer parsedTarget = StringsKt.toIntOrNull(replyTarget.toString());
                int rootCommentId = parsedTarget != null ? parsedTarget.intValue() : 0;
                String commentId;
                Integer parsedComment;
                // Set only when the target has a parentId, meaning it is itself a reply. With the
                // example above, target "42" under parent "7" gives replyCommentId 42, and
                // top-level comment "42" gives 0.
                int replyCommentId = ((replyingToComment != null ? replyingToComment.parentId : null) == null || (commentId = replyingToComment.id) == null || (parsedComment = StringsKt.toIntOrNull(commentId)) == null) ? 0 : parsedComment.intValue();
                CommentInputView inputView1 = controller.commentInputView;
                if (inputView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The anonymous flag goes to the server as 1 or 0, read from the switch at submit
                // time.
                int anonymous = inputView1.anonymousSwitch.isChecked() ? 1 : 0;
                CommentInputView inputView2 = controller.commentInputView;
                if (inputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Read again here because the empty-text check above only tested for the image's
                // presence. This value feeds the url, width and height arguments.
                ImageUploadInfo imageUploadInfo = inputView2.getImageUploadInfo();
                CommentInputView inputView3 = controller.commentInputView;
                if (inputView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Nothing is posted unless lock succeeds. All reply and image values have been
                // computed before this point, so a refused lock simply discards them.
                if (inputView3.lock(null, null)) {
                    boolean submitting = PostApi.submitting;
                    String url;
                    // Without an image, the url is sent as an empty string and the width and
                    // height below as 0.
                    if (imageUploadInfo == null || (url = imageUploadInfo.url) == null) {
                        url = "";
                    }
                    // Both course controllers post to "coursecommentajax". Each passes its own
                    // selector number to ReportUploadErrorCoroutine for the follow-up.
                    PostApi.sendPostComment(controller, "coursecommentajax", postId, str2, anonymous, replyUserId, rootCommentId, replyCommentId, url, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new ReportUploadErrorCoroutine(controller, 9, str2));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same flow as case 2, for the other course detail screen. The post id is read from
            // controller.postData, and selector 11 goes to ReportUploadErrorCoroutine.
            case 3: {
                String str5 = (String) o1;
                int flag = CourseDetailTViewController.DEFAULT_FLAG;
                CourseDetailTViewController controller = (CourseDetailTViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(str5, "text");
                // Returns without sending when there is neither text nor an attached image.
                if (str5.length() == 0) {
                    CommentInputView inputView = controller.commentInputView;
                    if (inputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    if (inputView.getImageUploadInfo() == null) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
                CommentInputView inputView = controller.commentInputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                Comment replyingToComment = inputView.getReplyingToComment();
                // Only a String "id" parses; anything else yields postId 0.
                Object idValue = ((Map) controller.postData).get("id");
                String idText = idValue instanceof String ? (String) idValue : null;
                Integer parsedId;
                int postId = (idText == null || (parsedId = StringsKt.toIntOrNull(idText)) == null) ? 0 : parsedId.intValue();
                User author;
                Integer parsedAuthor;
                int replyUserId = (replyingToComment == null || (author = replyingToComment.user) == null || (parsedAuthor = StringsKt.toIntOrNull(author.id)) == null) ? 0 : parsedAuthor.intValue();
                String replyToId;
                // Root id rule as in case 2: the target's parentId, else its own id, else 0.
                if (replyingToComment == null || (replyToId = replyingToComment.parentId) == null) {
                    if (replyingToComment != null) {
                        replyToId = replyingToComment.id;
                        replyTarget = replyToId;
                    }
                } else {
                    replyTarget = replyToId;
                }
                Integer parsedTarget = StringsKt.toIntOrNull(replyTarget.toString());
                int rootCommentId = parsedTarget != null ? parsedTarget.intValue() : 0;
                String commentId;
                Integer parsedComment;
                // Non-zero only when the reply target itself has a parentId.
                int replyCommentId = ((replyingToComment != null ? replyingToComment.parentId : null) == null || (commentId = replyingToComment.id) == null || (parsedComment = StringsKt.toIntOrNull(commentId)) == null) ? 0 : parsedComment.intValue();
                CommentInputView inputView1 = controller.commentInputView;
                if (inputView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // 1 when the anonymous switch is on, otherwise 0.
                int anonymous = inputView1.anonymousSwitch.isChecked() ? 1 : 0;
                CommentInputView inputView2 = controller.commentInputView;
                if (inputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = inputView2.getImageUploadInfo();
                CommentInputView inputView3 = controller.commentInputView;
                if (inputView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The post is sent only if the input view's lock succeeds.
                if (inputView3.lock(null, null)) {
                    boolean submitting = PostApi.submitting;
                    String url;
                    if (imageUploadInfo == null || (url = imageUploadInfo.url) == null) {
                        url = "";
                    }
                    // Same endpoint and arguments as case 2. Only the data source and the selector
                    // passed to the follow-up differ.
                    PostApi.sendPostComment(controller, "coursecommentajax", postId, str5, anonymous, replyUserId, rootCommentId, replyCommentId, url, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new ReportUploadErrorCoroutine(controller, 11, str5));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Opens the detail screen for a tapped list row. The view argument is ignored; only
            // the position is used to look up the row's map.
            case 4: {
                View view = (View) o1;
                int position = (Integer) o2;
                int defaultValue = CysaLorListViewController.defaultValue;
                CysaLorListViewController controller = (CysaLorListViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                // The position must index controller.items, or get throws
                // IndexOutOfBoundsException before any intent is built.
                Map map = (Map) controller.items.get(position);
                Object typeValue = map.get("type");
                Integer type = typeValue instanceof Integer ? (Integer) typeValue : null;
                // Only an Integer "type" counts. A missing type, or a value stored as some other
                // number class such as Long, falls back to 2.
                int postType = type != null ? type.intValue() : 2;
                Object idValue = map.get("id");
                String postId = idValue instanceof String ? (String) idValue : null;
                // A missing or non-String id is sent as "0" rather than null.
                if (postId == null) {
                    postId = "0";
                }
                Intent intent;
                // Type 2 opens CourseDetailTViewController, and every other type opens
                // CourseDetailPViewController. Example: type 1 opens the P screen, and a missing
                // type opens the T screen.
                if (postType == 2) {
                    intent = new Intent(controller, CourseDetailTViewController.class);
                } else {
                    intent = new Intent(controller, CourseDetailPViewController.class);
                }
                // The id is passed as a String extra named "postId", so the detail screens must
                // read it as a String.
                intent.putExtra("postId", postId);
                controller.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
            // Sends a reply on a post detail through PostApi.sendReply. Validation and id
            // derivation match case 2.
            case 5: {
                String str8 = (String) o1;
                int noFlag = DongtaiDetailPViewController.NO_FLAG;
                DongtaiDetailPViewController controller = (DongtaiDetailPViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(str8, "text");
                // Neither text nor image means nothing is sent.
                if (str8.length() == 0) {
                    CommentInputView inputView = controller.commentInputView;
                    if (inputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    if (inputView.getImageUploadInfo() == null) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
                CommentInputView inputView = controller.commentInputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                Comment replyingToComment = inputView.getReplyingToComment();
                // The post id comes from postData; a non-String or non-numeric value becomes 0.
                Object idValue = ((Map) controller.postData).get("id");
                String idText = idValue instanceof String ? (String) idValue : null;
                Integer parsedId;
                int postId = (idText == null || (parsedId = StringsKt.toIntOrNull(idText)) == null) ? 0 : parsedId.intValue();
                User author;
                Integer parsedAuthor;
                int replyUserId = (replyingToComment == null || (author = replyingToComment.user) == null || (parsedAuthor = StringsKt.toIntOrNull(author.id)) == null) ? 0 : parsedAuthor.intValue();
                String replyToId;
                // Root reply id: the target's parentId if present, else its id, else 0.
                if (replyingToComment == null || (replyToId = replyingToComment.parentId) == null) {
                    if (replyingToComment != null) {
                        replyToId = replyingToComment.id;
                        replyTarget = replyToId;
                    }
                } else {
                    replyTarget = replyToId;
                }
                Integer parsedTarget = StringsKt.toIntOrNull(replyTarget.toString());
                int rootCommentId = parsedTarget != null ? parsedTarget.intValue() : 0;
                String commentId;
                Integer parsedComment;
                // Set only when the reply target has a parentId.
                int replyCommentId = ((replyingToComment != null ? replyingToComment.parentId : null) == null || (commentId = replyingToComment.id) == null || (parsedComment = StringsKt.toIntOrNull(commentId)) == null) ? 0 : parsedComment.intValue();
                CommentInputView inputView1 = controller.commentInputView;
                if (inputView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = inputView1.getImageUploadInfo();
                CommentInputView inputView2 = controller.commentInputView;
                if (inputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The reply goes out only after the input view locks.
                if (inputView2.lock(null, null)) {
                    boolean submitting = PostApi.submitting;
                    String url;
                    if (imageUploadInfo == null || (url = imageUploadInfo.url) == null) {
                        url = "";
                    }
                    // Unlike cases 2, 3 and 9, sendReply takes neither an endpoint name nor an
                    // anonymous flag. The follow-up uses selector 17.
                    PostApi.sendReply(controller, postId, str8, replyUserId, rootCommentId, replyCommentId, url, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new ReportUploadErrorCoroutine(controller, 17, str8));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same as case 5, but for DongtaiDetailTViewController, with selector 19 for the
            // follow-up.
            case 6: {
                String str11 = (String) o1;
                int noFlag = DongtaiDetailTViewController.NO_FLAG;
                DongtaiDetailTViewController controller = (DongtaiDetailTViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(str11, "text");
                // An empty text with no image returns early.
                if (str11.length() == 0) {
                    CommentInputView inputView = controller.commentInputView;
                    if (inputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    if (inputView.getImageUploadInfo() == null) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
                CommentInputView inputView = controller.commentInputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                Comment replyingToComment = inputView.getReplyingToComment();
                Object idValue = ((Map) controller.postData).get("id");
                String idText = idValue instanceof String ? (String) idValue : null;
                Integer parsedId;
                int postId = (idText == null || (parsedId = StringsKt.toIntOrNull(idText)) == null) ? 0 : parsedId.intValue();
                User author;
                Integer parsedAuthor;
                int replyUserId = (replyingToComment == null || (author = replyingToComment.user) == null || (parsedAuthor = StringsKt.toIntOrNull(author.id)) == null) ? 0 : parsedAuthor.intValue();
                String replyToId;
                // Same root-id rule as the other comment cases.
                if (replyingToComment == null || (replyToId = replyingToComment.parentId) == null) {
                    if (replyingToComment != null) {
                        replyToId = replyingToComment.id;
                        replyTarget = replyToId;
                    }
                } else {
                    replyTarget = replyToId;
                }
                Integer parsedTarget = StringsKt.toIntOrNull(replyTarget.toString());
                int rootCommentId = parsedTarget != null ? parsedTarget.intValue() : 0;
                String commentId;
                Integer parsedComment;
                int replyCommentId = ((replyingToComment != null ? replyingToComment.parentId : null) == null || (commentId = replyingToComment.id) == null || (parsedComment = StringsKt.toIntOrNull(commentId)) == null) ? 0 : parsedComment.intValue();
                CommentInputView inputView1 = controller.commentInputView;
                if (inputView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = inputView1.getImageUploadInfo();
                CommentInputView inputView2 = controller.commentInputView;
                if (inputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Nothing is sent unless lock returns true.
                if (inputView2.lock(null, null)) {
                    boolean submitting = PostApi.submitting;
                    String url;
                    if (imageUploadInfo == null || (url = imageUploadInfo.url) == null) {
                        url = "";
                    }
                    PostApi.sendReply(controller, postId, str11, replyUserId, rootCommentId, replyCommentId, url, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new ReportUploadErrorCoroutine(controller, 19, str11));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Handles the result of a campus identity submission. o1 is the success flag and o2
            // the message shown to the user.
            case 7: {
                boolean success = (Boolean) o1;
                String msg = (String) o2;
                CampusIdentityController controller = (CampusIdentityController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(msg, "msg");
                // The submitting flag is cleared on both outcomes, before the toast and the
                // reload.
                controller.submitting = false;
                AppUtils.showToast(controller.activity, msg, 800L, messageType);
                // On success, the collected photo URIs, the current step and the forced capture
                // mode are reset before reloading, so the next load starts from a clean state.
                if (success) {
                    controller.photoUris.clear();
                    controller.currentStep = null;
                    controller.forceCaptureMode = false;
                    controller.loadData();
                } else {
                    // On failure, photoUris, currentStep and forceCaptureMode are left untouched
                    // and only the data is reloaded.
                    controller.loadData();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same tap handling as case 4, but reading rows from getDongtaiList and opening the
            // Dongtai detail screens.
            case 8: {
                View view = (View) o1;
                int position = (Integer) o2;
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                DongtaiListViewController controller = (DongtaiListViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                // The position must be within getDongtaiList's size, or get throws.
                Map map = (Map) controller.getDongtaiList().get(position);
                Object typeValue = map.get("type");
                Integer type = typeValue instanceof Integer ? (Integer) typeValue : null;
                // Any missing or non-Integer type defaults to 2.
                int postType = type != null ? type.intValue() : 2;
                Object idValue = map.get("id");
                String postId = idValue instanceof String ? (String) idValue : null;
                if (postId == null) {
                    postId = "0";
                }
                Intent intent;
                // Type 2 opens the T detail screen and any other type opens the P screen.
                if (postType == 2) {
                    intent = new Intent(controller, DongtaiDetailTViewController.class);
                } else {
                    intent = new Intent(controller, DongtaiDetailPViewController.class);
                }
                // The id extra is a String, "0" when the row had no String id.
                intent.putExtra("postId", postId);
                controller.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
            // Posts a comment on a topic detail to the "huaticommentajax" endpoint. It follows
            // case 2, with a UiCallback instead of ReportUploadErrorCoroutine.
            case 9: {
                String str15 = (String) o1;
                int defaultFlag = HuatiDetailTViewController.DEFAULT_FLAG;
                HuatiDetailTViewController controller = (HuatiDetailTViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(str15, "text");
                // No text and no image returns without posting.
                if (str15.length() == 0) {
                    CommentInputView inputView = controller.commentInputView;
                    if (inputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    if (inputView.getImageUploadInfo() == null) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
                CommentInputView inputView = controller.commentInputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                Comment replyingToComment = inputView.getReplyingToComment();
                // A non-String or non-numeric id becomes postId 0.
                Object idValue = ((Map) controller.postData).get("id");
                String idText = idValue instanceof String ? (String) idValue : null;
                Integer parsedId;
                int postId = (idText == null || (parsedId = StringsKt.toIntOrNull(idText)) == null) ? 0 : parsedId.intValue();
                User author;
                Integer parsedAuthor;
                int replyUserId = (replyingToComment == null || (author = replyingToComment.user) == null || (parsedAuthor = StringsKt.toIntOrNull(author.id)) == null) ? 0 : parsedAuthor.intValue();
                String replyToId;
                // Root id: the target's parentId, else its id, else the "0" default.
                if (replyingToComment == null || (replyToId = replyingToComment.parentId) == null) {
                    if (replyingToComment != null) {
                        replyToId = replyingToComment.id;
                        replyTarget = replyToId;
                    }
                } else {
                    replyTarget = replyToId;
                }
                Integer parsedTarget = StringsKt.toIntOrNull(replyTarget.toString());
                int rootCommentId = parsedTarget != null ? parsedTarget.intValue() : 0;
                String commentId;
                Integer parsedComment;
                // Filled only when replying to a comment that has a parent.
                int replyCommentId = ((replyingToComment != null ? replyingToComment.parentId : null) == null || (commentId = replyingToComment.id) == null || (parsedComment = StringsKt.toIntOrNull(commentId)) == null) ? 0 : parsedComment.intValue();
                CommentInputView inputView1 = controller.commentInputView;
                if (inputView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Read once here. The same value is passed both to the request and to UiCallback.
                int anonymous = inputView1.anonymousSwitch.isChecked() ? 1 : 0;
                CommentInputView inputView2 = controller.commentInputView;
                if (inputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = inputView2.getImageUploadInfo();
                CommentInputView inputView3 = controller.commentInputView;
                if (inputView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Posting waits on a successful lock of the input view.
                if (inputView3.lock(null, null)) {
                    boolean submitting = PostApi.submitting;
                    String url;
                    if (imageUploadInfo == null || (url = imageUploadInfo.url) == null) {
                        url = "";
                    }
                    // UiCallback gets the controller, the raw text and the anonymous flag that
                    // were sent, so the follow-up can refer to them.
                    PostApi.sendPostComment(controller, "huaticommentajax", postId, str15, anonymous, replyUserId, rootCommentId, replyCommentId, url, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new UiCallback(controller, str15, anonymous));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Reacts to incoming message events. Only the "systemmessage" kind triggers work, and
            // the payload is ignored.
            case 10: {
                String kind = (String) o1;
                app.json.JsonObject payload = (app.json.JsonObject) o2;
                int flag = MessageController.DEFAULT_FLAG;
                MessageController controller = (MessageController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(kind, "kind");
                Intrinsics.checkNotNullParameter(payload, "<unused var>");
                // Both conditions must hold: the match on "systemmessage" is exact and
                // case-sensitive, and the controller must be showing MessageKind.SYSTEM. Any other
                // combination does nothing.
                if (kind.equals("systemmessage") && controller.currentKind == MessageKind.SYSTEM) {
                    // The refresh is posted with runOnUiThread, so this handler can be called from
                    // a non-UI thread.
                    controller.runOnUiThread(new MessageRunnable(controller, 1));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Forwards the tapped topic's id to the overlay's onTopicSelected. The cover image is
            // ignored.
            case 11: {
                TopicItem topicItem = (TopicItem) o1;
                ImageView cover = (ImageView) o2;
                int flag = LanvivikLatestTopicsOverlayView.DEFAULT_FLAG;
                LanvivikLatestTopicsOverlayView overlayView = (LanvivikLatestTopicsOverlayView) captured;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                Intrinsics.checkNotNullParameter(topicItem, "item");
                Intrinsics.checkNotNullParameter(cover, "<unused var>");
                kotlin.jvm.functions.Function1 onTopicSelected = overlayView.onTopicSelected;
                // When no listener is set, the tap is dropped silently.
                if (onTopicSelected != null) {
                    onTopicSelected.invoke(topicItem.id);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Forwards a tapped search result together with an aspect ratio measured from its
            // cover view.
            case 12: {
                TopicItem topicItem2 = (TopicItem) o1;
                View view2 = (ImageView) o2;
                LanvivikSearchOverlayView overlayView = (LanvivikSearchOverlayView) captured;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                Intrinsics.checkNotNullParameter(topicItem2, "item");
                Intrinsics.checkNotNullParameter(view2, "cover");
                // The ratio is height over width, taken from the laid-out cover. Example: a 300 x
                // 450 view gives 1.5. Before layout, when either size is 0, the item's stored
                // coverAspectRatio is used instead, which also avoids dividing by zero.
                float aspectRatio = view2.getWidth() > 0 && view2.getHeight() > 0
                        ? (float) view2.getHeight() / view2.getWidth()
                        : topicItem2.coverAspectRatio;
                kotlin.jvm.functions.Function2 sizedCallback = overlayView.gridTopicSelected;
                int topicId = topicItem2.id;
                // The two-argument gridTopicSelected takes precedence. topicSelected is called
                // only when gridTopicSelected is null, and with neither set the tap does nothing.
                if (sizedCallback != null) {
                    sizedCallback.invoke(topicId, aspectRatio);
                } else {
                    kotlin.jvm.functions.Function1 selectCallback = overlayView.topicSelected;
                    if (selectCallback != null) {
                        selectCallback.invoke(topicId);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Returns the cuid to use for a pager position rather than Unit. o1 is the current
            // position and o2 the position the pager started from.
            case 13: {
                int position = (Integer) o1;
                int startPosition = (Integer) o2;
                GuestFeedController controller = (GuestFeedController) captured;
                int cuid;
                // While the cover is pending, the cuid is read directly from the snapshot row at
                // position. It falls back to controller.anchorCuid for a negative position, a
                // position past the end of the list, or a row whose "cuid" is not a Number.
                if (controller.coverPending) {
                    if (position >= 0) {
                        TopicNavigationState guestFeed = controller.snapshot;
                        if (position < guestFeed.items.size()) {
                            Object cuidValue = ((Map) guestFeed.items.get(position)).get("cuid");
                            Number number = cuidValue instanceof Number ? (Number) cuidValue : null;
                            cuid = number != null ? number.intValue() : controller.anchorCuid;
                        } else {
                            cuid = controller.anchorCuid;
                        }
                    } else {
                        cuid = controller.anchorCuid;
                    }
                } else {
                    // Wrap the shifted position into the cuid list in both directions
                    TopicShareGuestFeed feedState = controller.feedState;
                    // Example: retryCount 2, position 1 and startPosition 5 give shifted -2. With
                    // 3 cuids, -2 % 3 is -2 in Java, and (3 + -2) % 3 = 1, so index 1 is used.
                    // Adding the size before the second modulo maps negative offsets into range.
                    int shifted = controller.retryCount + (position - startPosition);
                    List cuids = feedState.cuids;
                    int wrapped;
                    // An empty list yields index 0 here, and the lookup below then falls back to
                    // the feed state's own anchorCuid.
                    if (cuids.isEmpty()) {
                        wrapped = 0;
                    } else {
                        int remainder = shifted % cuids.size();
                        wrapped = (cuids.size() + remainder) % cuids.size();
                    }
                    TopicShareGuestFeed feedState1 = controller.feedState;
                    List cuids1 = feedState1.cuids;
                    if (cuids1.isEmpty()) {
                        // This is feedState's anchorCuid, a different field from the
                        // controller.anchorCuid used in the branch above.
                        cuid = feedState1.anchorCuid;
                    } else {
                        // The index from the first wrap is already in range for a list of the same
                        // size, so this second wrap leaves it unchanged in that case.
                        int remainder = wrapped % cuids1.size();
                        cuid = ((Number) cuids1.get((cuids1.size() + remainder) % cuids1.size())).intValue();
                    }
                }
                // Autoboxed to Integer, because invoke returns Object.
                return cuid;
            }
            // Asks for confirmation before acting on a follower row. o1 is the user shown in the
            // dialog and o2 is that user's row position.
            case 14: {
                FollowerUser followerUser = (FollowerUser) o1;
                int position = (Integer) o2;
                FollowersViewController controller = (FollowersViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(followerUser, "user");
                // The dialog is built on the controller, which is used as the Context. The message
                // embeds the user's username.
                new AlertDialog.Builder(controller)
                        .setTitle((CharSequence) "\u53d6\u6d88\u5173\u6ce8")
                        .setMessage((CharSequence) "\u4f60\u786e\u5b9a\u8981\u53d6\u5173" + followerUser.username + "\u5417\uff1f")
                        .setPositiveButton("\u786e\u5b9a", new BlockConfirmListener(controller, followerUser, position))
                        .setNegativeButton("\u53d6\u6d88", null)
                        .show();
                return kotlin.Unit.INSTANCE;
            }
            // Hands the tapped topic to a LambdaDispatcher. This case does not null-check the
            // captured object.
            case 15: {
                TopicItem topicItem3 = (TopicItem) o1;
                ImageView cover = (ImageView) o2;
                LambdaDispatcher dispatcher = (LambdaDispatcher) captured;
                Intrinsics.checkNotNullParameter(topicItem3, "item");
                Intrinsics.checkNotNullParameter(cover, "<unused var>");
                // Only the item is passed on; the cover view is ignored.
                dispatcher.invoke(topicItem3);
                return kotlin.Unit.INSTANCE;
            }
            // Opens a feed peek over the collected topics, starting at the tapped one.
            case 16: {
                TopicItem topicItem4 = (TopicItem) o1;
                ImageView imageView = (ImageView) o2;
                LanviVikTabView tabView = (LanviVikTabView) captured;
                Intrinsics.checkNotNullParameter(tabView, "this$0");
                Intrinsics.checkNotNullParameter(topicItem4, "item");
                Intrinsics.checkNotNullParameter(imageView, "<unused var>");
                ArrayList collectedTopics = tabView.collectedTopics;
                Iterator it = collectedTopics.iterator();
                int index = 0;
                int selectedId;
                // Linear search for the tapped id. Example: collected ids [4, 9, 12] with a tap on
                // 9 end with index 1, and an id not in the list ends with -1. selectedId is
                // assigned on every pass, so it is set even when the list is empty.
                while (true) {
                    boolean hasNext = it.hasNext();
                    selectedId = topicItem4.id;
                    if (!hasNext) {
                        index = -1;
                        break;
                    }
                    if (((TopicItem) it.next()).id == selectedId) {
                        break;
                    }
                    index++;
                }
                // When the tapped topic is not among the collected ones, nothing opens.
                if (index >= 0) {
                    // The new list is presized to the collected list's size, and entries are added
                    // in the same order, so index still points at the tapped topic.
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collectedTopics, 10));
                    for (Object element : collectedTopics) {
                        TopicItem topic = (TopicItem) element;
                        int topicId = topic.id;
                        // Only the tapped entry takes its aspect ratio from the tapped item; every
                        // other entry keeps its stored ratio.
                        float aspectRatio = topicId == selectedId ? topicItem4.coverAspectRatio : topic.coverAspectRatio;
                        String title = topic.title;
                        String coverUrl = topic.coverUrl;
                        // Each FeedItem carries the topic id, title and cover URL. The title fills
                        // two fields and two other text fields are empty strings.
                        arrayList.add(new FeedItem(topicId, "", title, title, "", coverUrl, aspectRatio));
                    }
                    int flag = MessageReplyPeekViewController.DEFAULT_FLAG;
                    Context context = tabView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Opens the peek with the built list and the tapped topic's index as the
                    // starting item.
                    AppUtils2.startCollectedFeedPeek(context, arrayList, index);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Receives a settings result code and reloads on the UI thread. The list argument is
            // not used.
            case 17: {
                int result = (Integer) o1;
                List list = (List) o2;
                SettingsViewController controller = (SettingsViewController) captured;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(list, "<unused var>");
                // The result code is handed to SettingsReloadTask, and runOnUiThread allows this
                // callback to arrive from a background thread.
                controller.runOnUiThread(new SettingsReloadTask(controller, result));
                return kotlin.Unit.INSTANCE;
            }
            // Receives a list of items for the captured activity and posts it to the UI thread.
            // The integer argument is only null-checked.
            case 18: {
                ((Integer) o1).getClass();
                List list = (List) o2;
                int flag = WeChatRewardBindViewController.DEFAULT_FLAG;
                Activity activity = (WeChatRewardBindViewController) captured;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "items");
                // The list goes to ResultDispatcher with selector 10 on the UI thread; this case
                // does not touch the list itself.
                activity.runOnUiThread(new ResultDispatcher(activity, 10, list));
                return kotlin.Unit.INSTANCE;
            }
            // Pins the container's overlay view over its anchor view inside a ConstraintSet.
            case 19: {
                ConstraintSet constraints = (ConstraintSet) o1;
                Context context = (Context) o2;
                IndexTableContainer container = (IndexTableContainer) captured;
                Intrinsics.checkNotNullParameter(container, "this$0");
                Intrinsics.checkNotNullParameter(constraints, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View overlayView = container.overlayView;
                int id = overlayView.getId();
                View anchorView = container.anchorView;
                // ConstraintSet side constants are 3 TOP, 4 BOTTOM, 6 START and 7 END. Each side
                // of the overlay is connected to the same side of the anchor, so the overlay
                // follows all four of the anchor's edges.
                constraints.connect(id, 3, anchorView.getId(), 3);
                constraints.connect(overlayView.getId(), 6, anchorView.getId(), 6);
                constraints.connect(overlayView.getId(), 7, anchorView.getId(), 7);
                constraints.connect(overlayView.getId(), 4, anchorView.getId(), 4);
                return kotlin.Unit.INSTANCE;
            }
            // Lays out the school card's divider, avatar, name label and school label. Every size
            // and margin passes through ShareUtils.designToPx with the card's context and is
            // truncated to int.
            case 20: {
                ConstraintSet constraints = (ConstraintSet) o1;
                Context context = (Context) o2;
                SchoolCardView cardView = (SchoolCardView) captured;
                Intrinsics.checkNotNullParameter(cardView, "this$0");
                Intrinsics.checkNotNullParameter(constraints, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View dividerView = cardView.separatorLine;
                int dividerId = dividerView.getId();
                Context context1 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                // The divider is 1 unit tall.
                constraints.constrainHeight(dividerId, (int) ShareUtils.designToPx(context1, 1.0F));
                int dividerId1 = dividerView.getId();
                Context context2 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // 0 is the parent id, so the divider sits 70 units in from the parent's start (6)
                // here and from its end (7) next, with its bottom (4) on the parent's bottom and a
                // fixed width of 610.
                constraints.connect(dividerId1, 6, 0, 6, (int) ShareUtils.designToPx(context2, 70.0F));
                int dividerId2 = dividerView.getId();
                Context context3 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                constraints.connect(dividerId2, 7, 0, 7, (int) ShareUtils.designToPx(context3, 70.0F));
                constraints.connect(dividerView.getId(), 4, 0, 4);
                int dividerId3 = dividerView.getId();
                Context context4 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                constraints.constrainWidth(dividerId3, (int) ShareUtils.designToPx(context4, 610.0F));
                // The avatar is a 100 x 100 square, 20 from the parent's top and bottom and 70
                // from its start, so it lines up with the divider's start inset.
                View imageView = cardView.avatarImageView;
                int imageId = imageView.getId();
                Context context5 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                constraints.constrainWidth(imageId, (int) ShareUtils.designToPx(context5, 100.0F));
                int imageId1 = imageView.getId();
                Context context6 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                constraints.constrainHeight(imageId1, (int) ShareUtils.designToPx(context6, 100.0F));
                int imageId2 = imageView.getId();
                Context context7 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                constraints.connect(imageId2, 3, 0, 3, (int) ShareUtils.designToPx(context7, 20.0F));
                int imageId3 = imageView.getId();
                Context context8 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
                constraints.connect(imageId3, 6, 0, 6, (int) ShareUtils.designToPx(context8, 70.0F));
                int imageId4 = imageView.getId();
                Context context9 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                constraints.connect(imageId4, 4, 0, 4, (int) ShareUtils.designToPx(context9, 20.0F));
                // The name label's top is 20 below the parent's top, and its start is 20 after the
                // avatar's end (side 7 of the avatar), with a fixed height of 50.
                View titleView = cardView.nameLabel;
                int titleId = titleView.getId();
                Context context10 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
                constraints.connect(titleId, 3, 0, 3, (int) ShareUtils.designToPx(context10, 20.0F));
                int titleId1 = titleView.getId();
                int imageId5 = imageView.getId();
                Context context11 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
                constraints.connect(titleId1, 6, imageId5, 7, (int) ShareUtils.designToPx(context11, 20.0F));
                int titleId2 = titleView.getId();
                Context context12 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
                constraints.constrainHeight(titleId2, (int) ShareUtils.designToPx(context12, 50.0F));
                // The school label sits 10 below the name label's bottom and shares the 20-unit
                // gap after the avatar, so both labels start at the same x.
                View subtitleView = cardView.schoolLabel;
                int subtitleId = subtitleView.getId();
                int titleId3 = titleView.getId();
                Context context13 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
                constraints.connect(subtitleId, 3, titleId3, 4, (int) ShareUtils.designToPx(context13, 10.0F));
                int subtitleId1 = subtitleView.getId();
                int imageId6 = imageView.getId();
                Context context14 = cardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context14, "getContext(...)");
                constraints.connect(subtitleId1, 6, imageId6, 7, (int) ShareUtils.designToPx(context14, 20.0F));
                return kotlin.Unit.INSTANCE;
            }
            // Lays out the system input view's text field, send button and title view inside a
            // ConstraintSet.
            case 21: {
                ConstraintSet constraints = (ConstraintSet) o1;
                Context context = (Context) o2;
                SystemInputView inputView = (SystemInputView) captured;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                Intrinsics.checkNotNullParameter(constraints, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View inputField = inputView.inputField;
                int fieldId = inputField.getId();
                // Sizes use DisplayUtils with the view's context, except the send button's, which
                // goes through inputView.dpToPx.
                Context context1 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                // These connections use sides 1 LEFT and 2 RIGHT rather than START and END, so
                // this layout does not mirror in right-to-left locales. The field is inset 32 from
                // the parent's left and right and 16 from its top.
                constraints.connect(fieldId, 1, 0, 1, (int) ShareUtils.designToPx(context1, 32.0F));
                int fieldId1 = inputField.getId();
                Context context2 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                constraints.connect(fieldId1, 3, 0, 3, (int) ShareUtils.designToPx(context2, 16.0F));
                int fieldId2 = inputField.getId();
                Context context3 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                constraints.connect(fieldId2, 2, 0, 2, (int) ShareUtils.designToPx(context3, 32.0F));
                // Width 0 is MATCH_CONSTRAINT, so the field stretches between its left and right
                // connections instead of using its own measured width.
                constraints.constrainWidth(inputField.getId(), 0);
                int fieldId3 = inputField.getId();
                Context context4 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                constraints.constrainHeight(fieldId3, (int) ShareUtils.designToPx(context4, 140.0F));
                View sendButton = inputView.sendButton;
                int buttonId = sendButton.getId();
                Context context5 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                constraints.connect(buttonId, 2, 0, 2, (int) ShareUtils.designToPx(context5, 32.0F));
                // The send button is 32 from the parent's right. With both its top and bottom tied
                // to the emoji button's top and bottom and a fixed height of 44 dp via dpToPx, it
                // is centred vertically on the emoji button.
                constraints.connect(sendButton.getId(), 4, inputView.getEmojiButtonId(), 4);
                constraints.connect(sendButton.getId(), 3, inputView.getEmojiButtonId(), 3);
                constraints.constrainHeight(sendButton.getId(), inputView.dpToPx(44));
                // The title view sits 16 inside the field's left and top edges, so it overlaps the
                // top-left corner of the field.
                View placeholderView = inputView.titleView;
                int placeholderId = placeholderView.getId();
                int fieldId4 = inputField.getId();
                Context context6 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                constraints.connect(placeholderId, 1, fieldId4, 1, (int) ShareUtils.designToPx(context6, 16.0F));
                int placeholderId1 = placeholderView.getId();
                int fieldId5 = inputField.getId();
                Context context7 = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                constraints.connect(placeholderId1, 3, fieldId5, 3, (int) ShareUtils.designToPx(context7, 16.0F));
                return kotlin.Unit.INSTANCE;
            }
            // Updates one image group's current page and refreshes the horizontal indicator when
            // that group is the one on screen. o1 is the group index and o2 the new page position.
            default: {
                // index must be within state.pagePositions, or the write throws
                // ArrayIndexOutOfBoundsException.
                int index = (Integer) o1;
                int value = (Integer) o2;
                GroupPagerDialog state = (GroupPagerDialog) captured;
                Intrinsics.checkNotNullParameter(state, "this$0");
                state.pagePositions[index] = value;
                // Other groups only have their stored position changed; the indicator is redrawn
                // only for the current group, so it always reflects that group's page.
                if (index == state.currentGroup) {
                    state.updateHorizontalIndicator();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
