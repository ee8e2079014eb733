/*
 * Handles the clicks on a post-detail screen. One listener class serves seven roles, chosen by the
 * action value given at construction. The like and collect toggles (action 0 and the default) copy
 * postData, flip the state, adjust the count, store the copy back, update the icon and label at
 * once, and only then call PostApi. The result callback shares the IntRef holders used for the new
 * values. Actions 2 and 3 open the author's profile, 4 opens an empty comment input, 1 and 5 call
 * the controller, and 6 flips the follow state and restyles the follow button before calling
 * PostApi.followUser.
 */
package app.comments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.analytics.SwitchFunction;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The controller is held, not copied. Each branch reads and replaces its postData and views at
 * click time.
 */
public final class DongtaiDetailClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own cases. Any other value runs the collect toggle.
     */
    public final int action;
    public final DongtaiDetailTViewController controller;

    public DongtaiDetailClickListener(DongtaiDetailTViewController dongtaiDetailTViewController, int i) {
        this.action = i;
        this.controller = dongtaiDetailTViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer valueOf;
        Integer valueOf2;
        Integer valueOf3;
        String valueOf4;
        Integer valueOf5;
        Integer valueOf6;
        Object obj;
        String str;
        Object obj2;
        int i2;
        int i3;
        int intValue;
        int intValue2;
        int intValue3;
        Object obj3;
        Integer num;
        Integer num2;
        int intValue4;
        int intValue5;
        Integer parsedUserId;
        int userId;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        // str2 stays null unless the author id is a String. Cases 2 and 3 then fall back to "0".
        String str2 = null;
        // z is only the false branch of the collect request flag.
        boolean z = false;
        switch (this.action) {
            case 0:
                // Kotlin's toMutableMap returns a new LinkedHashMap, so the edits below do not
                // touch the current postData until it is replaced.
                LinkedHashMap copyToLinkedHashMap = (LinkedHashMap) MapsKt.toMutableMap((Map) dongtaiDetailTViewController.postData);
                // IntRef holders let DongtaiLikeResultCallback see, and possibly change, the same
                // state and count values computed here.
                kotlin.jvm.internal.Ref.IntRef intRef = new kotlin.jvm.internal.Ref.IntRef();
                Object v1 = copyToLinkedHashMap.get("is_liked");
                // A value that is not an Integer, such as the String "1", counts as 0.
                if (v1 instanceof Integer) {
                    valueOf = (Integer) v1;
                } else {
                    valueOf = null;
                }
                intRef.element = valueOf != null ? valueOf.intValue() : 0;
                kotlin.jvm.internal.Ref.IntRef intRef2 = new kotlin.jvm.internal.Ref.IntRef();
                Object v12 = copyToLinkedHashMap.get("likes");
                if (v12 instanceof Integer) {
                    valueOf2 = (Integer) v12;
                } else {
                    valueOf2 = null;
                }
                intRef2.element = valueOf2 != null ? valueOf2.intValue() : 0;
                // Any non-zero state becomes 0 and 0 becomes 1. For example, is_liked 2 flips to
                // 0.
                intRef.element = intRef.element == 0 ? 1 : 0;
                if (intRef.element == 1) {
                    i2 = 1;
                } else {
                    i2 = -1;
                }
                // Adds 1 when liking and subtracts 1 when unliking. For example, likes 5 becomes 6
                // on a like, and 0 becomes -1 on an unlike.
                intRef2.element += i2;
                copyToLinkedHashMap.put("is_liked", Integer.valueOf(intRef.element));
                copyToLinkedHashMap.put("likes", Integer.valueOf(intRef2.element));
                // Replaces postData with the edited copy, so later reads see the new state even
                // before the request returns.
                dongtaiDetailTViewController.postData = copyToLinkedHashMap;
                dongtaiDetailTViewController.updateLikeIcon(intRef.element);
                TextView likeCountLabel = dongtaiDetailTViewController.likeCountLabel;
                if (likeCountLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                    throw null;
                }
                int i4 = intRef2.element;
                // Only the displayed count is clamped at 0. The stored "likes" keeps any negative
                // value.
                if (i4 < 0) {
                    i4 = 0;
                }
                if (i4 < 10000) {
                    valueOf4 = String.valueOf(i4);
                } else {
                    // Counts of 10000 and above are divided by 10000, formatted with one decimal
                    // in Locale.US, stripped of a trailing ".0", and given a fixed suffix
                    // character. For example, 12345 gives "1.2" and 20000 gives "2".
                    valueOf4 = StringsKt.removeSuffix(String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) i4) / 10000.0d)}, 1)), ".0") + (char) 19975;
                }
                likeCountLabel.setText(valueOf4);
                // The final flag is true exactly when the new state is 0, meaning the click turned
                // the like off.
                PostApi.likePost(dongtaiDetailTViewController, "dlikeajax", dongtaiDetailTViewController.postId, new DongtaiLikeResultCallback(dongtaiDetailTViewController, intRef, intRef2, 0), intRef.element != 0 ? false : true);
                return;
            case 1:
                dongtaiDetailTViewController.hideCommentInput();
                return;
            case 2:
                // The author id is read from the nested "user" map only when it is a String. A
                // numeric id therefore opens the profile with uid "0".
                Object v3 = ((Map) dongtaiDetailTViewController.postData).get("user");
                Map map = v3 instanceof Map ? (Map) v3 : null;
                if (map != null) {
                    obj = map.get("id");
                } else {
                    obj = null;
                }
                if (obj instanceof String) {
                    str2 = (String) obj;
                }
                if (str2 == null) {
                    str = "0";
                } else {
                    str = str2;
                }
                // The profile screen receives the author id as the "uid" String extra.
                Intent intent = new Intent(dongtaiDetailTViewController, ProfileViewController.class);
                intent.putExtra("uid", str);
                dongtaiDetailTViewController.startActivity(intent);
                return;
            case 3:
                Object v5 = ((Map) dongtaiDetailTViewController.postData).get("user");
                Map map2 = v5 instanceof Map ? (Map) v5 : null;
                if (map2 != null) {
                    obj2 = map2.get("id");
                } else {
                    obj2 = null;
                }
                if (obj2 instanceof String) {
                    str2 = (String) obj2;
                }
                if (str2 != null) {
                    str = str2;
                } else {
                    str = "0";
                }
                Intent intent2 = new Intent(dongtaiDetailTViewController, ProfileViewController.class);
                intent2.putExtra("uid", str);
                dongtaiDetailTViewController.startActivity(intent2);
                return;
            case 4:
                // Order: reset the input, clear its hint, show it, then post DongtaiDetailRunnable
                // mode 0 to run 100 ms later.
                CommentInputView commentInputView = dongtaiDetailTViewController.commentInputView;
                if (commentInputView != null) {
                    commentInputView.reset();
                    CommentInputView commentInputView2 = dongtaiDetailTViewController.commentInputView;
                    if (commentInputView2 != null) {
                        commentInputView2.resetHint(null);
                        CommentInputView commentInputView3 = dongtaiDetailTViewController.commentInputView;
                        if (commentInputView3 != null) {
                            commentInputView3.show();
                            CommentInputView commentInputView4 = dongtaiDetailTViewController.commentInputView;
                            if (commentInputView4 != null) {
                                commentInputView4.postDelayed(new DongtaiDetailRunnable(dongtaiDetailTViewController, 0), 100);
                                return;
                            }
                        }
                    }
                }
                // Reached when any of the four reads of commentInputView is null.
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
            case 5:
                dongtaiDetailTViewController.setupBottomBar();
                return;
            case 6:
                Object v7 = ((Map) dongtaiDetailTViewController.postData).get("user");
                Map map3 = v7 instanceof Map ? (Map) v7 : null;
                if (map3 != null) {
                    obj3 = map3.get("id");
                } else {
                    obj3 = null;
                }
                String str3 = obj3 instanceof String ? (String) obj3 : null;
                // For example, "17" becomes 17. A non-numeric, missing or non-String id becomes 0.
                if (str3 != null && (parsedUserId = StringsKt.toIntOrNull(str3)) != null) {
                    userId = parsedUserId;
                } else {
                    userId = 0;
                }
                // gzinfo: whether I follow the author, gzinfo1: whether the author follows me
                Object v8 = ((Map) dongtaiDetailTViewController.postData).get("gzinfo");
                if (v8 instanceof Integer) {
                    num = (Integer) v8;
                } else {
                    num = null;
                }
                if (num != null) {
                    intValue4 = num.intValue();
                } else {
                    intValue4 = 0;
                }
                Object v9 = ((Map) dongtaiDetailTViewController.postData).get("gzinfo1");
                if (v9 instanceof Integer) {
                    num2 = (Integer) v9;
                } else {
                    num2 = null;
                }
                if (num2 != null) {
                    intValue5 = num2.intValue();
                } else {
                    intValue5 = 0;
                }
                kotlin.Pair pair2 = new kotlin.Pair(Integer.valueOf(intValue4), Integer.valueOf(intValue5));
                // Computes the new gzinfo: (0,0) and (0,1) become 1, (1,0) and (1,1) become 0. Any
                // other pair keeps gzinfo as it is; for example, (2,0) stays 2.
                if (!pair2.equals(new kotlin.Pair(0, 0))) {
                    if (!pair2.equals(new kotlin.Pair(1, 0))) {
                        if (pair2.equals(new kotlin.Pair(0, 1))) {
                            intValue = 1;
                        } else {
                            if (pair2.equals(new kotlin.Pair(1, 1))) {
                                intValue = 0;
                            } else {
                                intValue = intValue4;
                            }
                        }
                    } else {
                        intValue = 0;
                    }
                } else {
                    intValue = 1;
                }
                LinkedHashMap copyToLinkedHashMap2 = (LinkedHashMap) MapsKt.toMutableMap((Map) dongtaiDetailTViewController.postData);
                copyToLinkedHashMap2.put("gzinfo", Integer.valueOf(intValue));
                // gzinfo1 is written back with its value unchanged, except that a missing or
                // non-Integer value is stored as 0.
                copyToLinkedHashMap2.put("gzinfo1", Integer.valueOf(intValue5));
                dongtaiDetailTViewController.postData = copyToLinkedHashMap2;
                // The new values are read back from the updated postData to choose the button text
                // and color.
                Object obj5 = copyToLinkedHashMap2.get("gzinfo");
                if (obj5 instanceof Integer) {
                    valueOf5 = (Integer) obj5;
                } else {
                    valueOf5 = null;
                }
                if (valueOf5 != null) {
                    intValue2 = valueOf5.intValue();
                } else {
                    intValue2 = 0;
                }
                Object v13 = ((Map) dongtaiDetailTViewController.postData).get("gzinfo1");
                if (v13 instanceof Integer) {
                    valueOf6 = (Integer) v13;
                } else {
                    valueOf6 = null;
                }
                if (valueOf6 != null) {
                    intValue3 = valueOf6.intValue();
                } else {
                    intValue3 = 0;
                }
                int parseColor = Color.parseColor("#FF4D4F");
                kotlin.Pair pair26 = new kotlin.Pair(intValue2, intValue3);
                String str4 = "+ 关注";
                // Each of the four known pairs sets its own label and color. Any other pair keeps
                // the default "+ 关注" label and the color set above.
                if (pair26.equals(new kotlin.Pair(0, 0))) {
                    parseColor = Color.parseColor("#FF4D4F");
                } else if (pair26.equals(new kotlin.Pair(1, 0))) {
                    str4 = "已关注";
                    parseColor = -7829368;
                } else if (pair26.equals(new kotlin.Pair(0, 1))) {
                    str4 = "已关我";
                    parseColor = -65536;
                } else if (pair26.equals(new kotlin.Pair(1, 1))) {
                    str4 = "已互关";
                    parseColor = -7829368;
                } else {
                    parseColor = Color.parseColor("#FF4D4F");
                }
                TextView textView2 = dongtaiDetailTViewController.followButton;
                if (textView2 != null) {
                    textView2.setText(str4);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(parseColor);
                    // The corner radius scales with screen width, at 40 units of a 750-unit width.
                    // For example, a 1080 px wide screen gives 57.6 px.
                    gradientDrawable.setCornerRadius((40.0f * dongtaiDetailTViewController.getResources().getDisplayMetrics().widthPixels) / 750.0f);
                    TextView textView3 = dongtaiDetailTViewController.followButton;
                    if (textView3 != null) {
                        textView3.setBackground(gradientDrawable);
                        // followUser receives the follow state from before the click (intValue4),
                        // not the new one, along with the author id and SwitchFunction(11).
                        PostApi.followUser(dongtaiDetailTViewController, userId, intValue4, new SwitchFunction(11));
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("followButton");
                throw null;
            default:
                // Mirrors the like toggle, using "is_collected" for the state and "sc" for the
                // count.
                LinkedHashMap copyToLinkedHashMap3 = (LinkedHashMap) MapsKt.toMutableMap((Map) dongtaiDetailTViewController.postData);
                kotlin.jvm.internal.Ref.IntRef intRef3 = new kotlin.jvm.internal.Ref.IntRef();
                Object v2 = copyToLinkedHashMap3.get("is_collected");
                if (v2 instanceof Integer) {
                    valueOf3 = (Integer) v2;
                } else {
                    valueOf3 = null;
                }
                intRef3.element = valueOf3 != null ? valueOf3.intValue() : 0;
                kotlin.jvm.internal.Ref.IntRef intRef4 = new kotlin.jvm.internal.Ref.IntRef();
                Object v6 = copyToLinkedHashMap3.get("sc");
                if (v6 instanceof Integer) {
                    // Reuses the valueOf2 local from the like branch. The two branches never run
                    // in the same call.
                    valueOf2 = (Integer) v6;
                } else {
                    valueOf2 = null;
                }
                intRef4.element = valueOf2 != null ? valueOf2.intValue() : 0;
                intRef3.element = intRef3.element == 0 ? 1 : 0;
                if (intRef3.element == 1) {
                    i3 = 1;
                } else {
                    i3 = -1;
                }
                intRef4.element += i3;
                copyToLinkedHashMap3.put("is_collected", Integer.valueOf(intRef3.element));
                copyToLinkedHashMap3.put("sc", Integer.valueOf(intRef4.element));
                dongtaiDetailTViewController.postData = copyToLinkedHashMap3;
                dongtaiDetailTViewController.updateCollectIcon(intRef3.element);
                TextView textView4 = dongtaiDetailTViewController.collectCountLabel;
                if (textView4 != null) {
                    // Unlike the like count, the collect count is shown as a plain integer, with
                    // no clamp at 0 and no abbreviation.
                    textView4.setText(String.valueOf(intRef4.element));
                    // The flag is true when the new collect state is 0. DongtaiLikeResultCallback
                    // mode 1 handles the result with the same IntRef holders.
                    PostApi.favoritePost(dongtaiDetailTViewController, "dscajax", dongtaiDetailTViewController.postId, new DongtaiLikeResultCallback(dongtaiDetailTViewController, intRef3, intRef4, 1), intRef3.element == 0 ? true : z);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                throw null;
        }
    }
}
