/*
 * Rewrites the post's like fields (action 0) or collect fields (any other action) after a failed
 * request, then refreshes the matching icon and counter and shows a failure toast. It runs on the
 * UI thread, posted by DongtaiLikeResultCallback. The flag is set to the opposite of
 * oldState.element. The count is newState.element plus one when oldState.element was 0, or minus
 * one otherwise. Example: oldState 1, newState 5 gives flag 0 and count 4.
 */
package app.comments;

import android.widget.TextView;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.LinkedHashMap;
import java.util.Map;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DongtaiCountUpdateRunnable implements Runnable {
    public final int action;
    public final DongtaiDetailTViewController controller;
    /**
     * Shared Ref holders: their element is read when run() executes, not when the runnable is
     * built.
     */
    public final kotlin.jvm.internal.Ref.IntRef newState;
    public final kotlin.jvm.internal.Ref.IntRef oldState;

    public DongtaiCountUpdateRunnable(DongtaiDetailTViewController dongtaiDetailTViewController, kotlin.jvm.internal.Ref.IntRef oldState, kotlin.jvm.internal.Ref.IntRef newState, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
        this.oldState = oldState;
        this.newState = newState;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        Integer collectCount = null;
        kotlin.jvm.internal.Ref.IntRef newState = this.newState;
        kotlin.jvm.internal.Ref.IntRef oldState = this.oldState;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0: {
                // postData is copied into a new mutable map and the field is reassigned, so the
                // map held before is left unchanged. The cast relies on Kotlin's toMutableMap
                // returning a LinkedHashMap.
                LinkedHashMap linkedMap = (LinkedHashMap) MapsKt.toMutableMap((Map) dongtaiDetailTViewController.postData);
                linkedMap.put("is_liked", oldState.element == 0 ? 1 : 0);
                int oldValue = oldState.element;
                int count = newState.element;
                linkedMap.put("likes", oldValue == 0 ? count + 1 : count - 1);
                dongtaiDetailTViewController.postData = linkedMap;
                Object likedValue = linkedMap.get("is_liked");
                // The flag is read back from the map; a missing or non-Integer value draws the
                // icon as state 0.
                Integer liked = likedValue instanceof Integer ? (Integer) likedValue : null;
                dongtaiDetailTViewController.updateLikeIcon(liked != null ? liked.intValue() : 0);
                TextView textView = dongtaiDetailTViewController.likeCountLabel;
                // likeCountLabel is lateinit and throws if read before it is assigned.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                    throw null;
                }
                // The like counter goes through AppUtils.formatCountObject, while the collect
                // counter below uses plain String.valueOf.
                textView.setText(AppUtils.formatCountObject(linkedMap.get("likes")));
                AppUtils.showToast(dongtaiDetailTViewController, "点赞失败，请重试", 700L, messageType);
                return;
            }
            default: {
                LinkedHashMap linkedMap = (LinkedHashMap) MapsKt.toMutableMap((Map) dongtaiDetailTViewController.postData);
                // Same inversion as the like branch, applied to the collect flag and the "sc"
                // count key.
                linkedMap.put("is_collected", oldState.element == 0 ? 1 : 0);
                int oldValue = oldState.element;
                int count = newState.element;
                linkedMap.put("sc", oldValue == 0 ? count + 1 : count - 1);
                dongtaiDetailTViewController.postData = linkedMap;
                Object collectedValue = linkedMap.get("is_collected");
                Integer collected = collectedValue instanceof Integer ? (Integer) collectedValue : null;
                dongtaiDetailTViewController.updateCollectIcon(collected != null ? collected.intValue() : 0);
                TextView textView = dongtaiDetailTViewController.collectCountLabel;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                    throw null;
                }
                Object collectCountValue = linkedMap.get("sc");
                if (collectCountValue instanceof Integer) {
                    collectCount = (Integer) collectCountValue;
                }
                // A missing or non-Integer "sc" leaves collectCount null, so the label shows 0.
                textView.setText(String.valueOf(collectCount != null ? collectCount.intValue() : 0));
                AppUtils.showToast(dongtaiDetailTViewController, "收藏失败，请重试", 700L, messageType);
                return;
            }
        }
    }
}
