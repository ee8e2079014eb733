/*
 * Unregisters an activity result launcher kept in a shared reference when its callback runs, then
 * detaches itself from the owner's lifecycle; if the launcher was never set, it reports an
 * uninitialized picker instead.
 */
package com.lordetor.qlb.pages.User.Invite;

import kotlin.jvm.internal.Ref;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

public final class CampusEntryContent$replaceShareCover$observer$1 implements androidx.lifecycle.e {
    /**
     * The element is read only when the callback runs, so it can be assigned after construction.
     */
    public final Ref.ObjectRef $pickerRef;

    public CampusEntryContent$replaceShareCover$observer$1(Ref.ObjectRef pickerRef) {
        this.$pickerRef = pickerRef;
    }

    @Override
    public final void b(LifecycleOwner owner) {
        Object obj;
        obj = this.$pickerRef.element;
        ActivityResultLauncher picker = (ActivityResultLauncher) obj;
        if (picker != null) {
            picker.unregister();
            // Remove this observer after its single run
            owner.getLifecycle().removeObserver(this);
            return;
        }
        // Reached only when no launcher was stored; the observer stays attached in this case.
        app.util.Intrinsics.throwUninitializedPropertyAccessException("picker");
        throw null;
    }
}
