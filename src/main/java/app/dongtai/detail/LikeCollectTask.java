/*
 * Writes a like or collect toggle into the detail controller's post data, refreshes the matching
 * icon and count label, then shows a retry toast. The action and count refs are read when run
 * executes, so the values they hold at that moment decide the result. Kind 0 selects the like
 * fields and any other kind the collect fields.
 */
package app.dongtai.detail;

import android.widget.TextView;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import java.util.LinkedHashMap;
import java.util.Map;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.collections.MapUtils;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

public final class LikeCollectTask implements Runnable {
    public final int kind;
    public final DongtaiDetailPViewController controller;
    /**
     * An element of 0 sets the flag to 1 and raises the count; any other value sets the flag to 0
     * and lowers it.
     */
    public final Ref.IntRef action;
    public final Ref.IntRef count;

    public LikeCollectTask(DongtaiDetailPViewController controller, Ref.IntRef action, Ref.IntRef count, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.action = action;
        this.count = count;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Ref.IntRef count = this.count;
        Ref.IntRef action = this.action;
        DongtaiDetailPViewController controller = this.controller;
        int intValue;
        // kind 0 handles the like state, any other kind the collect state
        switch (i) {
            case 0:
                int i2 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                LinkedHashMap mutableMap = MapUtils.toMutableMap((Map) controller.postData);
                mutableMap.put("is_liked", Integer.valueOf(action.element == 0 ? 1 : 0));
                // Example: action 0 with count 5 gives is_liked 1 and likes 6, and action 1 with
                // count 5 gives is_liked 0 and likes 4. Nothing clamps the count, so action 1 with
                // count 0 stores -1.
                mutableMap.put("likes", Integer.valueOf(action.element == 0 ? count.element + 1 : count.element - 1));
                // postData is replaced before the label check, so it keeps the new values even
                // when the throw below fires.
                controller.postData = mutableMap;
                Object liked = mutableMap.get("is_liked");
                // The flag is read back from the map, and a non-Integer value falls back to 0 for
                // the icon.
                Integer likedValue = liked instanceof Integer ? (Integer) liked : null;
                controller.updateLikeIcon(likedValue != null ? likedValue.intValue() : 0);
                TextView textView = controller.likeCountLabel;
                if (textView != null) {
                    // The like label goes through formatCountObject, while the collect label below
                    // prints a plain integer.
                    textView.setText(AppUtils.formatCountObject(mutableMap.get("likes")));
                    AppUtils.showToast(controller, "点赞失败，请重试", 700L, MessageType.INFO);
                    return;
                }
                // A null label throws here, after postData and the icon were already updated, and
                // no toast is shown.
                Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                throw null;
            default:
                int i3 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                LinkedHashMap mutableMap2 = MapUtils.toMutableMap((Map) controller.postData);
                mutableMap2.put("is_collected", Integer.valueOf(action.element == 0 ? 1 : 0));
                // Same rule as the likes count: action 0 with sc 2 stores 3, any other action
                // stores 1.
                mutableMap2.put("sc", Integer.valueOf(action.element == 0 ? count.element + 1 : count.element - 1));
                controller.postData = mutableMap2;
                Object collected = mutableMap2.get("is_collected");
                Integer collectedValue = collected instanceof Integer ? (Integer) collected : null;
                controller.updateCollectIcon(collectedValue != null ? collectedValue.intValue() : 0);
                TextView textView2 = controller.collectCountLabel;
                if (textView2 != null) {
                    Object obj = mutableMap2.get("sc");
                    // A missing or non-Integer sc value is shown as 0.
                    Integer num = obj instanceof Integer ? (Integer) obj : null;
                    if (num == null) {
                        intValue = 0;
                    } else {
                        intValue = num.intValue();
                    }
                    textView2.setText(String.valueOf(intValue));
                    AppUtils.showToast(controller, "收藏失败，请重试", 700L, MessageType.INFO);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("collectCountLabel");
                throw null;
        }
    }
}
