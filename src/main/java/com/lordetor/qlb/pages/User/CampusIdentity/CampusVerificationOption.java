/*
 * Immutable value for one verification choice: identifier, title, description, action text and the
 * maximum number of images. equals, hashCode and toString each cover all five fields.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import kotlin.jvm.internal.Intrinsics;

public final class CampusVerificationOption {

    public final String optionId;
    public final String title;
    public final String description;
    public final String action;
    public final int maxImages;

    /**
     * The constructor takes maxImages first, unlike the field order, and stores every argument
     * unchecked; a null id later makes hashCode throw.
     */
    public CampusVerificationOption(int maxImages, String id, String title, String description, String action) {
        this.optionId = id;
        this.title = title;
        this.description = description;
        this.action = action;
        this.maxImages = maxImages;
    }

    @Override
    public final String toString() {
        // The optionId field is printed under the label id=.
        return androidx.activity.result.d_2.o(new StringBuilder("CampusVerificationOption(id=").append(this.optionId)
                .append(", title=").append(this.title).append(", description=").append(this.description)
                .append(", action=").append(this.action).append(", maxImages="), this.maxImages, ")");
    }

    @Override
    public final int hashCode() {
        // Built from optionId's hash times 31, then title, description and action, with
        // Integer.hashCode of maxImages added last.
        return Integer.hashCode(this.maxImages) + app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(this.optionId.hashCode() * 31, 31, this.title), 31, this.description), 31, this.action);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampusVerificationOption)) {
            return false;
        }
        CampusVerificationOption campusVerificationOption = (CampusVerificationOption) other;
        // Comparison is null-safe per field and stops at the first difference; maxImages is
        // compared as a primitive last.
        if (!Intrinsics.areEqual(this.optionId, campusVerificationOption.optionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, campusVerificationOption.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, campusVerificationOption.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, campusVerificationOption.action)) {
            return false;
        }
        return this.maxImages == campusVerificationOption.maxImages;
    }
}
