/*
 * Acts on the choice in a version-update dialog. A store update tries the store apps listed for
 * its channel and falls back to an in-app download when none opens; a web update starts that
 * download directly. Downloads run as a DownloadCoroutine launched in the manager's scope with a
 * VersionInfo built from the web download and the forced flag.
 */
package app.campus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.store.StoreLink;
import app.store.StoreLinks;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VersionUpdateClickListener implements DialogInterface.OnClickListener {
   public final ShareUtils update;
   public final Activity activity;
   /**
    * Fallback download for store updates; may be null.
    */
   public final WebDownload webDownload;
   public final VersionUpdateManager manager;
   public final boolean forced;

   public VersionUpdateClickListener(ShareUtils update, Activity activity, WebDownload webDownload, VersionUpdateManager manager, boolean forced) {
      this.update = update;
      this.activity = activity;
      this.webDownload = webDownload;
      this.manager = manager;
      this.forced = forced;
   }

   /**
    * The button index is not read; every click takes the same path.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ShareUtils update = this.update;
      VersionUpdateManager manager = this.manager;
      boolean isStoreUpdate = update instanceof Store;
      kotlinx.coroutines.CoroutineScope scope = manager.scope;
      boolean forced = this.forced;
      if (isStoreUpdate) {
         Object storeLinks = StoreLinks.channels;
         Store storeUpdate = (Store) update;
         Context context = this.activity;
         String channelKey = storeUpdate.channelKey;
         Object channelMap = StoreLinks.channels;
         // Locale.ROOT keeps the lookup key independent of the device language.
         String key = channelKey.toLowerCase(Locale.ROOT);
         List links = (List) ((Map) channelMap).get(key);
         if (links != null) {
            // tries each store app for the channel until one opens
            for (StoreLink link : (List<StoreLink>) links) {
               try {
                  // Each intent is bound to one store package; if that app is missing,
                  // startActivity throws, the error is swallowed and the next link is tried.
                  Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link.uri));
                  intent.setPackage(link.packageName);
                  context.startActivity(intent);
                  return;
               } catch (Throwable ignored) {}
            }
         }
         WebDownload download = this.webDownload;
         // When no store opened and there is no fallback, the click ends with nothing launched.
         if (download != null) {
            Log.w("VersionUpdate", "商店未打开，改用 web.extra 下载");
            VersionInfo info = new VersionInfo(download.displayVersion, download.apkUrl, download.message, forced);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadCoroutine(manager, info, null));
         }
      } else {
         if (!(update instanceof WebDownload)) {
            // Any update type other than Store or WebDownload throws.
            throw new kotlin.NoWhenBranchMatchedException();
         }

         WebDownload download = (WebDownload) update;
         VersionInfo info = new VersionInfo(download.displayVersion, download.apkUrl, download.message, forced);
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadCoroutine(manager, info, null));
      }

   }
}
