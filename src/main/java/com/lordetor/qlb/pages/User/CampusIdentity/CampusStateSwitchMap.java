package com.lordetor.qlb.pages.User.CampusIdentity;

/**
 * Maps a verification state's ordinal to a switch case. Only ordinal 2 (VERIFIED) maps to case 1, and every other ordinal
 * reads 0.
 */
public abstract class CampusStateSwitchMap {
    public static final int[] $SwitchMap$com$lordetor$qlb$pages$User$CampusIdentity$CampusVerificationKind;

    static {
        int[] iArr = new int[CampusVerificationState.values().length];
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$lordetor$qlb$pages$User$CampusIdentity$CampusVerificationKind = iArr;
    }
}
