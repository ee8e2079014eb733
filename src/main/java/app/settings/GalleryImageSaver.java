/*
 * Glide target that saves a loaded bitmap to the device's shared image collection. It inserts a
 * MediaStore row, writes the bitmap into that row as JPEG, then shows a success or failure toast
 * on the controller activity. Failing to get either a row or a stream counts as not saved.
 */
package app.settings;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.lordetor.qlb.pages.User.Setting.EnterpriseWeChatContactViewController;

import java.io.OutputStream;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryImageSaver extends com.bumptech.glide.request.target.CustomTarget {
   public final EnterpriseWeChatContactViewController controller;

   public GalleryImageSaver(EnterpriseWeChatContactViewController controller) {
      this.controller = controller;
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
      try {
         // The load must deliver a Bitmap, or this cast throws ClassCastException.
         Bitmap bitmap = (Bitmap) resource;
         ContentValues values = new ContentValues();
         values.put("_display_name", "exampleapp-enterprise-wechat.jpg");
         values.put("mime_type", "image/jpeg");
         // The relative_path column exists only from API 29, so older versions insert without it.
         if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", "Pictures/ExampleApp");
         }

         Context context = this.controller;
         // insert returns null when no row could be created, which leads to the failure toast.
         Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         boolean saved;
         if (uri != null) {
            OutputStream stream = context.getContentResolver().openOutputStream(uri);
            Boolean compressed = null;
            if (stream != null) {
               try {
                  // Quality is 95 of 100; compress returns false when the bitmap could not be
                  // written.
                  compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
               } catch (Throwable error) {
                  try {
                     throw error;
                  } finally {
                     com.bumptech.glide.b_2.h(stream, error);
                  }
               }

               com.bumptech.glide.b_2.h(stream, null);
            }

            // compressed stays null when no stream was opened, and areEqual treats that as not
            // saved.
            saved = Intrinsics.areEqual(compressed, Boolean.TRUE);
         } else {
            saved = false;
         }

         AppUtils.showToast(context, saved ? "二维码已保存到相册" : "保存失败，请稍后重试", 900L, saved ? MessageType.SUCCESS : MessageType.ERROR);
      } catch (Throwable undeclared) {
         // Checked exceptions such as FileNotFoundException from openOutputStream are rethrown as
         // they are, though onResourceReady declares none.
         throw sneakyThrow(undeclared);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
