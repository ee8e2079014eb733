/*
 * Function1 that maps a string key to a value drawn from one JSON object, with the conversion
 * chosen by mode: trimmed text, a coerced integer, a TagInfo, or a SchoolInfo. The input is cast
 * to String. The tag and school modes return null when source.s finds no entry for the key.
 */
package app.ui3;

import app.settings.SchoolInfo;
import app.settings.TagInfo;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LookupMapper implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final app.json.JsonObject source;

    public LookupMapper(final int mode, final app.json.JsonObject source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(final Object input) {
        Object result = null;
        int number = 0;
        final String key = (String) input;
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.source, "$obj");
                Intrinsics.checkNotNullParameter(key, "it");
                Object value = this.source.n(key);
                // A null value becomes the empty string; anything else goes through toString
                // before trimming, so a number 5 yields "5".
                return StringsKt.trim(value != null ? value.toString() : "").toString();
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.source, "$obj");
                Intrinsics.checkNotNullParameter(key, "it");
                Object value = this.source.n(key);
                // Falls back to 0 for null, unparsable strings, false and other types. Examples:
                // 3.9 gives 3 through intValue, "12" gives 12, "12.5" gives 0 and true gives 1.
                if(value != null) {
                    if((value instanceof Number)) {
                        number = ((Number)value).intValue();
                    }
                    else if((value instanceof String)) {
                        Integer parsed = StringsKt.toIntOrNull(((String)value));
                        if(parsed != null) {
                            number = parsed.intValue();
                        }
                    }
                    else if((value instanceof Boolean) && (((Boolean)value).booleanValue())) {
                        number = 1;
                    }
                }

                return number;
            }
            case 2: {
                int flag = SettingsViewController.NO_FLAG;
                app.json.JsonObject entry = this.source.s(key);
                if(entry != null) {
                    String name = entry.w("name", "");
                    Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                    // Strip '#' from the tag name.
                    String cleanName = StringsKt.replace(name, "#", "", false);
                    // A null key throws here instead of producing a TagInfo.
                    Intrinsics.checkNotNull(key);
                    result = new TagInfo(cleanName, null, false, key);
                }

                return result;
            }
            default: {
                int flag = SettingsViewController.NO_FLAG;
                app.json.JsonObject entry = this.source.s(key);
                if(entry != null) {
                    String abbr = entry.w("abbr", "");
                    Intrinsics.checkNotNullExpressionValue(abbr, "optString(...)");
                    Intrinsics.checkNotNull(key);
                    String school = entry.w("school", "");
                    Intrinsics.checkNotNullExpressionValue(school, "optString(...)");
                    // The key itself is the middle SchoolInfo argument, between abbr and school.
                    result = new SchoolInfo(abbr, key, school);
                }

                return result;
            }
        }
    }
}
