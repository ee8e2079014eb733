/*
 * Applies a local toggle to a course detail screen: variant 0 flips the collected state and its
 * count, and any other variant flips the liked state and its like count. The flag and count come
 * from two refs captured at construction, and the result replaces the screen's detailData before
 * the icon and count label are refreshed from it.
 */
package app.comment.actions;

import android.widget.TextView;

import app.campus.AppUtils;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CourseStateUpdate implements Runnable {
    public final int variant;
    public final CourseDetailPViewController controller;
    /**
     * Count before the toggle; raised by one when state is 0 and lowered by one otherwise.
     */
    public final Ref.IntRef count;
    /**
     * Flag before the toggle; 0 means not set, and any other value is treated as set.
     */
    public final Ref.IntRef state;

    /**
     * Arguments run controller, state, count, variant: the first ref becomes state and the second
     * becomes count.
     */
    public CourseStateUpdate(CourseDetailPViewController courseDetailPViewController, Ref.IntRef intRef, Ref.IntRef intRef2, int i) {
        this.variant = i;
        this.controller = courseDetailPViewController;
        this.state = intRef;
        this.count = intRef2;
    }

    @Override
    public final void run() {
        int i = 0;
        Integer num = null;
        Ref.IntRef intRef = this.count;
        Ref.IntRef intRef2 = this.state;
        CourseDetailPViewController courseDetailPViewController = this.controller;
        switch (this.variant) {
            case 0: {
                int integer = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Works on a mutable copy of detailData and then assigns it back, leaving the old
                // map object as it was; with state 0 and count 5 the copy gets is_collected 1 and
                // sc 6, with state 1 and count 5 it gets 0 and 4.
                LinkedHashMap copyToLinkedMap = (LinkedHashMap) MapsKt.toMutableMap((Map) courseDetailPViewController.detailData);
                copyToLinkedMap.put("is_collected", intRef2.element == 0 ? 1 : 0);
                int i3;
                if (intRef2.element == 0) {
                    i3 = intRef.element + 1;
                } else {
                    i3 = intRef.element - 1;
                }
                copyToLinkedMap.put("sc", i3);
                courseDetailPViewController.detailData = copyToLinkedMap;
                Object obj = copyToLinkedMap.get("is_collected");
                Integer isCollected;
                if (obj instanceof Integer) {
                    isCollected = (Integer) obj;
                } else {
                    isCollected = null;
                }
                // The value just put is an Integer, so the icon gets it; a non-Integer would give
                // 0.
                courseDetailPViewController.setCollectIcon(isCollected != null ? isCollected.intValue() : 0);
                TextView collectCountLabel = courseDetailPViewController.collectCountLabel;
                // A label that was never initialized throws UninitializedPropertyAccessException
                // instead of being skipped, after detailData has already been replaced.
                if (collectCountLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                    throw null;
                }
                Object obj2 = copyToLinkedMap.get("sc");
                if (obj2 instanceof Integer) {
                    num = (Integer) obj2;
                }
                // The collect count is shown with String.valueOf, while the like branch formats
                // its count through AppUtils.toDisplayText.
                collectCountLabel.setText(String.valueOf(num != null ? num.intValue() : i));
                return;
            }
            default: {
                int integer2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                LinkedHashMap copyToLinkedMap2 = (LinkedHashMap) MapsKt.toMutableMap((Map) courseDetailPViewController.detailData);
                // Same toggle on is_liked and likes: state 0 with 12 likes gives is_liked 1 and
                // likes 13.
                copyToLinkedMap2.put("is_liked", intRef2.element == 0 ? 1 : 0);
                int i4;
                if (intRef2.element == 0) {
                    i4 = intRef.element + 1;
                } else {
                    i4 = intRef.element - 1;
                }
                copyToLinkedMap2.put("likes", i4);
                courseDetailPViewController.detailData = copyToLinkedMap2;
                Object obj = copyToLinkedMap2.get("is_liked");
                Integer isLiked;
                if (obj instanceof Integer) {
                    isLiked = (Integer) obj;
                } else {
                    isLiked = null;
                }
                courseDetailPViewController.setLikeIcon(isLiked != null ? isLiked.intValue() : i);
                TextView likeCountLabel = courseDetailPViewController.likeCountLabel;
                if (likeCountLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                    throw null;
                }
                likeCountLabel.setText(AppUtils.toDisplayText(copyToLinkedMap2.get("likes")));
                return;
            }
        }
    }
}
