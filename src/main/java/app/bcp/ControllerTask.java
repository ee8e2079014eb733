/*
 * Wraps one deferred call on a Bcp0Controller as a Runnable: the constructor captures the
 * controller, the text and the kind, and run later dispatches on kind to either
 * clearQualifyRequest or AppUtils.showMessage with 1500 and an info type.
 */
package app.bcp;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

public final class ControllerTask implements Runnable {
   public final int kind;
   public final Bcp0Controller controller;
   public final String text;

   /**
    * Here kind is the last argument but the first field; only the value 0 is treated specially.
    */
   public ControllerTask(Bcp0Controller controller, String text, int kind) {
      this.kind = kind;
      this.controller = controller;
      this.text = text;
   }

   @Override
   public final void run() {
      String text = this.text;
      Bcp0Controller controller = this.controller;
      // Kind 0 handles the request id, any other kind shows the text as a message
      switch (kind) {
         case 0: {
            controller.clearQualifyRequest(text);
            return;
         }
         default: {
            AppUtils.showMessage(controller, text, 1500L, MessageType.INFO);
            return;
         }
      }
   }
}
