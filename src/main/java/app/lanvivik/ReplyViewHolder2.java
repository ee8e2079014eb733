/*
 * Holds the views of one reply row for a RecyclerView, found once in the constructor, plus mutable
 * state that binding code fills in later. Most lookups are checked, so a layout missing one of
 * those ids fails at construction; the reply container and the three cover views are not checked
 * and may be null. The header, message, action and extra fields and bannerLogo are aliases of
 * views already found, so changing one changes the row view it points at.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Lanvivik.GuestSwipeHintWingView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only cursor, selectedIndex and bannerLogo among the non-final fields get starting values in the
 * constructor.
 */
public final class ReplyViewHolder2 extends RecyclerView.ViewHolder {
   public final ImageView avatarView;
   public final TextView nameView;
   public final TextView timeView;
   public final TextView textView;
   public final ImageButton menuButton;
   public final ViewStub imageStub;
   public final View footerView;
   public final TextView countView;
   public final ImageButton likeButton;
   public final View likeContainer;
   public final ImageButton shareButton;
   public final View replyContainer;
   public final ProgressBar loadingBar;
   public final ProgressBar moreLoadingBar;
   public final View bottomView;
   /**
    * These start null, false or 0 until the holder is bound.
    */
   public RecyclerView recyclerView;
   public LanvivikMessageAdapter adapter;
   public Object holderHelper;
   public ScrollJankListener listener;
   public Object itemState;
   public RecyclerView.Adapter actionRunnable;
   public Object actionHandler;
   public int position;
   public String replyId;
   public String replyName;
   public String replyText;
   public Integer count;
   public String cursor;
   public boolean selected;
   public boolean expanded;
   public View contentView;
   public int selectedIndex;
   /** The cover shown over the page before its messages (coverView), its background and title. */
   public final View coverView;
   public final View flipBackground;
   public final View flipMeta;
   /** The row parts hidden while a page loads behind the cover. */
   public final View headerView;
   public final View messageView;
   public final View actionView;
   public final View extraView;
   public boolean coverHidden;
   /** Set when the bound page no longer matches its topic's data. */
   public boolean stale;
   /** The banner of the page: the cuid its title belongs to, its logo, whether it is open. */
   public Integer bannerTitle;
   public View bannerLogo;
   public boolean open;

   public ReplyViewHolder2(View itemView) {
      super(itemView);
      // Each checked lookup throws with the message "findViewById(...)" when the id is absent, and
      // the cast throws when the view has another type.
      View found = itemView.findViewById(2131296496);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.avatarView = (ImageView)found;
      found = itemView.findViewById(2131296500);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.nameView = (TextView)found;
      found = itemView.findViewById(2131296497);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.timeView = (TextView)found;
      found = itemView.findViewById(2131296499);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.textView = (TextView)found;
      found = itemView.findViewById(2131296498);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.menuButton = (ImageButton)found;
      found = itemView.findViewById(2131296716);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.imageStub = (ViewStub)found;
      found = itemView.findViewById(2131296476);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.footerView = found;
      found = itemView.findViewById(2131296475);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.countView = (TextView)found;
      found = itemView.findViewById(2131296473);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.likeButton = (ImageButton)found;
      found = itemView.findViewById(2131296466);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.likeContainer = found;
      found = itemView.findViewById(2131296467);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.shareButton = (ImageButton)found;
      // Unchecked, so replyContainer is null when the layout lacks this view and callers must test
      // it.
      this.replyContainer = itemView.findViewById(2131296480);
      TextView permissionView = (TextView)itemView.findViewById(2131296477);
      GuestSwipeHintWingView permissionLeftWing = (GuestSwipeHintWingView)itemView.findViewById(2131296478);
      GuestSwipeHintWingView permissionRightWing = (GuestSwipeHintWingView)itemView.findViewById(2131296479);
      found = itemView.findViewById(2131296470);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.loadingBar = (ProgressBar)found;
      found = itemView.findViewById(2131296713);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.moreLoadingBar = (ProgressBar)found;
      found = itemView.findViewById(2131296452);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.bottomView = found;
      // Looked up by named ids and left unchecked, so each of the three cover views may be null.
      this.coverView = itemView.findViewById(com.lordetor.qlb.R.id.coverView);
      this.flipBackground = itemView.findViewById(com.lordetor.qlb.R.id.coverBackgroundImageView);
      this.flipMeta = itemView.findViewById(com.lordetor.qlb.R.id.coverTitleLabel);
      // These reuse views found above rather than new lookups, so hiding headerView hides the
      // avatar.
      this.headerView = this.avatarView;
      this.messageView = this.textView;
      this.actionView = this.likeContainer;
      this.extraView = this.bottomView;
      // bannerLogo starts as the menu button but is not final and can be pointed elsewhere.
      this.bannerLogo = this.menuButton;
      // cursor starts empty rather than null, so it can be read before the first load.
      this.cursor = "";
      // -1 is below any list index, so no item counts as selected at first.
      this.selectedIndex = -1;
   }
}
