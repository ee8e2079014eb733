/*
 * Handles taps on the course detail page, with one listener class serving several controls through
 * the action number given at construction. Profile taps open ProfileViewController for the
 * poster's id, and the reply tap resets and shows the comment input. Follow, like and collect taps
 * copy the detailData map, change the copy, swap it in and refresh the view before calling
 * PostApi, so the page changes before any reply comes back. The follow callback gets the values
 * read before the change, while the like and collect callbacks share the holders of the new
 * values. Other actions rebuild the bottom bar or hide the input.
 */
package app.comment.actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CourseDetailClickListener2 implements View.OnClickListener {
    public final int action;
    public final CourseDetailPViewController controller;

    public CourseDetailClickListener2(CourseDetailPViewController courseDetailPViewController, int i) {
        this.action = i;
        this.controller = courseDetailPViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String likeText;
        // The branches rely on these defaults: followState 1 is the state a plain follow ends in,
        // cancel false means a like or collect is being added, and displayCount 0 is what a
        // negative like count is shown as.
        int followState = 1;
        boolean cancel = false;
        int displayCount = 0;
        CourseDetailPViewController courseDetailPViewController = this.controller;
        // The action value selects which control of the detail page was tapped.
        switch (this.action) {
            case 0:
                int zeroOpenProfile = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // detailData must be a Map. The id is used only when it is stored as a String, so
                // a numeric id or a missing user entry falls back to "0".
                Object authorValue = ((Map) courseDetailPViewController.detailData).get("user");
                Map<?, ?> authorMap = authorValue instanceof Map ? (Map) authorValue : null;
                Object authorIdValue = authorMap != null ? authorMap.get("id") : null;
                String authorIdText = authorIdValue instanceof String ? (String) authorIdValue : null;
                String authorUid = authorIdText == null ? "0" : authorIdText;
                // An id of "0" or an empty id opens nothing. For example, user {id: "57"} starts
                // the profile with extra uid "57", while {id: 57} is an Integer and is ignored.
                if (authorUid.equals("0") || authorUid.length() <= 0) {
                    return;
                }
                Intent intent = new Intent(courseDetailPViewController, ProfileViewController.class);
                intent.putExtra("uid", authorUid);
                courseDetailPViewController.startActivity(intent);
                return;
            case 1:
                int zeroOpenPoster = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Same lookup and guard as action 0, so this control leads to the same profile.
                Object posterValue = ((Map) courseDetailPViewController.detailData).get("user");
                Map<?, ?> posterMap = posterValue instanceof Map ? (Map) posterValue : null;
                Object posterIdValue = posterMap != null ? posterMap.get("id") : null;
                String posterIdText = posterIdValue instanceof String ? (String) posterIdValue : null;
                String posterUid = posterIdText == null ? "0" : posterIdText;
                if (posterUid.equals("0") || posterUid.length() <= 0) {
                    return;
                }
                Intent posterIntent = new Intent(courseDetailPViewController, ProfileViewController.class);
                posterIntent.putExtra("uid", posterUid);
                courseDetailPViewController.startActivity(posterIntent);
                return;
            case 2:
                int zeroReply = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                CommentInputView commentInputView = courseDetailPViewController.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The old text and the hint are cleared, with a null hint, before the input is
                // shown.
                commentInputView.reset();
                CommentInputView hintInputView = courseDetailPViewController.commentInputView;
                if (hintInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                hintInputView.resetHint(null);
                CommentInputView shownInputView = courseDetailPViewController.commentInputView;
                if (shownInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                shownInputView.show();
                CommentInputView delayedInputView = courseDetailPViewController.commentInputView;
                if (delayedInputView != null) {
                    // CourseDetailAction 0 runs 100 ms after show(); it is posted through the
                    // input view, so it runs on the UI thread.
                    delayedInputView.postDelayed(new CourseDetailAction(courseDetailPViewController, 0), 100L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 3:
                int zeroBottomBar = CourseDetailPViewController.zero;
                // This branch checks under the name "$this_run", but the value is the same
                // controller field; setupBottomBar simply runs again.
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "$this_run");
                courseDetailPViewController.setupBottomBar();
                return;
            case 4:
                int zeroFollow = CourseDetailPViewController.zero;
                CourseDetailPViewController detailController = this.controller;
                Intrinsics.checkNotNullParameter(detailController, "this$0");
                Object followUserValue = ((Map) detailController.detailData).get("user");
                Map<?, ?> followUserMap = followUserValue instanceof Map ? (Map) followUserValue : null;
                Object followIdValue = followUserMap != null ? followUserMap.get("id") : null;
                String followIdText = followIdValue instanceof String ? (String) followIdValue : null;
                // A missing or non-numeric id parses to 0, and that 0 is still sent to followUser.
                Integer parsedId = followIdText != null ? StringsKt.toIntOrNull(followIdText) : null;
                int userId = parsedId != null ? parsedId.intValue() : 0;
                Object followNameValue = followUserMap != null ? followUserMap.get("name") : null;
                String followName = followNameValue instanceof String ? (String) followNameValue : null;
                // The fallback name "该用户" is only used in the text of the confirm dialog.
                if (followName == null) {
                    followName = "该用户";
                }
                Object gzinfoValue = ((Map) detailController.detailData).get("gzinfo");
                // gzinfo and gzinfo1 count only when stored as Integer; any other type reads as 0.
                Integer gzinfoNumber = gzinfoValue instanceof Integer ? (Integer) gzinfoValue : null;
                int gzinfo = gzinfoNumber != null ? gzinfoNumber.intValue() : 0;
                Object gzinfo1Value = ((Map) detailController.detailData).get("gzinfo1");
                Integer gzinfo1Number = gzinfo1Value instanceof Integer ? (Integer) gzinfo1Value : null;
                int gzinfo1 = gzinfo1Number != null ? gzinfo1Number.intValue() : 0;
                // Unfollowing asks for confirmation first; following is sent at once.
                if (gzinfo == 1) {
                    new AlertDialog.Builder(detailController).setTitle("取消关注").setMessage("你确定要取关" + followName + "吗？").setPositiveButton("确定", new FollowDialogListener(gzinfo1, gzinfo, detailController, userId, 0)).setNegativeButton("取消", null).show();
                    return;
                }
                // Picks the state to show at once: the pairs (0,0) and (0,1) become 1, and every
                // other pair keeps gzinfo. For example, gzinfo 0 with gzinfo1 1 gives 1, gzinfo 0
                // with gzinfo1 2 gives 0, and gzinfo 2 stays 2. A gzinfo of 1 never gets here,
                // because it took the dialog path.
                Pair pair = new Pair(Integer.valueOf(gzinfo), Integer.valueOf(gzinfo1));
                Pair zeroZeroPair = new Pair(0, 0);
                Pair zeroOnePair = new Pair(0, 1);
                if (!pair.equals(zeroZeroPair) && !pair.equals(zeroOnePair)) {
                    followState = gzinfo;
                }
                // The map is copied, changed and swapped in before bindFollowState, so the page
                // shows the new state before the request returns.
                Map followMap = MapsKt.toMutableMap((Map) detailController.detailData);
                followMap.put("gzinfo", Integer.valueOf(followState));
                followMap.put("gzinfo1", Integer.valueOf(gzinfo1));
                detailController.detailData = followMap;
                detailController.bindFollowState();
                boolean followSubmitting = PostApi.submitting;
                // followUser is sent the old gzinfo, and FollowResultCallback2 is given the gzinfo
                // and gzinfo1 read before the change.
                PostApi.followUser(detailController, userId, gzinfo, new FollowResultCallback2(detailController, gzinfo, gzinfo1, 0));
                return;
            case 5:
                int zeroLike = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Kotlin's toMutableMap returns a LinkedHashMap copy, which is what lets this cast
                // succeed; the previous map object is left unchanged.
                LinkedHashMap likeMap = (LinkedHashMap) MapsKt.toMutableMap((Map) courseDetailPViewController.detailData);
                // The flag and the count sit in Ref.IntRef holders because the same holders go to
                // LikeResultCallback, which shares them rather than getting copies of the numbers.
                Ref.IntRef liked = new Ref.IntRef();
                Object likedValue = likeMap.get("is_liked");
                Integer likedNumber = likedValue instanceof Integer ? (Integer) likedValue : null;
                liked.element = likedNumber != null ? likedNumber.intValue() : 0;
                Ref.IntRef likeCount = new Ref.IntRef();
                Object likesValue = likeMap.get("likes");
                Integer likesNumber = likesValue instanceof Integer ? (Integer) likesValue : null;
                likeCount.element = likesNumber != null ? likesNumber.intValue() : 0;
                // Flips the flag, so any nonzero value becomes 0 and 0 becomes 1, and the count
                // moves with it. For example, is_liked 1 with likes 5 turns into 0 and 4.
                int newLiked = liked.element != 0 ? 0 : 1;
                liked.element = newLiked;
                likeCount.element += newLiked == 1 ? 1 : -1;
                likeMap.put("is_liked", Integer.valueOf(newLiked));
                likeMap.put("likes", Integer.valueOf(likeCount.element));
                courseDetailPViewController.detailData = likeMap;
                courseDetailPViewController.setLikeIcon(liked.element);
                TextView likeLabel = courseDetailPViewController.likeCountLabel;
                if (likeLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                    throw null;
                }
                int rawCount = likeCount.element;
                // A negative count is shown as 0; the stored count is not clamped.
                if (rawCount >= 0) {
                    displayCount = rawCount;
                }
                // Counts of ten thousand and more are shown in units of 万.
                if (displayCount < 10000) {
                    likeText = String.valueOf(displayCount);
                } else {
                    // Locale.US fixes the decimal point, so the ".0" suffix match works: 12345
                    // shows as "1.2万", and 20000 gives "2.0", which becomes "2万".
                    double tenThousands = displayCount / 10000.0d;
                    Locale locale = Locale.US;
                    String formatted = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(tenThousands)}, 1));
                    likeText = StringsKt.removeSuffix(formatted, ".0") + "万";
                }
                likeLabel.setText(likeText);
                boolean likeSubmitting = PostApi.submitting;
                String likePostId = courseDetailPViewController.postId;
                // cancel is true exactly when the new liked state is 0.
                if (liked.element == 0) {
                    cancel = true;
                }
                // The request goes to the "coursepostlikeajax" path with LikeResultCallback
                // variant 0 and the same liked and likeCount holders.
                PostApi.likePost(courseDetailPViewController, "coursepostlikeajax", likePostId, new LikeResultCallback(courseDetailPViewController, liked, likeCount, 0), cancel);
                return;
            case 6:
                int zeroCollect = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Same copy-and-toggle steps as the like branch, but on is_collected and sc.
                LinkedHashMap collectMap = (LinkedHashMap) MapsKt.toMutableMap((Map) courseDetailPViewController.detailData);
                Ref.IntRef collected = new Ref.IntRef();
                Object collectedValue = collectMap.get("is_collected");
                Integer collectedNumber = collectedValue instanceof Integer ? (Integer) collectedValue : null;
                collected.element = collectedNumber != null ? collectedNumber.intValue() : 0;
                Ref.IntRef collectCount = new Ref.IntRef();
                Object scValue = collectMap.get("sc");
                Integer scNumber = scValue instanceof Integer ? (Integer) scValue : null;
                collectCount.element = scNumber != null ? scNumber.intValue() : 0;
                int newCollected = collected.element != 0 ? 0 : 1;
                collected.element = newCollected;
                collectCount.element += newCollected == 1 ? 1 : -1;
                collectMap.put("is_collected", Integer.valueOf(newCollected));
                collectMap.put("sc", Integer.valueOf(collectCount.element));
                courseDetailPViewController.detailData = collectMap;
                courseDetailPViewController.setCollectIcon(collected.element);
                TextView collectLabel = courseDetailPViewController.collectCountLabel;
                if (collectLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                    throw null;
                }
                // Unlike the like count, sc is shown as it is, with no clamp at 0 and no 万 units.
                collectLabel.setText(String.valueOf(collectCount.element));
                boolean collectSubmitting = PostApi.submitting;
                String collectPostId = courseDetailPViewController.postId;
                if (collected.element == 0) {
                    cancel = true;
                }
                // favoritePost uses the "coursepostscajax" path and LikeResultCallback variant 1
                // with the shared holders; cancel is true when the new state is 0.
                PostApi.favoritePost(courseDetailPViewController, "coursepostscajax", collectPostId, new LikeResultCallback(courseDetailPViewController, collected, collectCount, 1), cancel);
                return;
            default:
                int zeroHide = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Any action outside 0 to 6 hides the comment input.
                courseDetailPViewController.hideCommentInput();
                return;
        }
    }
}
