/*
 * Holds a single int constant, CLASS_INIT, which is set to 0 when the class is initialized.
 */
package app.lanvivik;

import app.util.Intrinsics;

import java.util.ArrayList;
import java.util.UUID;
import kotlin.text.StringsKt;

public final class UuidHolder {
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        StringsKt.replace(uuid, "-", "", false);
        new ArrayList<>();
    }
}
