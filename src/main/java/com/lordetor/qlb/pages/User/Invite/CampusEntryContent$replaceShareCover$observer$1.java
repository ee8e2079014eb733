package com.lordetor.qlb.pages.User.Invite;

import support.Checks;
import support.ObjectHolder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.d_2;
import androidx.lifecycle.s_2;

public final class CampusEntryContent$replaceShareCover$observer$1 implements d_2 {
    public final ObjectHolder $pickerRef;

    public CampusEntryContent$replaceShareCover$observer$1(ObjectHolder pickerRef) {
        this.$pickerRef = pickerRef;
    }

    @Override // androidx.lifecycle.d_2
    public final void b(s_2 owner) {
        Object obj;
        // Read at callback time, so the picker can be stored after this observer is created.
        obj = this.$pickerRef.element;
        ActivityResultLauncher picker = (ActivityResultLauncher) obj;
        if (picker != null) {
            picker.b();
            // Remove this observer after its single run
            owner.g().f(this);
            return;
        }
        // An unset picker is an error; the throw stops the method from continuing.
        Checks.throwUninitialized("picker");
        throw null;
    }
}
