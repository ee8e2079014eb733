/*
 * Rolls back the page's collect or like state on the UI thread after a request fails. Kind 0
 * rewrites the is_collected and sc entries of the controller's postData, and any other kind
 * rewrites is_liked and likes. Each branch then redraws the matching icon and count label from the
 * rebuilt map and shows a retry toast. The restored flag and count come from the two shared IntRef
 * holders, so their contents when run executes decide the result, not their contents at
 * construction.
 */
package app.comment.actions;

import android.widget.TextView;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;
import app.collections.MapUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CollectLikeUpdater implements Runnable {

    /**
     * Chooses the branch in run: 0 is the collect branch, and every other value is the like
     * branch.
     */
    public final int kind;

    public final CourseDetailTViewController controller;

    /**
     * Shared holder of the flag value being reverted. A value of 0 restores the flag to 1 and adds
     * one to the count; any other value restores 0 and subtracts one.
     */
    public final Ref.IntRef state;

    /**
     * Shared holder of the count that the restored count is computed from.
     */
    public final Ref.IntRef previous;

    public CollectLikeUpdater(CourseDetailTViewController courseDetailTViewController, Ref.IntRef state, Ref.IntRef previous, int kind) {
        this.kind = kind;
        this.controller = courseDetailTViewController;
        this.state = state;
        this.previous = previous;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        Object flagValue = null;
        int flag = 0;
        Ref.IntRef previous = this.previous;
        Ref.IntRef state = this.state;
        CourseDetailTViewController courseDetailTViewController = this.controller;
        switch (this.kind) {
            case 0: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                LinkedHashMap updatedData = MapUtils.copyToLinkedMap((Map) courseDetailTViewController.postData);
                // Example: state 1 and previous 10 give is_collected 0 and sc 9, while state 0 and
                // previous 10 give is_collected 1 and sc 11.
                updatedData.put("is_collected", Integer.valueOf(state.element == 0 ? 1 : 0));
                int currentState = state.element;
                int currentCount = previous.element;
                updatedData.put("sc", Integer.valueOf(currentState == 0 ? currentCount + 1 : currentCount - 1));
                // Stored back before any redraw, because the icon and label below read from
                // updatedData and later readers of postData should see the same restored values.
                courseDetailTViewController.postData = updatedData;
                Object collected = updatedData.get("is_collected");
                if (collected instanceof Integer) {
                    flagValue = collected;
                }
                Integer collectedFlag = (Integer) flagValue;
                // A missing or non-Integer flag is drawn as 0.
                courseDetailTViewController.setCollectIcon(collectedFlag != null ? collectedFlag.intValue() : 0);
                TextView textView = courseDetailTViewController.collectCountLabel;
                if (textView != null) {
                    Object collectCount = updatedData.get("sc");
                    Integer count = collectCount instanceof Integer ? (Integer) collectCount : null;
                    // The count is shown as plain integer text, or 0 when sc is missing or not an
                    // Integer; the like branch formats its count with formatCountObject instead.
                    textView.setText(String.valueOf(count != null ? count.intValue() : 0));
                    AppUtils.showToast(courseDetailTViewController, "收藏失败，请重试", 700L, messageType);
                    return;
                }
                // Reached only when the label field was never assigned. The helper throws, and the
                // throw null after it only satisfies the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                throw null;
            }
            default: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                LinkedHashMap updatedData = MapUtils.copyToLinkedMap((Map) courseDetailTViewController.postData);
                // Uses the same rule as the collect branch: state 0 restores is_liked 1 with likes
                // previous+1, and anything else restores 0 with previous-1.
                updatedData.put("is_liked", Integer.valueOf(state.element == 0 ? 1 : 0));
                int currentState = state.element;
                int currentCount = previous.element;
                updatedData.put("likes", Integer.valueOf(currentState == 0 ? currentCount + 1 : currentCount - 1));
                courseDetailTViewController.postData = updatedData;
                Object liked = updatedData.get("is_liked");
                if (liked instanceof Integer) {
                    flagValue = liked;
                }
                Integer likedFlag = (Integer) flagValue;
                if (likedFlag != null) {
                    flag = likedFlag.intValue();
                }
                // A missing or non-Integer like flag stays 0, the default that flag was declared
                // with.
                courseDetailTViewController.setLikeIcon(flag);
                TextView textView = courseDetailTViewController.likeCountLabel;
                if (textView != null) {
                    textView.setText(AppUtils.formatCountObject(updatedData.get("likes")));
                    AppUtils.showToast(courseDetailTViewController, "点赞失败，请重试", 700L, messageType);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                throw null;
            }
        }
    }
}
