/*
 * Holds one record parsed from a JsonObject, with toString, equals and hashCode built over all ten
 * fields. Seven fields are final; currentStatus, appointmentNumber and appointment stay mutable
 * yet take part in equals and hashCode, so an item's hash changes when they are updated. Callers
 * construct it straight from the JSON object and read the public fields.
 */
package app.callbacks2;

import app.json.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class HuatiItem {
    public final int identifier;
    public final String title;
    public final String content;
    public final String img;
    public final String openTime;
    public final int attend;
    public final int deletable;

    public String currentStatus;
    public int appointmentNumber;
    public int appointment;

    /**
     * Ints are read with 0 and strings with "" passed alongside each key; the lowercase keys
     * currentstatus, opentime and appointmentnumber fill the camel-case fields. Each string result
     * is checked non-null, so a null from optString throws here.
     */
    public HuatiItem(JsonObject json) {
        int id = json.optInt(0, "id");
        String title = json.optString("title", "");
        Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
        String content = json.optString("content", "");
        Intrinsics.checkNotNullExpressionValue(content, "optString(...)");
        String img = json.optString("img", "");
        Intrinsics.checkNotNullExpressionValue(img, "optString(...)");
        String currentStatus = json.optString("currentstatus", "");
        Intrinsics.checkNotNullExpressionValue(currentStatus, "optString(...)");
        String openTime = json.optString("opentime", "");
        Intrinsics.checkNotNullExpressionValue(openTime, "optString(...)");
        int attend = json.optInt(0, "attend");
        int appointmentNumber = json.optInt(0, "appointmentnumber");
        int appointment = json.optInt(0, "appointment");
        int deletable = json.optInt(0, "deletable");

        this.identifier = id;
        this.title = title;
        this.content = content;
        this.img = img;
        this.currentStatus = currentStatus;
        this.openTime = openTime;
        this.attend = attend;
        this.appointmentNumber = appointmentNumber;
        this.appointment = appointment;
        this.deletable = deletable;
    }

    @Override
    public String toString() {
        // Labels use the JSON key spellings, such as currentstatus and opentime, rather than the
        // field names.
        return "Huati(id=" + identifier + ", title=" + title + ", content=" + content +
                ", img=" + img + ", currentstatus=" + currentStatus + ", opentime=" + openTime +
                ", attend=" + attend + ", appointmentnumber=" + appointmentNumber +
                ", appointment=" + appointment + ", deletable=" + deletable + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; int overflow simply wraps
        // around.
        int result = identifier;
        result = result * 31 + title.hashCode();
        result = result * 31 + content.hashCode();
        result = result * 31 + img.hashCode();
        result = result * 31 + currentStatus.hashCode();
        result = result * 31 + openTime.hashCode();
        result = result * 31 + attend;
        result = result * 31 + appointmentNumber;
        result = result * 31 + appointment;
        result = result * 31 + deletable;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HuatiItem)) return false;
        HuatiItem that = (HuatiItem) other;
        // Compares identifier first as a cheap early exit, then each string and int; two items are
        // equal only when all ten fields match.
        if (this.identifier != that.identifier) return false;
        if (!title.equals(that.title)) return false;
        if (!content.equals(that.content)) return false;
        if (!img.equals(that.img)) return false;
        if (!currentStatus.equals(that.currentStatus)) return false;
        if (!openTime.equals(that.openTime)) return false;
        if (attend != that.attend) return false;
        if (appointmentNumber != that.appointmentNumber) return false;
        if (appointment != that.appointment) return false;
        return deletable == that.deletable;
    }
}
