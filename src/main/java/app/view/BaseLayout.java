package app.view;

import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * Constraint layout base; NONE is the constant zero.
 */
public abstract class BaseLayout extends ConstraintLayout {
   public static final int NONE;

   static {
      NONE = 0;
   }

   protected BaseLayout() {
      super(null);
   }
}
