package androidx.activity.result;

import android.os.Parcel;

/**
 * The app's shared string outlines, gathered into one class by the optimiser (they have nothing to
 * do with activity results). Each one builds a string or a StringBuilder from its parts in the
 * order written here; j reads an optional string from a JSON object.
 */
public final class d_2 {
    private d_2() {
    }

    /** (a - b) * c + d: a linear interpolation from d towards a by c. */
    public static float d(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /** The text of a value, for an assertion message. */
    public static String E(Object value) {
        return String.valueOf(value);
    }

    public static String C(StringBuilder sb, int value, String name) {
        sb.append(value);
        return sb.toString();
    }

    public static String h(Object value, String prefix) {
        return prefix + value;
    }

    public static String i(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String m(String a, String b) {
        return a + b;
    }

    public static String n(String a, String b, String c) {
        return a + b + c;
    }

    public static String o(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String p(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String q(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder r(Object a, Object b, String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(a);
        sb.append(s2);
        sb.append(b);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder s(int value, String s1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(value);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder t(String s1, Object a, String s2, Object b, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(a);
        sb.append(s2);
        sb.append(b);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder u(String s1, Object a, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(a);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder v(String s1, Object a, String s2, Object b, String s3) {
        return t(s1, a, s2, b, s3);
    }

    /** The string under key, or def when the key is missing or null. */
    public static String j(app.json.JsonObject json, String key, String def) {
        return json.optString(key, def);
    }

    /** Writes a present-flag and then the value. */
    public static void y(Parcel parcel, int flag, Integer value) {
        parcel.writeInt(flag);
        parcel.writeInt(value.intValue());
    }
}
