/*
 * Routes clicks on a ProfileMenuView button to one of the menu's callbacks, chosen by kind: 0
 * calls the blocklist callback and any other value calls the report callback.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ProfileClickListener implements View.OnClickListener {
   public final int kind;
      public final ProfileMenuView menu;

      public ProfileClickListener(final ProfileMenuView menu, final int n) {
         super();
          this.kind = n;
          this.menu = menu;
      }


   @Override
   public void onClick(final View view) {
       // The callback is fetched at click time, so one set after the listener was attached still
       // fires; a null callback makes the click do nothing.
       switch (this.kind) {
           case 0:
               ProfileMenuView profileMenu = this.menu;
           {
               final kotlin.jvm.functions.Function0 onBlocklistTapped = profileMenu
                       .getOnBlocklistTapped();
               if (onBlocklistTapped != null) {
                   onBlocklistTapped.invoke();
               }
               break;
           }
           default:
               profileMenu = this.menu;
           {
               final kotlin.jvm.functions.Function0 onReportTapped = profileMenu
                       .getOnReportTapped();
               if (onReportTapped != null) {
                   onReportTapped.invoke();
               }
           }
           break;
       }
   }
}
