/*
 * Applies a Boolean argument to its ImageCheckViewHolder in a way chosen by kind: storing it in
 * checked, repainting an AvatarItemHolder background, or reporting the holder's position and the
 * value through onCheckChanged.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanSetter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ImageCheckViewHolder owner;

    public BooleanSetter(ImageCheckViewHolder imageCheckViewHolder, int kind) {
        this.kind = kind;
        this.owner = imageCheckViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ImageCheckViewHolder imageCheckViewHolder = this.owner;
        // A null or non-Boolean argument throws here before any kind runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(imageCheckViewHolder, "this$0");
                imageCheckViewHolder.checked = booleanValue;
                break;
            case 1:
                // Kind 1 requires the owner to be an AvatarItemHolder; any other holder fails with
                // ClassCastException.
                AvatarItemHolder avatarItemHolder = (AvatarItemHolder) imageCheckViewHolder;
                Intrinsics.checkNotNullParameter(avatarItemHolder, "this$0");
                avatarItemHolder.applyCheckedBackground(booleanValue);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(imageCheckViewHolder, "this$0");
                // When the holder has no position, the change is dropped rather than reported.
                Number positionOrNull = imageCheckViewHolder.getPositionOrNull();
                if (positionOrNull != null) {
                    imageCheckViewHolder.onCheckChanged.invoke(Integer.valueOf(positionOrNull.intValue()), Boolean.valueOf(booleanValue));
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(imageCheckViewHolder, "this$0");
                imageCheckViewHolder.checked = booleanValue;
                break;
        }
        // Returns kotlin.Unit.INSTANCE for every kind.
        return kotlin.Unit.INSTANCE;
    }
}
