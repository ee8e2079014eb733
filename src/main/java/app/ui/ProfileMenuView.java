/*
 * Builds a vertical menu panel with two full-width action buttons above a white spacer, and
 * exposes settable callbacks for the buttons. Each button gets a ProfileClickListener that reads
 * the matching callback when tapped, so the page can set or replace callbacks at any time after
 * construction. The panel clips to a RoundedOutlineProvider outline, and its sizes are scaled from
 * design units to the screen.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.campus.ShareUtils;

import kotlin.jvm.functions.Function0;

public final class ProfileMenuView extends LinearLayout {
   public final LinearLayout contentLayout;
   public String currentUserId;
   public kotlin.jvm.functions.Function0 onBlocklistTapped;
   public kotlin.jvm.functions.Function0 onReportTapped;

   public ProfileMenuView(final ProfileViewController context) {
      super(context, null, 0);
      this.setOrientation(VERTICAL);
      this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
      //noinspection NewApi
      this.setClipToOutline(true);
      //noinspection NewApi
      this.setOutlineProvider(new RoundedOutlineProvider(0));
      final LinearLayout linearLayout = new LinearLayout(context);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));
      this.contentLayout = linearLayout;
      final View view = new View(this.getContext());
      view.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.white));
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The content layout is added first, so the
      // spacer added last sits below the buttons.
      this.addView(linearLayout, -1, -2);
      // The menu's two actions; each click hands on to the callback the page set.
      final Button reportButton = this.createMenuButton("举报");
      // Kind 1 sends this first button to the report callback, while kind 0 on the next button
      // sends it to the blocklist callback.
      reportButton.setOnClickListener(new ProfileClickListener(this, 1));
      linearLayout.addView(reportButton);
      final Button blockButton = this.createMenuButton("拉黑");
      blockButton.setOnClickListener(new ProfileClickListener(this, 0));
      linearLayout.addView(blockButton);
      Context context1;
      Resources resources;
      float baseHeight;
      int n;
      float f;
      float width;
      context1 = this.getContext();
      resources = context1.getResources();
      final int n2 = resources.getDisplayMetrics().widthPixels;
      baseHeight = 68;
      f = (float)n2 * baseHeight;
      width = (float)750;
      // The spacer height is 68 units of a 750-wide design, scaled to the screen width and
      // truncated. For example, a 1080-pixel-wide screen gives 1080 * 68 / 750 = 97.92, so 97.
      n = (int)(f / width);
      this.addView(view, -1, n);
   }

   /**
    * Every button is full width, with its height (114 design units) and text size (40 design
    * units) both converted through ShareUtils.
    */
   public final Button createMenuButton(final String text) {
      final Context context = this.getContext();
      final Button button = new Button(context);
      button.setText(text);
      button.setTextColor(ContextCompat.getColor(button.getContext(), android.R.color.holo_red_dark));
      button.setBackgroundColor(ContextCompat.getColor(button.getContext(), android.R.color.white));
      Context context2 = button.getContext();
      button.setTextSize(ShareUtils.designToSp(context2, 40.0F));
      int n;
      final Context context3 = button.getContext();
      n = (int) ShareUtils.designToPx(context3, 114f);
      button.setLayoutParams(new LinearLayout.LayoutParams(-1, n));
      return button;
   }

   public final String getCurrentUserId() {
      return this.currentUserId;
   }

   /**
    * Read by ProfileClickListener on every click, so the value current at tap time is the one
    * used.
    */
   public final kotlin.jvm.functions.Function0 getOnBlocklistTapped() {
      return this.onBlocklistTapped;
   }

   public final kotlin.jvm.functions.Function0 getOnReportTapped() {
      return this.onReportTapped;
   }

   /**
    * Setting null disables the action without detaching the button's listener.
    */
   public final void setOnBlocklistTapped(final kotlin.jvm.functions.Function0 onBlocklistTapped) {
      this.onBlocklistTapped = onBlocklistTapped;
   }

   public final void setOnReportTapped(final kotlin.jvm.functions.Function0 onReportTapped) {
      this.onReportTapped = onReportTapped;
   }
}
