/*
 * Three no-argument actions for the profile cover editor, chosen by kind: 0 closes the editor, 1
 * opens the photo picker, and any other kind returns the current user id.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;

import app.campus.AppUtils;
import app.campus.HintController;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileCoverAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final ProfileCoverEditor editor;

   public ProfileCoverAction(ProfileCoverEditor editor, int kind) {
      this.kind = kind;
      this.editor = editor;
   }

   @Override
   public final Object invoke() {
      ProfileCoverEditor editor = this.editor;
      switch (this.kind) {
         case 0: {
            int defaultValue = ProfileCoverEditor.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(editor, "this$0");
            editor.finish();
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            int defaultValue = ProfileCoverEditor.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(editor, "this$0");
            // The picker opens only when the editor is neither loading nor resumed; otherwise the
            // call does nothing.
            if (!editor.loading && !editor.resumed) {
               HintController picker = editor.imagePicker;
               // An unset imagePicker throws UninitializedPropertyAccessException.
               if (picker == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("picker");
                  throw null;
               }

               picker.launchPhotoPicker();
            }

            return kotlin.Unit.INSTANCE;
         }
         default: {
            int defaultValue = ProfileCoverEditor.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(editor, "this$0");
            String userId = AppUtils.getUserId(editor);
            // A missing user id yields an empty string, so this kind never returns null.
            return userId == null ? "" : userId;
         }
      }
   }
}
