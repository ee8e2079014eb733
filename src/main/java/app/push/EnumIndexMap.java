/*
 * Fills two int tables once, when the class loads. Their sizes come from
 * PrefixTypeMapper.values(4) and values(2), and each slot holds its position plus one, so slot 0
 * holds 1 and slot 3 holds 4.
 */
package app.push;

import app.enums.PrefixTypeMapper;

public abstract class EnumIndexMap {
    public static final int[] fourStateIndexMap;
    public static final int[] twoStateIndexMap;
    static {
        int[] iArr = new int[PrefixTypeMapper.values(4).length];
        fourStateIndexMap = iArr;
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // The second table uses the same one-based scheme for the two-entry set.
        int[] iArr2 = new int[PrefixTypeMapper.values(2).length];
        twoStateIndexMap = iArr2;
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
