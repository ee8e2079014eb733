package com.lordetor.qlb.pages.User.CampusIdentity;

/**
 * The campus verification status as shown on the profile and settings screens: the state, the
 * texts for the verification card, the verified school, the label of the settings entry and the
 * daily submit quota.
 */
public final class CampusVerificationStatus {
    public final CampusVerificationState state;
    public final String title;
    public final String description;
    public final CampusVerificationSchool school;
    public final String buttonTitle;
    public final String entryStatusText;
    public final SubmitQuota submitQuota;
    public final String quotaHint;
    /** An inviter code can still be entered while the identity is not verified or under review. */
    public final boolean canFillInviter;

    public CampusVerificationStatus(CampusVerificationState state, String title, String description,
                                    CampusVerificationSchool school, String buttonTitle, String entryStatusText,
                                    SubmitQuota submitQuota, String quotaHint) {
        this.state = state;
        this.title = title;
        this.description = description;
        this.school = school;
        this.buttonTitle = buttonTitle;
        this.entryStatusText = entryStatusText;
        this.submitQuota = submitQuota;
        this.quotaHint = quotaHint;
        this.canFillInviter = state == CampusVerificationState.NONE || state == CampusVerificationState.REJECTED;
    }
}
