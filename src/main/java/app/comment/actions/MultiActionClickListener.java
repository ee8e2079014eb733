/*
 * One click listener shared by several screens. The action code picks a branch, and that branch
 * casts source and payload to the types it expects before using position, so a mismatched type
 * throws ClassCastException only when tapped. Branches 0 and 2 remove delete buttons from image
 * thumbnails and then show a preview at the tapped index. Branch 1 and the default hide those
 * buttons and pass the index to a callback. Branches 3 to 7 forward the index to an image viewer,
 * a tab bar, an anchor scroller, an adapter's item actions or a collected-message peek screen.
 */
package app.comment.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bcp.MultiTypeAdapter;
import app.cysalor.CourseCallback;
import app.cysalor.CourseImageEditorView;
import app.data.AppUtils2;
import app.lanvivik.AnchorScroller;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.TopicTabBar;
import app.publish.ImageListAction;
import app.publish.PublishPreviewLayout;
import app.ui3.CollectedMessageItem;
import app.ui3.CollectedReply;
import app.ui3.CollectedTopicsActions;
import app.ui3.LanviVikTabView;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and therefore how source and payload are cast.
     */
    public final int action;
    /**
     * Owner of the clicked view, such as a layout, adapter or custom view, depending on the
     * action.
     */
    public final Object source;
    /**
     * Index the branch hands on, such as a thumbnail, tab or list position.
     */
    public final int position;
    /**
     * Second object the branch needs, such as a controller, callback, item or title.
     */
    public final Object payload;

    /**
     * Parameter order is source, position, payload, action; the other constructor swaps position
     * and payload.
     */
    public MultiActionClickListener(Object obj, int i, Object obj2, int i2) {
        this.action = i2;
        this.source = obj;
        this.position = i;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = null;
        int i = 0;
        Object obj = this.payload;
        int i2 = this.position;
        Object obj2 = this.source;
        switch (this.action) {
            case 0:
                int i3 = CysaLorPEditViewController.ZERO;
                LinearLayout linearLayout = (LinearLayout) obj2;
                Intrinsics.checkNotNullParameter(linearLayout, "$horizontalLayout");
                CysaLorPEditViewController cysaLorPEditViewController = (CysaLorPEditViewController) obj;
                Intrinsics.checkNotNullParameter(cysaLorPEditViewController, "this$0");
                // Only direct FrameLayout children are checked; other children are skipped.
                int childCount = linearLayout.getChildCount();
                while (i < childCount) {
                    View childAt = linearLayout.getChildAt(i);
                    FrameLayout frameLayout = childAt instanceof FrameLayout ? (FrameLayout) childAt : null;
                    if (frameLayout != null) {
                        TextView textView = frameLayout.findViewWithTag("delete_button");
                        if (textView != null) {
                            textView.setVisibility(8);
                            // Unlike action 1 and the default, the tagged view is hidden and then
                            // removed from its frame.
                            frameLayout.removeView(textView);
                        }
                    }
                    i++;
                }
                // The tapped position becomes the selected image index before showPreview runs.
                cysaLorPEditViewController.selectedImageIndex = i2;
                cysaLorPEditViewController.showPreview();
                return;
            case 1:
                CourseImageEditorView courseImageEditorView = (CourseImageEditorView) obj2;
                Intrinsics.checkNotNullParameter(courseImageEditorView, "this$0");
                CourseCallback courseCallback = (CourseCallback) obj;
                // In this branch delete buttons are only hidden and stay in the view tree.
                ViewGroup viewGroup = courseImageEditorView.thumbnailContainer;
                int childCount2 = viewGroup.getChildCount();
                while (i < childCount2) {
                    View childAt2 = viewGroup.getChildAt(i);
                    if (childAt2 instanceof FrameLayout) {
                        TextView textView2 = ((FrameLayout) childAt2).findViewWithTag("delete_button");
                        if (textView2 != null) {
                            textView2.setVisibility(8);
                        }
                    }
                    i++;
                }
                // The callback receives the tapped position after every delete button is hidden.
                courseCallback.invoke(i2);
                return;
            case 2:
                int i4 = DongtaiPEditViewController.INITIAL_VALUE;
                LinearLayout linearLayout2 = (LinearLayout) obj2;
                Intrinsics.checkNotNullParameter(linearLayout2, "$horizontalLayout");
                DongtaiPEditViewController dongtaiPEditViewController = (DongtaiPEditViewController) obj;
                Intrinsics.checkNotNullParameter(dongtaiPEditViewController, "this$0");
                int childCount3 = linearLayout2.getChildCount();
                while (i < childCount3) {
                    View childAt3 = linearLayout2.getChildAt(i);
                    FrameLayout frameLayout3 = childAt3 instanceof FrameLayout ? (FrameLayout) childAt3 : null;
                    if (frameLayout3 != null) {
                        TextView textView3 = frameLayout3.findViewWithTag("delete_button");
                        if (textView3 != null) {
                            textView3.setVisibility(8);
                            frameLayout3.removeView(textView3);
                        }
                    }
                    i++;
                }
                // Same sequence as action 0 on a different controller: remove the buttons, store
                // the index, show the preview.
                dongtaiPEditViewController.previewIndex = i2;
                dongtaiPEditViewController.showPreviewImage();
                return;
            case 3:
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) obj2;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$0");
                LanvivikItem lanvivikItem = (LanvivikItem) obj;
                // Passes the adapter, the item and the tapped position to the static
                // openImageViewer.
                LanvivikMessageAdapter.openImageViewer(lanvivikMessageAdapter, lanvivikItem, i2);
                return;
            case 4:
                TopicTabBar topicTabBar = (TopicTabBar) obj2;
                Intrinsics.checkNotNullParameter(topicTabBar, "this$0");
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "$title");
                // Tapping the already selected tab while the back indicator shows triggers its listener
                if (topicTabBar.backIndicatorVisible && i2 == topicTabBar.selectedIndex) {
                    kotlin.jvm.functions.Function0 supplier = topicTabBar.backIndicatorListener;
                    if (supplier != null) {
                        supplier.invoke();
                        return;
                    }
                    return;
                }
                // Example: tapping tab 2 titled "News" while tab 0 is selected calls selectTab(2,
                // false), then filterListener(2, "News") when a listener is set.
                topicTabBar.selectTab(i2, false);
                kotlin.jvm.functions.Function2 function2 = topicTabBar.filterListener;
                if (function2 != null) {
                    function2.invoke(Integer.valueOf(i2), str);
                    return;
                }
                return;
            case 5:
                AnchorScroller anchorScroller = (AnchorScroller) obj2;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                Intrinsics.checkNotNullParameter((ReplyViewHolder2) obj, "$holder");
                boolean z = anchorScroller.coverMode;
                kotlin.jvm.functions.Function1 resultCallback = anchorScroller.anchorResolver2;
                if (!z) {
                    String str2 = "adapter-cover-click cuid=" + i2 + " hasListener=" + (resultCallback != null);
                    Intrinsics.checkNotNullParameter(str2, "message");
                }
                // In either mode, anchorResolver2, when set, receives the position boxed as an
                // Integer.
                if (resultCallback != null) {
                    resultCallback.invoke(Integer.valueOf(i2));
                    return;
                }
                return;
            case 6:
                CollectedMessageItem collectedMessageItem = (CollectedMessageItem) obj2;
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) obj;
                Intrinsics.checkNotNullParameter(multiTypeAdapter, "this$0");
                // Items with cuid 0 or below ignore taps; otherwise itemActions must be a
                // CollectedTopicsActions, or the cast throws ClassCastException.
                if (collectedMessageItem.cuid > 0) {
                    ((CollectedTopicsActions) multiTypeAdapter.itemActions).invoke(Integer.valueOf(i2));
                    return;
                }
                return;
            case 7:
                LinearLayout linearLayout3 = (LinearLayout) obj2;
                LanviVikTabView lanviVikTabView = (LanviVikTabView) obj;
                Intrinsics.checkNotNullParameter(lanviVikTabView, "this$0");
                Context context = linearLayout3.getContext();
                // Only a context that is itself an Activity works; any other context, including a
                // wrapper around an Activity, makes the tap do nothing.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity != null) {
                    ArrayList arrayList = lanviVikTabView.collectedReplies;
                    // Feeds keep the order of collectedReplies, so position i2 still points at the
                    // tapped reply's feed; the new list is presized to the source size.
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    for (CollectedReply collectedReply : (ArrayList<CollectedReply>) arrayList) {
                        arrayList2.add(collectedReply.feed);
                    }
                    int i5 = MessageReplyPeekViewController.DEFAULT_ZERO;
                    // The Activity, the feed list and the tapped index are passed on together.
                    AppUtils2.startCollectedMessagePeek(activity, arrayList2, i2);
                    return;
                }
                return;
            default:
                PublishPreviewLayout publishPreviewLayout = (PublishPreviewLayout) obj2;
                Intrinsics.checkNotNullParameter(publishPreviewLayout, "this$0");
                ImageListAction actions = (ImageListAction) obj;
                ViewGroup viewGroup2 = publishPreviewLayout.thumbnailContainer;
                // Same delete-button hiding as action 1, after which the image action gets the
                // position.
                int childCount4 = viewGroup2.getChildCount();
                // Non-FrameLayout children and frames without a tagged button are skipped.
                while (i < childCount4) {
                    View childAt4 = viewGroup2.getChildAt(i);
                    if (childAt4 instanceof FrameLayout) {
                        TextView textView4 = ((FrameLayout) childAt4).findViewWithTag("delete_button");
                        if (textView4 != null) {
                            textView4.setVisibility(8);
                        }
                    }
                    i++;
                }
                actions.invoke(Integer.valueOf(i2));
                return;
        }
    }

    /**
     * Fills the same fields with payload before position. Example: (adapter, item, 3, 3) and
     * (adapter, 3, item, 3) build identical listeners.
     */
    public MultiActionClickListener(Object obj, Object obj2, int i, int i2) {
        this.action = i2;
        this.source = obj;
        this.payload = obj2;
        this.position = i;
    }
}
