/*
 * Holds one course's name, teacher, time text and numeric id, plus a mutable selection flag that
 * the course screens flip as courses are selected or dropped.
 */
package app.course;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Course {
    public final String name;
    public final String teacher;
    public final String time;
    public boolean isSelected;
    public final int schoolCourseId;

    public Course(int schoolCourseId, String name, String teacher, String time, boolean isSelected) {
        this.name = name;
        this.teacher = teacher;
        this.time = time;
        this.isSelected = isSelected;
        this.schoolCourseId = schoolCourseId;
    }

    /**
     * Equality compares all five fields, including the mutable isSelected, so toggling the flag
     * makes an object unequal to a copy it matched before; identity still matches through the
     * first check.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Course)) return false;
        return Intrinsics.areEqual(this.name, ((Course) other).name) &&
               Intrinsics.areEqual(this.teacher, ((Course) other).teacher) &&
               Intrinsics.areEqual(this.time, ((Course) other).time) &&
               this.isSelected == ((Course) other).isSelected &&
               this.schoolCourseId == ((Course) other).schoolCourseId;
    }

    @Override
    public int hashCode() {
        // Every field, including isSelected, feeds the hash, so changing the flag changes the
        // hash; Integer.hashCode of the id is the id itself, added to the combined value.
        return Integer.hashCode(schoolCourseId) + HashUtils.combineBoolean(HashUtils.combineString(HashUtils.combineString(name.hashCode() * 31, 31, teacher), 31, time), 31, isSelected);
    }

    @Override
    public String toString() {
        return "Course(name=" + name + ", teacher=" + teacher + ", time=" + time + ", isSelected=" + isSelected + ", schoolCourseId=" + schoolCourseId + ")";
    }
}
