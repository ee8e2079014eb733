/*
 * Receives either the claim status or a Boolean status for the profile, writes it into shared Refs
 * and posts a ProfileBindRunnable to the UI thread. The constructor sets the type: the one taking
 * an ObjectRef first gives type 0 for a ClaimStatus, the one taking a BooleanRef first gives type
 * 1 for a Boolean, so swapping those arguments changes the branch. Fields change role with the
 * type, and each post reorders them so that the flag just set sits where ProfileItemsCallback
 * passes its claims flag (type 0) or status flag (type 1).
 */
package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.campus.ClaimStatus;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileStateCallback implements kotlin.jvm.functions.Function1 {

    public final int type;

    /**
     * Type 0 sets it true once claims arrive; type 1 stores the Boolean received in it.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef resultFlag;

    /**
     * Type 1 sets it true once the Boolean arrives; type 0 passes it in the first slot, where
     * ProfileItemsCallback passes its items flag.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef doneFlag;

    public final ProfileViewController controller;

    public final kotlin.jvm.internal.Ref.BooleanRef pendingFlag;

    public final kotlin.jvm.internal.Ref.BooleanRef waitingFlag;

    public final kotlin.jvm.internal.Ref.ObjectRef claimsRef;

    public final kotlin.jvm.internal.Ref.ObjectRef itemsRef;

    public ProfileStateCallback(kotlin.jvm.internal.Ref.BooleanRef resultFlag, kotlin.jvm.internal.Ref.BooleanRef doneFlag, ProfileViewController profileViewController, kotlin.jvm.internal.Ref.BooleanRef pendingFlag, kotlin.jvm.internal.Ref.BooleanRef waitingFlag, kotlin.jvm.internal.Ref.ObjectRef claimsRef, kotlin.jvm.internal.Ref.ObjectRef itemsRef) {
        this.type = 1;
        this.resultFlag = resultFlag;
        this.doneFlag = doneFlag;
        this.controller = profileViewController;
        this.pendingFlag = pendingFlag;
        this.waitingFlag = waitingFlag;
        this.claimsRef = claimsRef;
        this.itemsRef = itemsRef;
    }

    public ProfileStateCallback(kotlin.jvm.internal.Ref.ObjectRef claimsRef, kotlin.jvm.internal.Ref.BooleanRef resultFlag, ProfileViewController profileViewController, kotlin.jvm.internal.Ref.BooleanRef doneFlag, kotlin.jvm.internal.Ref.BooleanRef pendingFlag, kotlin.jvm.internal.Ref.BooleanRef waitingFlag, kotlin.jvm.internal.Ref.ObjectRef itemsRef) {
        this.type = 0;
        this.claimsRef = claimsRef;
        this.resultFlag = resultFlag;
        this.controller = profileViewController;
        this.doneFlag = doneFlag;
        this.pendingFlag = pendingFlag;
        this.waitingFlag = waitingFlag;
        this.itemsRef = itemsRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ClaimStatus claimStatus = (ClaimStatus) obj;
                int initialValue = ProfileViewController.initialValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Object items;
                if (claimStatus != null) {
                    items = claimStatus.items;
                } else {
                    items = null;
                }
                // A null status or null items stores kotlin.collections.EmptyList.INSTANCE instead of null.
                this.claimsRef.element = items == null ? kotlin.collections.EmptyList.INSTANCE : items;
                // Marked loaded even for a null status, so the bind sees claims as present with an
                // empty list.
                this.resultFlag.element = true;
                // Bind type 1, with doneFlag in the items slot and resultFlag in the claims slot.
                this.controller.runOnUiThread(new ProfileBindRunnable(this.doneFlag, this.resultFlag, this.pendingFlag, this.controller, this.waitingFlag, this.claimsRef, this.itemsRef, 1));
                break;
            default:
                // obj must be a non-null Boolean; unboxing null throws NullPointerException.
                boolean booleanValue = (Boolean) obj;
                int initialValue2 = ProfileViewController.initialValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.resultFlag.element = booleanValue;
                this.doneFlag.element = true;
                // Bind type 0, with doneFlag in the status-flag slot and resultFlag in the
                // status-value slot.
                this.controller.runOnUiThread(new ProfileBindRunnable(this.pendingFlag, this.waitingFlag, this.doneFlag, this.controller, this.resultFlag, this.claimsRef, this.itemsRef, 0));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
