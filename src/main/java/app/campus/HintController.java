/*
 * Serves two separate roles depending on which constructor built it: showing and auto-hiding a
 * hint TextView, or launching an image picker from an activity. The three fields are reused with
 * different runtime types in each role, and methods cast them back. So showText and hide only work
 * on the TextView instance, and launchPhotoPicker only works on the activity instance. In hint
 * mode, pendingTask tracks the single scheduled hide so that a newer call can cancel it.
 */
package app.campus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class HintController {
   /**
    * Holds the activity in picker mode and the TextView in hint mode; KeyEvent.Callback is a
    * common supertype of both.
    */
   public final KeyEvent.Callback view;
   /**
    * Picker mode: the fallback launcher for legacy intents. Hint mode: the currently scheduled
    * hide runnable, or null.
    */
   public Object pendingTask;
   /**
    * Picker mode: the launcher for PickVisualMediaRequest. Hint mode: a main-looper Handler used
    * to post and cancel the delayed hide.
    */
   public final Object handler;

   public HintController(AppCompatActivity activity, ActivityResultLauncher imagesLauncher, ActivityResultLauncher fallbackLauncher) {
      this.view = activity;
      this.pendingTask = fallbackLauncher;
      this.handler = imagesLauncher;
   }

   /**
    * Binding the handler to the main looper makes the delayed hide run on the UI thread, whichever
    * thread builds this.
    */
   public HintController(TextView view) {
      Handler mainthreadhandler = new Handler(Looper.getMainLooper());
      this.view = view;
      this.pendingTask = null;
      this.handler = mainthreadhandler;
   }

   public void showText(String text, boolean immediate) {
      Intrinsics.checkNotNullParameter(text, "text");
      DelayedViewAction runnable = (DelayedViewAction)this.pendingTask;
      Handler hideDelayHandler = (Handler)this.handler;
      // Cancels any earlier scheduled hide first, so a hide queued for old text cannot remove the
      // new text early.
      if (runnable != null) {
         hideDelayHandler.removeCallbacks(runnable);
      }

      TextView tv = (TextView)this.view;
      tv.setText(text);
      // Stops a running fade so that the alpha set next is not overwritten by an older animation.
      tv.animate().cancel();
      tv.setVisibility(0);
      if (immediate) {
         tv.setAlpha(1.0F);
      } else {
         tv.setAlpha(0.0F);
         tv.animate().alpha(1.0F).setDuration(250L).start();
      }

      // Text shown at full opacity is hidden again after a delay; faded-in text stays.
      if (immediate) {
         // The new runnable replaces pendingTask so that a later showText or hide can cancel it.
         // For example, two immediate calls 1000 ms apart leave the text visible until 1500 ms
         // after the second call.
         runnable = new DelayedViewAction(this, 0);
         this.pendingTask = runnable;
         hideDelayHandler.postDelayed(runnable, 1500L);
      }
   }

   /**
    * Safe to call when nothing is pending; it always leaves the view transparent and GONE, with no
    * scheduled task.
    */
   public void hide() {
      DelayedViewAction runnable = (DelayedViewAction)this.pendingTask;
      if (runnable != null) {
         ((Handler)this.handler).removeCallbacks(runnable);
      }

      // Clearing the reference means a later showText will not try to remove a runnable that is
      // already cancelled.
      this.pendingTask = null;
      TextView tv = (TextView)this.view;
      tv.animate().cancel();
      tv.setAlpha(0.0F);
      tv.setVisibility(8);
   }

   /**
    * Tries the pickers in order: the system picker (API 33+, or 30+ when android.os.ext.SdkExtensions.getExtensionVersion(30) >= 2), the two
    * PICK_IMAGES actions if one resolves, then a legacy intent sent through the fallback launcher.
    */
   public void launchPhotoPicker() {
      AppCompatActivity activity = (AppCompatActivity)view;
      int sdk = Build.VERSION.SDK_INT;
      boolean hasSystemPicker = (sdk >= 33 || sdk >= 30 && android.os.ext.SdkExtensions.getExtensionVersion(30) >= 2);
      if (hasSystemPicker) {
         PickVisualMediaRequest input = new PickVisualMediaRequest.Builder()
                 .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
         ((ActivityResultLauncher)handler).launch(input);
         return;
      }

      Intent probe = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
      if (activity.getPackageManager().resolveActivity(probe, 0x110000) != null) {
         PickVisualMediaRequest input = new PickVisualMediaRequest.Builder()
                 .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
         ((ActivityResultLauncher)handler).launch(input);
         return;
      }

      probe = new Intent("com.google.android.gms.provider.action.PICK_IMAGES");
      if (activity.getPackageManager().resolveActivity(probe, 0x110000) != null) {
         PickVisualMediaRequest input = new PickVisualMediaRequest.Builder()
                 .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
         ((ActivityResultLauncher)handler).launch(input);
         return;
      }

      List packageNames = GalleryPackages.galleryPackageNames;
      Intent legacyIntent;
      // Any sdk of 33 or above has already returned through the system-picker branch before
      // reaching this point.
      if (sdk < 33) {
         Intent baseIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         baseIntent.addCategory("android.intent.category.DEFAULT");
         baseIntent.setType("image/*");
         Intrinsics.checkNotNullExpressionValue(baseIntent, "setType(...)");
         Iterator it = GalleryPackages.galleryPackageNames.iterator();

         // Prefer the first installed gallery app that can handle the pick intent.
         while(true) {
            // legacyIntent is reset to the unpackaged base intent on each pass. If no package
            // qualifies, the loop exits with the generic intent. Example: with packages [a, b], if
            // a is not installed and b is installed but resolves nothing, the result is
            // baseIntent.
            legacyIntent = baseIntent;
            if (!it.hasNext()) {
               break;
            }

            String pkg = (String)it.next();

            try {
               activity.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException exc) {
               continue;
            }

            // Copies the base intent before setting the package, so later iterations still start
            // from an intent with no package set.
            legacyIntent = new Intent(baseIntent).setPackage(pkg);
            Intrinsics.checkNotNullExpressionValue(legacyIntent, "setPackage(...)");
            if (legacyIntent.resolveActivity(activity.getPackageManager()) != null) {
               break;
            }
         }
      } else {
         legacyIntent = new Intent("android.provider.action.PICK_IMAGES");
         legacyIntent.putExtra("android.provider.extra.PICK_IMAGES_MAX", 1);
      }

      // The fallback launcher must accept a raw Intent, unlike the handler launcher, which takes
      // PickVisualMediaRequest.
      ActivityResultLauncher fallback = (ActivityResultLauncher)pendingTask;
      fallback.launch(legacyIntent);
   }
}
