/*
 * Handles taps on the post detail page, with the behaviour picked by action. The collect, like and
 * follow actions copy the controller's postData into a mutable map and change flags and counters
 * there. They assign the copy back to controller.postData and update the matching views before
 * they send the request. The collect and like actions share their IntRef flag and count with
 * DongtaiActionResultCallback, which receives the request outcome. The other actions open or close
 * the comment input, rebuild the bottom bar or open the author's profile.
 */
package app.dongtai.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import app.analytics.SwitchFunction;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class DongtaiDetailClickListener implements View.OnClickListener {

    // Selects which click action of the detail page this listener performs.
    public final int action;

    public final DongtaiDetailPViewController controller;

    public DongtaiDetailClickListener(DongtaiDetailPViewController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        String userId = null;
        DongtaiDetailPViewController controller = this.controller;
        switch (this.action) {
            case 0:
                // Each access checks the lateinit commentInputView again; a null field throws
                // UninitializedPropertyAccessException through the Kotlin helper.
                CommentInputView commentInputView = controller.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView.reset();
                CommentInputView commentInputView2 = controller.commentInputView;
                if (commentInputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The input is reset and its hint set to null before show is called.
                commentInputView2.resetHint((String) null);
                CommentInputView commentInputView3 = controller.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.show();
                    View inputView = controller.commentInputView;
                    if (inputView != null) {
                        // DetailActionTask code 0 runs on the main thread about 100 ms after show,
                        // through the input view's message queue.
                        inputView.postDelayed(new DetailActionTask(controller, 0), 100L);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 1:
                controller.setupBottomBar();
                return;
            case 2:
                // Works on a copy, so the map that postData holds is not changed in place; the
                // copy replaces it below.
                Map<String, Object> collectData = MapsKt.toMutableMap((Map) controller.postData);
                Ref.IntRef collected = new Ref.IntRef();
                Object collectedValue = collectData.get("is_collected");
                Integer collectedNum = collectedValue instanceof Integer ? (Integer) collectedValue : null;
                // is_collected and sc count only when stored as Integer. A missing key or any
                // other type, such as a Long or a String, reads as 0.
                collected.element = collectedNum != null ? collectedNum.intValue() : 0;
                Ref.IntRef collectCount = new Ref.IntRef();
                Object collectCountValue = collectData.get("sc");
                Integer collectCountNum = collectCountValue instanceof Integer ? (Integer) collectCountValue : null;
                collectCount.element = collectCountNum != null ? collectCountNum.intValue() : 0;
                // 0 becomes 1 and any other value becomes 0, and the count moves one step in the
                // same direction. For example, is_collected 0 with sc 7 becomes 1 and 8, and
                // is_collected 1 with sc 8 becomes 0 and 7.
                int newCollected = collected.element == 0 ? 1 : 0;
                collected.element = newCollected;
                collectCount.element = (newCollected == 1 ? 1 : -1) + collectCount.element;
                collectData.put("is_collected", Integer.valueOf(collected.element));
                collectData.put("sc", Integer.valueOf(collectCount.element));
                controller.postData = collectData;
                controller.updateCollectIcon(collected.element);
                TextView collectCountLabel = controller.collectCountLabel;
                if (collectCountLabel != null) {
                    // The collect count is shown as a plain number, with no clamping or 万
                    // formatting.
                    collectCountLabel.setText(String.valueOf(collectCount.element));
                    // The last argument is true when the post is now uncollected. The callback
                    // shares these IntRefs, so it holds exactly the values written here.
                    PostApi.favoritePost(controller, "dscajax", controller.postId, new DongtaiActionResultCallback(controller, collected, collectCount, 0), collected.element == 0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                throw null;
            case 3:
                Map<String, Object> likeData = MapsKt.toMutableMap((Map) controller.postData);
                Ref.IntRef liked = new Ref.IntRef();
                // Read the same way as the collect fields: only Integer values count, and anything
                // else is 0.
                Object likedValue = likeData.get("is_liked");
                Integer likedNum = likedValue instanceof Integer ? (Integer) likedValue : null;
                liked.element = likedNum != null ? likedNum.intValue() : 0;
                Ref.IntRef likeCount = new Ref.IntRef();
                Object likeCountValue = likeData.get("likes");
                Integer likeCountNum = likeCountValue instanceof Integer ? (Integer) likeCountValue : null;
                likeCount.element = likeCountNum != null ? likeCountNum.intValue() : 0;
                // Same toggle as collect. For example, is_liked 0 with likes 9999 becomes 1 and
                // 10000, which the label then shows as 1万.
                int newLiked = liked.element == 0 ? 1 : 0;
                liked.element = newLiked;
                likeCount.element += newLiked == 1 ? 1 : -1;
                likeData.put("is_liked", Integer.valueOf(liked.element));
                likeData.put("likes", Integer.valueOf(likeCount.element));
                controller.postData = likeData;
                controller.updateLikeIcon(liked.element);
                TextView likeCountLabel = controller.likeCountLabel;
                if (likeCountLabel != null) {
                    int shownLikes = likeCount.element;
                    // A negative count is shown as 0, but the stored likes value stays as
                    // computed.
                    if (shownLikes < 0) {
                        shownLikes = 0;
                    }
                    // Counts from 10000 on are shown in units of 万 with one decimal.
                    if (shownLikes < 10000) {
                        likeCountLabel.setText(String.valueOf(shownLikes));
                    } else {
                        // For example, 12345 gives 1.2345, formatted as 1.2 and shown as 1.2万.
                        // 20000 gives 2.0, the ".0" is removed, and it shows as 2万. Locale.US
                        // keeps the decimal separator a dot, which the suffix removal depends on.
                        likeCountLabel.setText(StringsKt.removeSuffix(String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) shownLikes) / 10000.0d)}, 1)), ".0") + "万");
                    }
                    // Passes true when the post is now unliked; the outcome goes to
                    // DongtaiActionResultCallback with action 1.
                    PostApi.likePost(controller, "dlikeajax", controller.postId, new DongtaiActionResultCallback(controller, liked, likeCount, 1), liked.element == 0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                throw null;
            case 4:
                controller.hideCommentInput();
                return;
            case 5:
                // The author uid is the "user" map's String id parsed as an int. It is 0 when that
                // id is missing, not a String or not numeric.
                Object author = ((Map) controller.postData).get("user");
                Map authorMap = author instanceof Map ? (Map) author : null;
                Object authorIdValue = authorMap != null ? authorMap.get("id") : null;
                String authorId;
                if (authorIdValue instanceof String) {
                    authorId = (String) authorIdValue;
                } else {
                    authorId = null;
                }
                Integer parsedAuthorId = authorId != null ? StringsKt.toIntOrNull(authorId) : null;
                int authorUid = parsedAuthorId != null ? parsedAuthorId.intValue() : 0;
                Object followValue = ((Map) controller.postData).get("gzinfo");
                Integer followNum = followValue instanceof Integer ? (Integer) followValue : null;
                int followState = followNum != null ? followNum.intValue() : 0;
                Object followedByValue = ((Map) controller.postData).get("gzinfo1");
                Integer followedByNum = followedByValue instanceof Integer ? (Integer) followedByValue : null;
                int followedByState = followedByNum != null ? followedByNum.intValue() : 0;
                // Pair of (I follow the author, the author follows me).
                Pair<Integer, Integer> currentState = new Pair<>(followState, followedByState);
                int newFollowState;
                // Only my follow flag toggles: (0,0) and (0,1) become 1, and (1,0) and (1,1)
                // become 0. Any other pair, such as (2,0), keeps its current value. gzinfo1 is
                // written back unchanged.
                if (currentState.equals(new Pair<>(0, 0))) {
                    newFollowState = 1;
                } else if (currentState.equals(new Pair<>(1, 0))) {
                    newFollowState = 0;
                } else if (currentState.equals(new Pair<>(0, 1))) {
                    newFollowState = 1;
                } else if (currentState.equals(new Pair<>(1, 1))) {
                    newFollowState = 0;
                } else {
                    newFollowState = followState;
                }
                Map<String, Object> followData = MapsKt.toMutableMap((Map) controller.postData);
                followData.put("gzinfo", Integer.valueOf(newFollowState));
                followData.put("gzinfo1", Integer.valueOf(followedByState));
                controller.postData = followData;
                // The label is chosen from the values just stored, so it shows the new state. For
                // example, (0,1) toggles to (1,1) and shows 已互关.
                Object shownFollowValue = followData.get("gzinfo");
                Integer shownFollowNum = shownFollowValue instanceof Integer ? (Integer) shownFollowValue : null;
                int shownFollowState = shownFollowNum != null ? shownFollowNum.intValue() : 0;
                Object shownFollowedByValue = ((Map) controller.postData).get("gzinfo1");
                Integer shownFollowedByNum = shownFollowedByValue instanceof Integer ? (Integer) shownFollowedByValue : null;
                int shownFollowedByState = shownFollowedByNum != null ? shownFollowedByNum.intValue() : 0;
                Color.parseColor("#FF4D4F");
                Pair<Integer, Integer> shownState = new Pair<>(shownFollowState, shownFollowedByState);
                String followText = "+ 关注";
                int followColor;
                // (0,0) and any pair outside the four known ones show "+ 关注" in the parsed colour.
                // (1,0) and (1,1) share one colour constant, and (0,1) uses another.
                if (shownState.equals(new Pair<>(0, 0))) {
                    followColor = Color.parseColor("#FF4D4F");
                } else if (shownState.equals(new Pair<>(1, 0))) {
                    followText = "已关注";
                    followColor = -7829368;
                } else if (shownState.equals(new Pair<>(0, 1))) {
                    followText = "已关我";
                    followColor = -65536;
                } else if (!shownState.equals(new Pair<>(1, 1))) {
                    followColor = Color.parseColor("#FF4D4F");
                } else {
                    followText = "已互关";
                    followColor = -7829368;
                }
                TextView followButton = controller.followButton;
                if (followButton != null) {
                    followButton.setText(followText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(followColor);
                    // Scales a radius of 40 on a 750-wide layout to the screen width. For example,
                    // a 1080-pixel-wide screen gives 40 * 1080 / 750 = 57.6 px.
                    gradientDrawable.setCornerRadius(40.0f * controller.getResources().getDisplayMetrics().widthPixels / 750.0f);
                    View followButtonView = controller.followButton;
                    if (followButtonView != null) {
                        followButtonView.setBackground(gradientDrawable);
                        // The request gets followState as read before the toggle, not the new
                        // value, with SwitchFunction(10) passed as its callback.
                        PostApi.followUser(controller, authorUid, followState, new SwitchFunction(10));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("followButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("followButton");
                throw null;
            case 6:
                // Action 6 and the default action behave the same. Both open ProfileViewController
                // with the author's String id, or "0" when the id is missing or not a String.
                Object profileUser = ((Map) controller.postData).get("user");
                Map profileUserMap = profileUser instanceof Map ? (Map) profileUser : null;
                Object profileIdValue = profileUserMap != null ? profileUserMap.get("id") : null;
                if (profileIdValue instanceof String) {
                    userId = (String) profileIdValue;
                }
                Intent intent = new Intent(controller, ProfileViewController.class);
                String defaultUid = "0";
                if (userId == null) {
                    userId = defaultUid;
                }
                // The id goes in as a String extra under "uid" and is not parsed to an int, unlike
                // in the follow action.
                intent.putExtra("uid", userId);
                controller.startActivity(intent);
                return;
            default:
                Object otherUser = ((Map) controller.postData).get("user");
                Map otherUserMap = otherUser instanceof Map ? (Map) otherUser : null;
                Object otherIdValue = otherUserMap != null ? otherUserMap.get("id") : null;
                if (otherIdValue instanceof String) {
                    userId = (String) otherIdValue;
                }
                Intent profileIntent = new Intent(controller, ProfileViewController.class);
                String fallbackUid = "0";
                if (userId == null) {
                    userId = fallbackUid;
                }
                profileIntent.putExtra("uid", userId);
                controller.startActivity(profileIntent);
                return;
        }
    }
}
