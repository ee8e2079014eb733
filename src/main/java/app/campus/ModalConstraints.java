/*
 * Supplies the ConstraintSet rules for a publish-mode modal, one block per step value. Each block
 * is invoked as a Function2 with a ConstraintSet and a Context, and returns Unit. Each instance
 * holds a modal and a step, and invoke() switches on the step to wire one view of the modal: the
 * content panel (0), the close button (1), the title (2), the description label (3), the options
 * container (4), the image-mode button (5) and, for any other step, the text-mode button. Later
 * blocks anchor to views that earlier blocks place, and each block reads its sizes from the
 * modal's own context.
 */
package app.campus;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.constraintlayout.widget.ConstraintSet;
import app.util.Intrinsics;

/**
 * One class serves all blocks. The step given at construction fixes which block an instance
 * applies on every call.
 */
public final class ModalConstraints implements Function2 {
    /**
     * Steps 0 to 5 pick their own case. Any other value, negative ones included, falls to the
     * text-mode button block.
     */
    public final int step;
    /**
     * The modal whose view fields are read on each call. They are read at call time rather than
     * captured, so the values set by the time invoke() runs are the ones used.
     */
    public final PublishModeModal layout;


    public ModalConstraints(PublishModeModal modal, int step) {
        this.step = step;
        this.layout = modal;
    }

    /**
     * Both arguments arrive untyped. The first is cast to ConstraintSet and the second to Context
     * before the switch, so a caller passing other types fails with ClassCastException before any
     * case runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = step;
        ConstraintSet constraintSet = (ConstraintSet) obj;
        Context context = (Context) obj2;
        // Side constants follow ConstraintSet: 3 is TOP, 4 is BOTTOM, 6 is START, 7 is END, and
        // target id 0 is PARENT_ID. Sizes written as widthPixels × N / 750 scale a 750-unit design
        // width to the screen width in pixels, truncated by the int cast.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                // Every view field is checked before use. A null one throws through
                // throwUninitializedPropertyAccessException with the name given, so the following
                // throw null is never reached.
                View view = this.layout.modalContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                // The panel is pinned to the parent's top and bottom with no margin, which centers
                // it vertically under its fixed height. Its start and end take a 40/750 width
                // margin: on a 1080-pixel-wide screen, 1080 × 40 / 750 = 57.6, cast to 57 pixels.
                constraintSet.connect(view.getId(), 3, 0, 3, 0);
                int id = view.getId();
                // Sizes come from the modal's context, fetched anew for each measurement. The
                // context argument to invoke() is checked for null but never read.
                Context context2 = layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                constraintSet.connect(id, 6, 0, 6, (int) (context2.getResources().getDisplayMetrics().widthPixels * 40.0f / 750.0f));
                int id2 = view.getId();
                Context context3 = layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                constraintSet.connect(id2, 7, 0, 7, (int) (context3.getResources().getDisplayMetrics().widthPixels * 40.0f / 750.0f));
                constraintSet.connect(view.getId(), 4, 0, 4, 0);
                int id3 = view.getId();
                Context context4 = layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                // Height is 670/750 of the screen width, not of its height, so on the same
                // 1080-pixel screen it is 964 pixels (964.8 truncated).
                constraintSet.constrainHeight(id3, (int) (context4.getResources().getDisplayMetrics().widthPixels * 670.0f / 750.0f));
                // Every case returns Unit.INSTANCE, the value a Kotlin Function2 returning Unit is
                // expected to give.
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                // Besides the close button, this block reads modalTitle and modalContainer, so all
                // three fields must be set before step 1 runs.
                View view2 = this.layout.closeButton;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                    throw null;
                }
                int id4 = view2.getId();
                PublishModeModal publishModeModal = this.layout;
                View view3 = publishModeModal.modalTitle;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalTitle");
                    throw null;
                }
                // Tying the close button's top to the title's top and its bottom to the title's
                // bottom centers the button vertically on the title row.
                constraintSet.connect(id4, 3, view3.getId(), 3);
                int id5 = view2.getId();
                PublishModeModal publishModeModal2 = this.layout;
                View view4 = publishModeModal2.modalTitle;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalTitle");
                    throw null;
                }
                constraintSet.connect(id5, 4, view4.getId(), 4);
                View view5 = this.layout.closeButton;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                    throw null;
                }
                int id6 = view5.getId();
                View view6 = this.layout.modalContainer;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id7 = view6.getId();
                Context context5 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                // The button's end sits 48/750 of the width inside the panel's end edge, which is
                // 69 pixels at 1080 wide (69.12 truncated).
                constraintSet.connect(id6, 7, id7, 7, (int) (context5.getResources().getDisplayMetrics().widthPixels * 48.0f / 750.0f));
                View view7 = this.layout.closeButton;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                    throw null;
                }
                int id8 = view7.getId();
                Context context6 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                // Width and height use the same 80/750 value, which makes the button square: 115
                // by 115 pixels at 1080 wide.
                constraintSet.constrainWidth(id8, (int) (context6.getResources().getDisplayMetrics().widthPixels * 80.0f / 750.0f));
                View view8 = this.layout.closeButton;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                    throw null;
                }
                int id9 = view8.getId();
                Context context7 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                constraintSet.constrainHeight(id9, (int) (context7.getResources().getDisplayMetrics().widthPixels * 80.0f / 750.0f));
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                // Only the title and the content panel are read in this block.
                View view9 = this.layout.modalTitle;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalTitle");
                    throw null;
                }
                int id10 = view9.getId();
                View view10 = this.layout.modalContainer;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id11 = view10.getId();
                Context context8 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
                // The title's top sits 50/750 of the width below the top of the content panel,
                // which is 72 pixels at 1080 wide.
                constraintSet.connect(id10, 3, id11, 3, (int) (context8.getResources().getDisplayMetrics().widthPixels * 50.0f / 750.0f));
                View view11 = this.layout.modalTitle;
                if (view11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalTitle");
                    throw null;
                }
                int id12 = view11.getId();
                View view12 = this.layout.modalContainer;
                if (view12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                // Linking both start and end to the panel with no margins centers the title
                // horizontally within it.
                constraintSet.connect(id12, 6, view12.getId(), 6);
                View view13 = this.layout.modalTitle;
                if (view13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalTitle");
                    throw null;
                }
                int id13 = view13.getId();
                View view14 = this.layout.modalContainer;
                if (view14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                constraintSet.connect(id13, 7, view14.getId(), 7);
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                // The description label is placed against both the panel and the title, so this
                // block needs all three fields.
                View view15 = this.layout.descriptionLabel;
                if (view15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                int id14 = view15.getId();
                View view16 = this.layout.modalContainer;
                if (view16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id15 = view16.getId();
                Context context9 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                // The side margins and the top gap pass design value 40 through
                // ShareUtils.designToPx rather than the inline widthPixels formula used in the
                // other steps.
                constraintSet.connect(id14, 6, id15, 6, (int) ShareUtils.designToPx(context9, 40.0f));
                View view17 = this.layout.descriptionLabel;
                if (view17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                int id16 = view17.getId();
                View view18 = this.layout.modalContainer;
                if (view18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id17 = view18.getId();
                Context context10 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
                constraintSet.connect(id16, 7, id17, 7, (int) ShareUtils.designToPx(context10, 40.0f));
                View view19 = this.layout.descriptionLabel;
                if (view19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                int id18 = view19.getId();
                View view20 = this.layout.modalTitle;
                if (view20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalTitle");
                    throw null;
                }
                int id19 = view20.getId();
                Context context11 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
                // The label's top hangs off the title's bottom, so its vertical place depends on
                // the title placed in step 2.
                constraintSet.connect(id18, 3, id19, 4, (int) ShareUtils.designToPx(context11, 40.0f));
                View view21 = this.layout.descriptionLabel;
                if (view21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                int id20 = view21.getId();
                Context context12 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
                // Only the width is fixed, at 590 design units. With its two 40-unit side margins,
                // the label spans 670 design units in all.
                constraintSet.constrainWidth(id20, (int) ShareUtils.designToPx(context12, 590.0f));
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View view22 = this.layout.modalOptionsContainer;
                if (view22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                int id21 = view22.getId();
                View view23 = this.layout.descriptionLabel;
                if (view23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                int id22 = view23.getId();
                Context context13 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
                // The options container's top links to the description's bottom, and its bottom
                // links to the panel's bottom. Both of these vertical margins are negative design
                // values, -40 and -16, passed through designToPx like the positive ones.
                constraintSet.connect(id21, 3, id22, 4, (int) ShareUtils.designToPx(context13, -40.0f));
                View view24 = this.layout.modalOptionsContainer;
                if (view24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                int id23 = view24.getId();
                View view25 = this.layout.modalContainer;
                if (view25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id24 = view25.getId();
                Context context14 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context14, "getContext(...)");
                // Its 40-unit start and end insets match the description label's, so the container
                // and the label share the same horizontal edges.
                constraintSet.connect(id23, 6, id24, 6, (int) ShareUtils.designToPx(context14, 40.0f));
                View view26 = this.layout.modalOptionsContainer;
                if (view26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                int id25 = view26.getId();
                View view27 = this.layout.modalContainer;
                if (view27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id26 = view27.getId();
                Context context15 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context15, "getContext(...)");
                constraintSet.connect(id25, 7, id26, 7, (int) ShareUtils.designToPx(context15, 40.0f));
                View view28 = this.layout.modalOptionsContainer;
                if (view28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                int id27 = view28.getId();
                View view29 = this.layout.modalContainer;
                if (view29 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalContent");
                    throw null;
                }
                int id28 = view29.getId();
                Context context16 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context16, "getContext(...)");
                constraintSet.connect(id27, 4, id28, 4, (int) ShareUtils.designToPx(context16, -16.0f));
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                // Only the image-mode button and the options container are read in this block.
                View view30 = this.layout.imageModeButton;
                if (view30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageModeButton");
                    throw null;
                }
                int id29 = view30.getId();
                View view31 = this.layout.modalOptionsContainer;
                if (view31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                // The button's top is tied to the container's top with no margin. Its equal start
                // and end links then center it horizontally.
                constraintSet.connect(id29, 3, view31.getId(), 3);
                View view32 = this.layout.imageModeButton;
                if (view32 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageModeButton");
                    throw null;
                }
                int id30 = view32.getId();
                View view33 = this.layout.modalOptionsContainer;
                if (view33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                constraintSet.connect(id30, 6, view33.getId(), 6);
                View view34 = this.layout.imageModeButton;
                if (view34 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageModeButton");
                    throw null;
                }
                int id31 = view34.getId();
                View view35 = this.layout.modalOptionsContainer;
                if (view35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                constraintSet.connect(id31, 7, view35.getId(), 7);
                View view36 = this.layout.imageModeButton;
                if (view36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageModeButton");
                    throw null;
                }
                int id32 = view36.getId();
                Context context17 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context17, "getContext(...)");
                // The button is 368/750 wide and 92/750 tall, both taken from the screen width:
                // 529 by 132 pixels at 1080 wide (529.92 and 132.48 truncated).
                constraintSet.constrainWidth(id32, (int) (context17.getResources().getDisplayMetrics().widthPixels * 368.0f / 750.0f));
                View view37 = this.layout.imageModeButton;
                if (view37 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageModeButton");
                    throw null;
                }
                int id33 = view37.getId();
                Context context18 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context18, "getContext(...)");
                constraintSet.constrainHeight(id33, (int) (context18.getResources().getDisplayMetrics().widthPixels * 92.0f / 750.0f));
                return Unit.INSTANCE;
            // Any step other than 0 to 5 lands here and lays out the text-mode button.
            default:
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View view38 = this.layout.textModeButton;
                if (view38 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textModeButton");
                    throw null;
                }
                int id34 = view38.getId();
                View view39 = this.layout.imageModeButton;
                if (view39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageModeButton");
                    throw null;
                }
                int id35 = view39.getId();
                Context context19 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context19, "getContext(...)");
                // The text-mode button's top sits 50/750 of the width below the image-mode
                // button's bottom, which is 72 pixels at 1080 wide, so the two buttons stack.
                constraintSet.connect(id34, 3, id35, 4, (int) (context19.getResources().getDisplayMetrics().widthPixels * 50.0f / 750.0f));
                View view40 = this.layout.textModeButton;
                if (view40 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textModeButton");
                    throw null;
                }
                int id36 = view40.getId();
                View view41 = this.layout.modalOptionsContainer;
                if (view41 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                // The button is centered in the options container the same way as the image-mode
                // button.
                constraintSet.connect(id36, 6, view41.getId(), 6);
                View view42 = this.layout.textModeButton;
                if (view42 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textModeButton");
                    throw null;
                }
                int id37 = view42.getId();
                View view43 = this.layout.modalOptionsContainer;
                if (view43 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalOptionsContainer");
                    throw null;
                }
                constraintSet.connect(id37, 7, view43.getId(), 7);
                View view44 = this.layout.textModeButton;
                if (view44 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textModeButton");
                    throw null;
                }
                int id38 = view44.getId();
                Context context20 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context20, "getContext(...)");
                // It reuses the 368 by 92 design size, so both mode buttons come out the same
                // size.
                constraintSet.constrainWidth(id38, (int) (context20.getResources().getDisplayMetrics().widthPixels * 368.0f / 750.0f));
                View view45 = this.layout.textModeButton;
                if (view45 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textModeButton");
                    throw null;
                }
                int id39 = view45.getId();
                Context context21 = this.layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context21, "getContext(...)");
                constraintSet.constrainHeight(id39, (int) (context21.getResources().getDisplayMetrics().widthPixels * 92.0f / 750.0f));
                return Unit.INSTANCE;
        }
    }
}
