/*
 * Routes the tappable controls of the course post detail screen through one listener keyed by an
 * action code. Codes 2 and 3 toggle like and collect state before the server answers: they build a
 * new LinkedHashMap from postData, flip the flag, adjust the counter, and assign the map back to
 * postData. They then refresh the icon and label and send the request with a VoteResultCallback.
 * Code 5 follows the author at once, or asks before unfollowing, and also writes postData before
 * sending the request. Other codes open the comment input, restore the bottom bar, hide the input,
 * or open the author's profile.
 */
package app.comment.actions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;
import kotlin.Pair;
import app.collections.MapUtils;

public final class CourseDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 6 and above all open the author's profile.
     */
    public final int action;
    public final CourseDetailTViewController controller;

    public CourseDetailClickListener(CourseDetailTViewController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        String str;
        String valueOf;
        CourseDetailTViewController controller2 = this.controller;
        // Default author id for codes 6 and above. It stays "0" unless postData.user.id is a
        // String, and "0" blocks navigation.
        String str2 = "0";
        switch (this.action) {
            // Opens the comment input. Before show is called, the input is reset and its hint is
            // reset with null. CourseDetailTask code 0 is then posted to the input view to run 100
            // ms later.
            case 0:
                int i = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                CommentInputView commentInputView = controller2.commentInputView;
                if (commentInputView != null) {
                    commentInputView.reset();
                    CommentInputView commentInputView2 = controller2.commentInputView;
                    if (commentInputView2 != null) {
                        commentInputView2.resetHint((String) null);
                        CommentInputView commentInputView3 = controller2.commentInputView;
                        if (commentInputView3 != null) {
                            commentInputView3.show();
                            CommentInputView commentInputView4 = controller2.commentInputView;
                            if (commentInputView4 != null) {
                                commentInputView4.postDelayed(new CourseDetailTask(controller2, 0), 100);
                                return;
                            } else {
                                Intrinsics.j("commentInputView");
                                throw null;
                            }
                        } else {
                            Intrinsics.j("commentInputView");
                            throw null;
                        }
                    } else {
                        Intrinsics.j("commentInputView");
                        throw null;
                    }
                } else {
                    Intrinsics.j("commentInputView");
                    throw null;
                }
            // Restores the bottom bar without touching postData.
            case 1:
                int i2 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "$this_run");
                controller2.setupBottomBar();
                return;
            case 2:
                int i3 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                // In this branch postData is not edited in place. The toggled values go into this
                // new LinkedHashMap, which then replaces postData.
                LinkedHashMap linkedHashMap = MapUtils.copyToLinkedHashMap((Map) controller2.postData);
                Ref.IntRef intRef = new Ref.IntRef();
                // is_liked and likes count only when stored as Integer. A missing key or another
                // type, such as a Long or a String, reads as 0.
                Object obj = linkedHashMap.get("is_liked");
                boolean z = obj instanceof Integer;
                Object obj2 = null;
                if (!z) {
                    obj = null;
                }
                Integer num = (Integer) obj;
                intRef.element = num != null ? num.intValue() : 0;
                Ref.IntRef intRef2 = new Ref.IntRef();
                Object obj3 = linkedHashMap.get("likes");
                if (obj3 instanceof Integer) {
                    obj2 = obj3;
                }
                Integer num2 = (Integer) obj2;
                intRef2.element = num2 != null ? num2.intValue() : 0;
                // Flip and adjust: is_liked 0 with likes 5 becomes 1 with 6, and is_liked 1 with
                // likes 0 becomes 0 with -1, which is stored as it is.
                intRef.element = intRef.element == 0 ? 1 : 0;
                intRef2.element += intRef.element == 1 ? 1 : -1;
                linkedHashMap.put("is_liked", Integer.valueOf(intRef.element));
                linkedHashMap.put("likes", Integer.valueOf(intRef2.element));
                controller2.postData = linkedHashMap;
                controller2.setLikeIcon(intRef.element);
                TextView textView = controller2.likeCountLabel;
                if (textView != null) {
                    // Negative counts display as 0. At 10,000 or more the count is shown in units
                    // of 万 with one decimal. For example, 12345 gives 1.2345, formatted as "1.2"
                    // and shown as "1.2万". 20000 gives "2.0", trimmed to "2万", and 9999 stays
                    // "9999".
                    int max = Math.max(0, intRef2.element);
                    if (max >= 10_000) {
                        // Locale.US keeps the decimal separator a dot, so the ".0" suffix check
                        // matches whatever the device locale is.
                        String format = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) max) / ((double) 10_000))}, 1));
                        valueOf = StringUtils.removeSuffix(format, ".0") + "万";
                    } else {
                        valueOf = String.valueOf(max);
                    }
                    textView.setText(valueOf);
                    boolean z2 = PostApi.submitting;
                    String str3 = controller2.postId;
                    // The flag passed on is true when the new state is unliked. VoteResultCallback
                    // gets the same Ref.IntRef objects that hold the new values.
                    if (intRef.element == 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // The like request names coursepostlikeajax and uses controller.postId rather
                    // than postData.id. VoteResultCallback gets code 0 here and code 1 in the
                    // collect branch.
                    PostApi.likePost(controller2, "coursepostlikeajax", str3, new VoteResultCallback(controller2, intRef, intRef2, 0), z);
                    return;
                }
                Intrinsics.j("likeCountLabel");
                throw null;
            // Same toggle as code 2, using is_collected and the sc counter: is_collected 0 with sc
            // 3 becomes 1 with 4.
            case 3:
                int i4 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                LinkedHashMap linkedHashMap2 = MapUtils.copyToLinkedHashMap((Map) controller2.postData);
                Ref.IntRef intRef3 = new Ref.IntRef();
                Object obj4 = linkedHashMap2.get("is_collected");
                if (!(obj4 instanceof Integer)) {
                    obj4 = null;
                }
                Integer num3 = (Integer) obj4;
                intRef3.element = num3 != null ? num3.intValue() : 0;
                Ref.IntRef intRef4 = new Ref.IntRef();
                Object obj5 = linkedHashMap2.get("sc");
                if (!(obj5 instanceof Integer)) {
                    obj5 = null;
                }
                Integer num4 = (Integer) obj5;
                intRef4.element = num4 != null ? num4.intValue() : 0;
                intRef3.element = intRef3.element != 0 ? 0 : 1;
                intRef4.element = (intRef3.element == 1 ? 1 : -1) + intRef4.element;
                linkedHashMap2.put("is_collected", Integer.valueOf(intRef3.element));
                linkedHashMap2.put("sc", Integer.valueOf(intRef4.element));
                controller2.postData = linkedHashMap2;
                controller2.setCollectIcon(intRef3.element);
                TextView textView2 = controller2.collectCountLabel;
                if (textView2 != null) {
                    // The collect count is shown as the plain integer, without the clamp to 0 or
                    // the 万 shortening used for likes.
                    textView2.setText(String.valueOf(intRef4.element));
                    boolean z3 = PostApi.submitting;
                    String str4 = controller2.postId;
                    if (intRef3.element == 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // Sends to coursepostscajax with the same postId and the same flag rule as
                    // likes.
                    PostApi.favoritePost(controller2, "coursepostscajax", str4, new VoteResultCallback(controller2, intRef3, intRef4, 1), z);
                    return;
                }
                Intrinsics.j("collectCountLabel");
                throw null;
            // Closes the comment input through the controller.
            case 4:
                int i5 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                controller2.hideCommentInput();
                return;
            case 5:
                int i6 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                // Follow toggle for the author. The author id must be a String that parses to an
                // int, or it becomes 0. The name falls back to 该用户 ("this user"). gzinfo and
                // gzinfo1 default to 0 when missing or not Integer.
                Object obj6 = ((Map) controller2.postData).get("user");
                if (!(obj6 instanceof Map)) {
                    obj6 = null;
                }
                Map map = (Map) obj6;
                Object obj7 = map != null ? map.get("id") : null;
                if (obj7 instanceof String) {
                    str = (String) obj7;
                } else {
                    str = null;
                }
                Integer parsedId;
                int userId = (str == null || (parsedId = IntParser.parseIntOrNull(str)) == null) ? 0 : parsedId.intValue();
                Object obj8 = map != null ? map.get("name") : null;
                if (!(obj8 instanceof String)) {
                    obj8 = null;
                }
                String str5 = (String) obj8;
                if (str5 == null) {
                    str5 = "该用户";
                }
                Object obj9 = ((Map) controller2.postData).get("gzinfo");
                if (!(obj9 instanceof Integer)) {
                    obj9 = null;
                }
                Integer num5 = (Integer) obj9;
                int intValue = num5 != null ? num5.intValue() : 0;
                Object obj10 = ((Map) controller2.postData).get("gzinfo1");
                if (!(obj10 instanceof Integer)) {
                    obj10 = null;
                }
                Integer num6 = (Integer) obj10;
                int intValue2 = num6 != null ? num6.intValue() : 0;
                // gzinfo 1 leads to an unfollow confirmation, and nothing changes until the user
                // confirms. The positive button runs FollowDialogListener code 1, with gzinfo1
                // passed before gzinfo. The negative button only closes the dialog.
                if (intValue == 1) {
                    new AlertDialog.Builder(controller2).setTitle((CharSequence) "取消关注").setMessage((CharSequence) ("你确定要取关" + str5 + "吗？")).setPositiveButton((CharSequence) "确定", (DialogInterface.OnClickListener) new FollowDialogListener(intValue2, intValue, controller2, userId, 1)).setNegativeButton((CharSequence) "取消", (DialogInterface.OnClickListener) null).show();
                } else {
                    Pair pair = new Pair(Integer.valueOf(intValue), Integer.valueOf(intValue2));
                    // A first follow from the (0,0) or (0,1) state becomes 1; other states keep their value
                    int followState = (!pair.equals(new Pair(Integer.valueOf(0), Integer.valueOf(0)))
                            && !pair.equals(new Pair(Integer.valueOf(0), Integer.valueOf(1)))) ? intValue : 1;
                    // postData is replaced before the request so updateFollowState can refresh the
                    // button at once. gzinfo1 is written back unchanged, so for example (0,1)
                    // becomes (1,1).
                    Map linkedHashMap3 = MapUtils.copyToLinkedHashMap((Map) controller2.postData);
                    linkedHashMap3.put("gzinfo", Integer.valueOf(followState));
                    linkedHashMap3.put("gzinfo1", Integer.valueOf(intValue2));
                    controller2.postData = linkedHashMap3;
                    controller2.updateFollowState();
                    boolean z4 = PostApi.submitting;
                    // followUser receives the prior gzinfo, not followState. FollowResultCallback
                    // code 0 keeps the prior pair so that a failed request can restore it.
                    PostApi.followUser(controller2, userId, intValue, new FollowResultCallback(controller2, intValue, intValue2, 0));
                }
                return;
            // Opens the author's profile, passing the id String as the uid extra. An id of "0", an
            // empty string, or a non-String id leaves the screen unchanged.
            case 6:
                int i7 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                Object obj11 = ((Map) controller2.postData).get("user");
                if (!(obj11 instanceof Map)) {
                    obj11 = null;
                }
                Map map2 = (Map) obj11;
                Object obj12 = map2 != null ? map2.get("id") : null;
                if (obj12 instanceof String) {
                    str2 = (String) obj12;
                }
                if (!str2.equals("0") && str2.length() > 0) {
                    Intent intent = new Intent(controller2, ProfileViewController.class);
                    intent.putExtra("uid", str2);
                    controller2.startActivity(intent);
                    return;
                }
                return;
            // Identical to code 6, for code 7 and any higher value.
            default:
                int i8 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                Object obj13 = ((Map) controller2.postData).get("user");
                if (!(obj13 instanceof Map)) {
                    obj13 = null;
                }
                Map map3 = (Map) obj13;
                Object obj14 = map3 != null ? map3.get("id") : null;
                if (obj14 instanceof String) {
                    str2 = (String) obj14;
                }
                if (!str2.equals("0") && str2.length() > 0) {
                    Intent intent2 = new Intent(controller2, ProfileViewController.class);
                    intent2.putExtra("uid", str2);
                    controller2.startActivity(intent2);
                    return;
                }
                return;
        }
    }
}
