/*
 * Reacts to content changes by reading the secure setting EXTREME_POWER_MODE_ENABLE, logging what
 * it found and then calling one of two methods on the push service. The handler given to the
 * constructor goes to ContentObserver, which uses it to deliver onChange.
 */
package app.push;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.xiaomi.push.service.XMPushService;

public final class ExtremePowerModeObserver extends ContentObserver {
   public final XMPushService service;

   public ExtremePowerModeObserver(XMPushService service, Handler handler) {
      super(handler);
      this.service = service;
   }

   @Override
   public final void onChange(boolean selfChange) {
      super.onChange(selfChange);
      int serviceFlag = XMPushService.p;
      XMPushService service = this.service;
      // The setting is read only when the service's package name equals this constant; under any
      // other package the mode always counts as off.
      boolean isSystemPush = "com.xiaomi.xmsf".equals(service.getPackageName());
      boolean disabled = false;
      boolean extremePowerMode = false;
      if (isSystemPush) {
         // A missing setting defaults to 0, and only the value 1 turns the mode on, so 0 or 2 both
         // lead to m(true).
         int setting = Settings.Secure.getInt(service.getContentResolver(), "EXTREME_POWER_MODE_ENABLE", 0);
         extremePowerMode = disabled;
         if (setting == 1) {
            extremePowerMode = true;
         }
      }

      StringBuilder builder = new StringBuilder();
      builder.append("ExtremePowerMode:");
      builder.append(extremePowerMode);
      Logger2.info(builder.toString());
      if (extremePowerMode) {
         service.i(new CommentPanel(service, 23));
      } else {
         service.m(true);
      }

   }
}
