/*
 * Receives the loaded profile items, stores them in a shared Ref, marks them loaded and posts a
 * ProfileBindRunnable of type 2 to the UI thread. The bind gets seven values in a fixed slot
 * order: items flag, claims flag, status flag, controller, status value, claims and items;
 * ProfileStateCallback posts in the same order.
 */
package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileItemsCallback implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.internal.Ref.ObjectRef itemsRef;

    public final kotlin.jvm.internal.Ref.BooleanRef itemsLoaded;

    public final ProfileViewController controller;

    public final kotlin.jvm.internal.Ref.BooleanRef claimsLoaded;

    public final kotlin.jvm.internal.Ref.BooleanRef statusLoaded;

    public final kotlin.jvm.internal.Ref.BooleanRef statusValue;

    public final kotlin.jvm.internal.Ref.ObjectRef claimsRef;

    public ProfileItemsCallback(kotlin.jvm.internal.Ref.ObjectRef itemsRef, kotlin.jvm.internal.Ref.BooleanRef itemsLoaded, ProfileViewController profileViewController, kotlin.jvm.internal.Ref.BooleanRef claimsLoaded, kotlin.jvm.internal.Ref.BooleanRef statusLoaded, kotlin.jvm.internal.Ref.BooleanRef statusValue, kotlin.jvm.internal.Ref.ObjectRef claimsRef) {
        this.itemsRef = itemsRef;
        this.itemsLoaded = itemsLoaded;
        this.controller = profileViewController;
        this.claimsLoaded = claimsLoaded;
        this.statusLoaded = statusLoaded;
        this.statusValue = statusValue;
        this.claimsRef = claimsRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj).intValue();
        List items = (List) obj2;
        int initialValue = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(this.controller, "this$0");
        Intrinsics.checkNotNullParameter(items, "items");
        // Both Refs are written before the post, so the runnable it starts reads the new items and
        // the set flag.
        this.itemsRef.element = items;
        this.itemsLoaded.element = true;
        this.controller.runOnUiThread(new ProfileBindRunnable(this.itemsLoaded, this.claimsLoaded, this.statusLoaded, this.controller, this.statusValue, this.claimsRef, this.itemsRef, 2));
        return kotlin.Unit.INSTANCE;
    }
}
