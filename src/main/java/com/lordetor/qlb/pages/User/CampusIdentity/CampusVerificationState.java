package com.lordetor.qlb.pages.User.CampusIdentity;

/** Where the user's campus identity verification stands. The order is used by ordinal. */
public enum CampusVerificationState {
    NONE,
    PENDING,
    VERIFIED,
    REJECTED;

    /** The repository that reads and parses these states. */
    public static final CampusVerificationRepository repository = CampusVerificationRepository.INSTANCE;
}
