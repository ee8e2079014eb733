/*
 * A Function2 whose mode picks one of four static handlers on TopicShareGuestViewController. The
 * handlers open a topic from its grid cover into the pager, show the dislike popup, record the
 * current topic cuid, or toggle the detail title. invoke casts its two arguments to the types its
 * mode expects, so arguments of the wrong type throw ClassCastException.
 */
package app.lanvivik;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.bcp.CompletionCallback;
import app.bcp.DeferredAction;
import app.campus.AppUtils;
import app.guest.GuestPageTask;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TopicShareGuestCallback implements kotlin.jvm.functions.Function2 {
    public final TopicShareGuestViewController controller;
    public final int mode;

    public TopicShareGuestCallback(TopicShareGuestViewController topicShareGuestViewController, int i) {
        this.mode = i;
        this.controller = topicShareGuestViewController;
    }

    /** The pager moved from one topic to another (updateTopicCuid for this callback's screen). */
    public final Object switchCuid(int fromCuid, int toCuid) {
        return updateTopicCuid(this.controller, fromCuid, toCuid);
    }

    public static final Object updateTitleVisibility(TopicShareGuestViewController topicShareGuestViewController, Integer num, Boolean visible) {
        num.intValue();
        View view = topicShareGuestViewController.guestDetailTitle;
        // 4 is View.INVISIBLE, so the hidden title keeps its layout space. 0 is View.VISIBLE.
        view.setVisibility(!visible.booleanValue() ? 4 : 0);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return openTopic(this.controller, (TopicItem) obj, (ImageView) obj2);
            case 1:
                return showDislikeMenu(this.controller, (Integer) obj, (View) obj2);
            case 2:
                return updateTopicCuid(this.controller, (Integer) obj, (Integer) obj2);
            default:
                return updateTitleVisibility(this.controller, (Integer) obj, (Boolean) obj2);
        }
    }

    public static final Object openTopic(TopicShareGuestViewController topicShareGuestViewController, TopicItem topicItem, final ImageView imageView) {
        View view = topicShareGuestViewController.guestGridView;
        // The grid is disabled before the transition, and this method never re-enables it.
        view.setEnabled(false);
        GuestFeedController guestFeedController = topicShareGuestViewController.topicCoordinator;
        final CompletionCallback controllerAction2 = new CompletionCallback(topicShareGuestViewController, 17, topicItem);
        LinkedHashMap linkedHashMap = guestFeedController.pageCache;
        final int i2 = topicItem.cuid;
        // pageCache maps a cuid to its index in pageList. An uncached cuid skips the pager and
        // runs controllerAction2 straight away.
        Integer obj = (Integer) linkedHashMap.get(Integer.valueOf(i2));
        if (obj != null) {
            final int intValue = obj.intValue();
            ArrayList arrayList = guestFeedController.pageList;
            ((Map) arrayList.get(intValue)).put("title", topicItem.title);
            ((Map) arrayList.get(intValue)).put("cover_url", topicItem.coverUrl);
            // The ratio comes from the measured cover, for example 450 high by 300 wide gives 1.5.
            // coverAspectRatio is used while either side is still 0, which also avoids dividing by
            // zero.
            Float valueOf = imageView.getWidth() > 0 && imageView.getHeight() > 0 ? Float.valueOf(((float) imageView.getHeight()) / ((float) imageView.getWidth())) : topicItem.coverAspectRatio;
            ((Map) arrayList.get(intValue)).put("cover_aspect_ratio", valueOf);
            final AnchorScroller topicAdapter = guestFeedController.getTopicAdapter();
            Resources resources = guestFeedController.activity.getResources();
            final Drawable copyDrawable = MessageHelpersKt.copyDrawable(resources, imageView.getDrawable());
            LinkedHashMap linkedHashMap2 = topicAdapter.cachedPages;
            // After clearing, cachedPages holds at most one drawable: the copy for this cuid, and
            // only when the cuid is positive and the copy is not null.
            linkedHashMap2.clear();
            if (i2 > 0 && copyDrawable != null) {
                linkedHashMap2.put(Integer.valueOf(i2), copyDrawable);
            }
            final ViewPager2 viewPager2 = guestFeedController.pagerView;
            viewPager2.setVisibility(0);
            // The jump is made without animation, and GuestPageTask is posted so that it runs on a
            // later pass of the UI queue.
            viewPager2.setCurrentItem(intValue, false);
            viewPager2.post(new GuestPageTask(guestFeedController, intValue, i2, controllerAction2, 3));
        } else {
            controllerAction2.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static final Boolean showDislikeMenu(TopicShareGuestViewController topicShareGuestViewController, Integer num, View view) {
        MessageHelpersKt.showDislikePopup(view, new DeferredAction(topicShareGuestViewController, num.intValue(), 1));
        // Always returns TRUE, whatever the popup does.
        return Boolean.TRUE;
    }

    public static final Object updateTopicCuid(TopicShareGuestViewController topicShareGuestViewController, Integer num, Integer num2) {
        int previousCuid = num.intValue();
        int intValue = num2.intValue();
        // A new cuid of 0 or less changes nothing. For example, going from 7 to 9 sets topicCuid
        // and pendingCuid to 9, clears scrollMessageId and nulls pendingMsgId. Going from 9 to 9
        // keeps scrollMessageId.
        if (intValue > 0) {
            topicShareGuestViewController.topicCuid = intValue;
            if (intValue != previousCuid) {
                topicShareGuestViewController.scrollMessageId = "";
            }
            if (intValue > 0) {
                AppUtils.pendingCuid = num2;
            }
            AppUtils.pendingMsgId = null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
