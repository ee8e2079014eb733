/*
 * Doubles as a four-argument share callback and a window-insets listener, and activity, target and
 * sheet hold different types for each use. As a callback, it forwards three strings and an
 * integer, with a Payload and a ShareTarget2, to a MessageSendTask on the activity's UI thread. As
 * an insets listener, it resizes a bottom sheet in a TopicShareGuestViewController.
 */
package app.message;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import app.campus.ShareTarget2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.lanvivik.Payload;
import app.lanvivik.UiHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TopicShareInsetsListener implements kotlin.jvm.functions.Function4, OnApplyWindowInsetsListener {
    /**
     * Read only by invoke: 0 sends through a MessageReplyPeekViewController with task kind 0, and
     * anything else through a LanvivikViewController with task kind 3.
     */
    public final int kind;
    public final AppCompatActivity activity;

    /**
     * Holds a Payload for invoke or the sheet's content View for onApplyWindowInsets; a mismatched
     * type fails the cast with ClassCastException.
     */
    public final Object target;

    /**
     * Holds a ShareTarget2 for invoke or a BottomSheetBehavior for onApplyWindowInsets.
     */
    public final Object sheet;

    public TopicShareInsetsListener(AppCompatActivity appcompatActivity, Object t, Object s, int kiind) {
        this.kind=kiind;
        this.activity=appcompatActivity;
        this.target=t;
        this.sheet=s;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind){
            // With kind 0, activity must be a MessageReplyPeekViewController. Any other kind casts
            // it to LanvivikViewController.
            case 0:
                String str=(String)obj;
                Integer integer=(Integer)obj2;
                String str2=(String)obj3;
                String str3=(String)obj4;
                int i=MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController)this.activity;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController,"this$0");
                Payload payload = (Payload)this.target;
                Intrinsics.checkNotNullParameter(payload,"$payload");
                ShareTarget2 shareTarget2 = (ShareTarget2)this.sheet;
                Intrinsics.checkNotNullParameter(shareTarget2,"$channel");
                // MessageSendTask gets the payload, the Integer and the activity first, then the
                // three strings in call order, and the channel last.
                messageReplyPeekViewController.runOnUiThread(new MessageSendTask(payload,integer,messageReplyPeekViewController,str,str2,str3,shareTarget2,0));
                return kotlin.Unit.INSTANCE;
            default:
                String str4=(String)obj;
                Integer integer2=(Integer)obj2;
                String str5=(String)obj3;
                String str6=(String)obj4;
                int j=LanvivikViewController.PAGE_SIZE;
                LanvivikViewController lanvivikViewController=(LanvivikViewController)this.activity;
                Intrinsics.checkNotNullParameter(lanvivikViewController,"this$0");
                Payload payload2=(Payload)this.target;
                Intrinsics.checkNotNullParameter(payload2,"$payload");
                ShareTarget2 shareTarget22=(ShareTarget2)this.sheet;
                Intrinsics.checkNotNullParameter(shareTarget22,"$channel");
                lanvivikViewController.runOnUiThread(new MessageSendTask(payload2,integer2,lanvivikViewController,str4,str5,str6,shareTarget22,3));

                return kotlin.Unit.INSTANCE;
        }

    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        TopicShareGuestViewController view1=(TopicShareGuestViewController)this.activity;
        View view2=(View)this.target;
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior)this.sheet;
        Intrinsics.checkNotNullParameter(view,"<unused var>");
        // Each time insets arrive, the height is adjusted before the translation is cleared; the
        // insets are returned unchanged.
        UiHelper.adjustSheetHeight(view1,view2,sheetBehavior);
        UiHelper.clearTranslationWhenExpanded(sheetBehavior,view2);
        return windowInsets;
    }
}
