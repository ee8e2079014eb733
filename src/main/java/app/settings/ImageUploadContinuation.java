/*
 * Coroutine body that reports a failed cover image upload on the cover background screen. Unless
 * the controller is loading, it clears the uploading flag, refreshes the adapter and shows a
 * two-second error toast.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageUploadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EditNtCoverBgViewController controller;

   public ImageUploadContinuation(EditNtCoverBgViewController controller, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.controller = controller;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new ImageUploadContinuation(this.controller, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
      // invoke makes a fresh instance and runs its body at once; the body never suspends, so Unit
      // is always returned.
      ImageUploadContinuation created = (ImageUploadContinuation) this.create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      created.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      com.bumptech.glide.c_2.Q(result);
      EditNtCoverBgViewController controller = this.controller;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // While loading is set, the uploading flag, the list and the toast are all left alone.
      if (controller.loading) {
         return unit;
      }

      controller.uploading = false;
      controller.refreshAdapter();
      AppUtils.showToast(controller, "图片上传失败，请重试", 2000L, MessageType.ERROR);
      return unit;
   }
}
