package app.view;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.host.ViewHost;

/**
 * Constraint layout that is also a ViewHost; NONE is the constant zero.
 */
public abstract class BaseLayout extends ConstraintLayout implements ViewHost {
   public static final int NONE;

   static {
      NONE = 0;
   }

   protected BaseLayout() {
      super(null);
   }
}
