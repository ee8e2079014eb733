/*
 * A lifecycle observer implementing androidx.lifecycle.e, with b as its one overridden callback.
 */
package com.lordetor.qlb.utils;

import androidx.lifecycle.e;
import androidx.lifecycle.LifecycleOwner;
public final class CampusRedPacketListDialog$observer$1 implements e {
    @Override // androidx.lifecycle.e
    public void b(LifecycleOwner owner) {
        throw null;
    }
}
