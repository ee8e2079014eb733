/*
 * Immutable id and name pair for a school, with value equality on both fields.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import kotlin.jvm.internal.Intrinsics;

public final class CampusVerificationSchool {
    public final String id;
    public final String name;

    public CampusVerificationSchool(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusVerificationSchool)) {
            return false;
        }
        CampusVerificationSchool campusVerificationSchool = (CampusVerificationSchool) obj;
        return Intrinsics.areEqual(this.id, campusVerificationSchool.id) && Intrinsics.areEqual(this.name, campusVerificationSchool.name);
    }

    public final int hashCode() {
        // id is weighted by 31 and name is added, so id a and name b give 97 * 31 + 98 = 3105.
        // Both must be non-null here, unlike equals, which accepts nulls.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "CampusVerificationSchool(id=" + this.id + ", name=" + this.name + ")";
    }
}
