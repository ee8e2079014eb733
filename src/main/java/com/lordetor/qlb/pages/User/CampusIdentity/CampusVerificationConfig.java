/*
 * Holds the texts, option list and daily submit limit of the verification page as an immutable
 * value. equals, hashCode and toString each cover all ten fields in declaration order, which gives
 * the class the behaviour of a Kotlin data class. Two configs built from equal data therefore
 * compare equal.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CampusVerificationConfig {

    public final String title;

    public final String description;

    public final String captureHint;

    /**
     * Compared with List.equals, so the same options in another order make two configs unequal.
     */
    public final List options;

    public final String submitText;

    public final String selectedPrefix;

    public final String retakeText;

    public final String confirmPhotoText;

    public final String deletePhotoText;

    /**
     * Stored as given; the constructor applies no range check, so zero or negative values are
     * kept.
     */
    public final int dailySubmitLimit;


    public CampusVerificationConfig(String title, String description, String captureHint,
                                    List options,
                                    String submitText, String selectedPrefix,
                                    String retakeText, String confirmPhotoText, String deletePhotoText, int dailySubmitLimit
    ) {
        // Only captureHint is rejected when null. title and options must still be non-null,
        // because hashCode calls hashCode on them directly and would throw NullPointerException.
        Intrinsics.checkNotNullParameter(captureHint, "captureHint");

        this.title = title;
        this.description = description;
        this.captureHint = captureHint;
        this.options = options;
        this.submitText = submitText;
        this.selectedPrefix = selectedPrefix;
        this.retakeText = retakeText;
        this.confirmPhotoText = confirmPhotoText;
        this.deletePhotoText = deletePhotoText;
        this.dailySubmitLimit = dailySubmitLimit;
    }

    @Override
    public final String toString() {
        // Fields are written in declaration order as name=value pairs, after the class name and an
        // opening parenthesis.
        return androidx.activity.result.d_2.o(new StringBuilder("CampusVerificationConfig(title=").append(this.title)
                .append(", description=").append(this.description).append(", captureHint=").append(this.captureHint)
                .append(", options=").append(this.options).append(", submitText=").append(this.submitText)
                .append(", selectedPrefix=").append(this.selectedPrefix).append(", retakeText=").append(this.retakeText)
                .append(", confirmPhotoText=").append(this.confirmPhotoText).append(", deletePhotoText=")
                .append(this.deletePhotoText).append(", dailySubmitLimit="), this.dailySubmitLimit, ")");
    }

    @Override
    public final int hashCode() {
        // Starts from title's hash times 31 and ends by adding Integer.hashCode of the limit,
        // which is the limit itself. The same ten fields feed equals, so equal configs get equal
        // hashes.
        return Integer.hashCode(this.dailySubmitLimit) + app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j((this.options.hashCode() + app.util.HashUtils.j(app.util.HashUtils.j(this.title.hashCode() * 31, 31, this.description), 31, this.captureHint)) * 31, 31, this.submitText), 31, this.selectedPrefix), 31, this.retakeText), 31, this.confirmPhotoText), 31, this.deletePhotoText);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance short-circuits to true; anything that is not a config, including null,
        // gives false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampusVerificationConfig)) {
            return false;
        }
        CampusVerificationConfig campusVerificationConfig = (CampusVerificationConfig) other;
        // Intrinsics.areEqual treats two nulls as equal, so null texts compare without throwing;
        // the first differing field ends the comparison.
        if (!Intrinsics.areEqual(this.title, campusVerificationConfig.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, campusVerificationConfig.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.captureHint, campusVerificationConfig.captureHint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, campusVerificationConfig.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.submitText, campusVerificationConfig.submitText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedPrefix, campusVerificationConfig.selectedPrefix)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retakeText, campusVerificationConfig.retakeText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.confirmPhotoText, campusVerificationConfig.confirmPhotoText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deletePhotoText, campusVerificationConfig.deletePhotoText)) {
            return false;
        }
        return this.dailySubmitLimit == campusVerificationConfig.dailySubmitLimit;
    }
}
