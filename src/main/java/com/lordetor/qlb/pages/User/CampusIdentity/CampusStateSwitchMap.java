package com.lordetor.qlb.pages.User.CampusIdentity;

/**
 * Maps a kind's ordinal to a switch case. Only ordinal 2 maps to case 1, and every other ordinal
 * reads 0.
 */
public abstract class CampusStateSwitchMap {
    public static final int[] $SwitchMap$com$lordetor$qlb$pages$User$CampusIdentity$CampusVerificationKind;

    static {
        int[] iArr = new int[CampusVerificationKind.values().length];
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$lordetor$qlb$pages$User$CampusIdentity$CampusVerificationKind = iArr;
    }
}
