/*
 * Acknowledgement struct with ten fields, of which only notifyId is required, serialized field by
 * field through a Protocol using the wire type codes and field ids in the descriptors below.
 * Reference fields count as set when non-null, while the primitive errorCode counts as set only
 * through bit 0 of setFlags, which read() turns on. write() validates before emitting anything,
 * writes only set fields and ends with a zero stop byte; read() loops until that stop field,
 * skipping unknown ids and mismatched types, then validates. equals and compareTo walk the fields
 * in id order and treat a field unset on both sides as equal.
 */
package app.codec;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PushAckNotification implements ThriftStruct, Serializable, Cloneable {
    /**
     * Each descriptor pairs a type code (11 string, 12 nested struct, 10 long, 13 map, as read()
     * handles them) with a field id; ids run 1 to 5 and 7 to 11, so an incoming id 6 reaches the
     * skip branch in read().
     */
    public static final FieldDescriptor DEBUG_DESC = new FieldDescriptor((byte) 11, (short) 1);
    public static final FieldDescriptor TARGET_DESC = new FieldDescriptor((byte) 12, (short) 2);
    public static final FieldDescriptor NOTIFY_ID_DESC = new FieldDescriptor((byte) 11, (short) 3);
    public static final FieldDescriptor APP_ID_DESC = new FieldDescriptor((byte) 11, (short) 4);
    public static final FieldDescriptor TYPE_DESC = new FieldDescriptor((byte) 11, (short) 5);
    public static final FieldDescriptor ERROR_CODE_DESC = new FieldDescriptor((byte) 10, (short) 7);
    public static final FieldDescriptor REASON_DESC = new FieldDescriptor((byte) 11, (short) 8);
    public static final FieldDescriptor EXTRA_DESC = new FieldDescriptor((byte) 13, (short) 9);
    public static final FieldDescriptor PACKAGE_NAME_DESC = new FieldDescriptor((byte) 11, (short) 10);
    public static final FieldDescriptor CATEGORY_DESC = new FieldDescriptor((byte) 11, (short) 11);
    public String appId;
    public String category;
    public String debug;
    public long errorCode;
    /**
     * String keys to String values: write() casts both to String and read() fills the map with
     * strings only.
     */
    public HashMap extra;
    /**
     * The one required field; validate() rejects a struct without it, and toString prints it even
     * when null.
     */
    public String notifyId;
    public String packageName;
    public String reason;
    // Bit 0 marks whether errorCode has been set
    public BitSet setFlags;
    public Target target;
    public String type;

    public PushAckNotification() {
        // One bit is enough, since errorCode is the only field without a null state to mark
        // absence.
        this.setFlags = new BitSet(1);
    }

    /**
     * Presence of every reference field is plain non-null, the same test used by each has* method
     * except hasErrorCode.
     */
    public final boolean hasDebug() {
        if (this.debug == null) {
            return false;
        }
        return true;
    }

    public final void validate() throws ValidationException {
        // Runs before write() emits any bytes and after read() reaches the stop field, so a
        // missing id fails in both directions.
        if (this.notifyId == null) {
            throw new ValidationException("Required field 'id' was not present! Struct: " + toString());
        }
    }

    public final boolean hasTarget() {
        if (this.target == null) {
            return false;
        }
        return true;
    }

    @Override
    public final int compareTo(Object obj) {
        PushAckNotification pushAckNotification = (PushAckNotification) obj;
        if (!getClass().equals(pushAckNotification.getClass())) {
            return getClass().getName().compareTo(pushAckNotification.getClass().getName());
        }
        // Presence is compared before value: Boolean false sorts before true, so an unset field
        // orders before a set one, and values are compared only when both sides have the field.
        int result = Boolean.valueOf(hasDebug()).compareTo(Boolean.valueOf(pushAckNotification.hasDebug()));
        // Each clause stores into result as a side effect and the || chain stops at the first
        // nonzero one, so clause order is the comparison order. Example: equal debug, this lacks
        // target while the other has it, giving false compared to true, so -1 is returned.
        if (result != 0 || ((hasDebug() && (result = this.debug.compareTo(pushAckNotification.debug)) != 0) || (result = Boolean.valueOf(hasTarget()).compareTo(Boolean.valueOf(pushAckNotification.hasTarget()))) != 0 || ((hasTarget() && (result = this.target.compareTo(pushAckNotification.target)) != 0) || (result = Boolean.valueOf(this.notifyId != null).compareTo(Boolean.valueOf(pushAckNotification.notifyId != null))) != 0 || ((this.notifyId != null && (result = this.notifyId.compareTo(pushAckNotification.notifyId)) != 0) || (result = Boolean.valueOf(hasAppId()).compareTo(Boolean.valueOf(pushAckNotification.hasAppId()))) != 0 || ((hasAppId() && (result = this.appId.compareTo(pushAckNotification.appId)) != 0) || (result = Boolean.valueOf(hasType()).compareTo(Boolean.valueOf(pushAckNotification.hasType()))) != 0 || ((hasType() && (result = this.type.compareTo(pushAckNotification.type)) != 0) || (result = Boolean.valueOf(hasErrorCode()).compareTo(Boolean.valueOf(pushAckNotification.hasErrorCode()))) != 0 || ((hasErrorCode() && (result = ProtocolUtils.compareLongs(this.errorCode, pushAckNotification.errorCode)) != 0) || (result = Boolean.valueOf(hasReason()).compareTo(Boolean.valueOf(pushAckNotification.hasReason()))) != 0 || ((hasReason() && (result = this.reason.compareTo(pushAckNotification.reason)) != 0) || (result = Boolean.valueOf(hasExtra()).compareTo(Boolean.valueOf(pushAckNotification.hasExtra()))) != 0 || ((hasExtra() && (result = ProtocolUtils.compareMaps(this.extra, pushAckNotification.extra)) != 0) || (result = Boolean.valueOf(hasPackageName()).compareTo(Boolean.valueOf(pushAckNotification.hasPackageName()))) != 0 || (hasPackageName() && (result = this.packageName.compareTo(pushAckNotification.packageName)) != 0)))))))))) {
            return result;
        }
        // category, the last field, gets its own step; 0 results when both lack it or both values
        // are equal.
        int categoryResult = Boolean.valueOf(hasCategory()).compareTo(Boolean.valueOf(pushAckNotification.hasCategory()));
        if (categoryResult != 0) {
            return categoryResult;
        }
        if (!hasCategory() || (categoryResult = this.category.compareTo(pushAckNotification.category)) == 0) {
            return 0;
        }
        return categoryResult;
    }

    public final boolean hasAppId() {
        if (this.appId == null) {
            return false;
        }
        return true;
    }

    @Override
    public final void write(Protocol protocol) throws ValidationException {
        // Validation comes first so a struct without notifyId leaves the protocol untouched.
        validate();
        if (this.debug != null && hasDebug()) {
            protocol.writeFieldBegin(DEBUG_DESC);
            protocol.writeString(this.debug);
        }
        if (this.target != null && hasTarget()) {
            // The nested Target serializes itself into the same protocol right after its field
            // header.
            protocol.writeFieldBegin(TARGET_DESC);
            this.target.write(protocol);
        }
        // Only a non-null check here, since validate() has already required this field.
        if (this.notifyId != null) {
            protocol.writeFieldBegin(NOTIFY_ID_DESC);
            protocol.writeString(this.notifyId);
        }
        if (this.appId != null && hasAppId()) {
            protocol.writeFieldBegin(APP_ID_DESC);
            protocol.writeString(this.appId);
        }
        if (this.type != null && hasType()) {
            protocol.writeFieldBegin(TYPE_DESC);
            protocol.writeString(this.type);
        }
        // Controlled by bit 0 of setFlags alone; a value assigned to errorCode without that bit is
        // not written.
        if (hasErrorCode()) {
            protocol.writeFieldBegin(ERROR_CODE_DESC);
            protocol.writeI64(this.errorCode);
        }
        if (this.reason != null && hasReason()) {
            protocol.writeFieldBegin(REASON_DESC);
            protocol.writeString(this.reason);
        }
        if (this.extra != null && hasExtra()) {
            protocol.writeFieldBegin(EXTRA_DESC);
            // The entry count goes into the header before the entries, which follow HashMap
            // iteration order as key string then value string.
            int size = this.extra.size();
            // Map header: key type, value type, entry count
            protocol.writeByte((byte) 11);
            protocol.writeByte((byte) 11);
            protocol.writeI32(size);
            for (Map.Entry entry : (Set<Map.Entry>) this.extra.entrySet()) {
                protocol.writeString((String) entry.getKey());
                protocol.writeString((String) entry.getValue());
            }
        }
        if (this.packageName != null && hasPackageName()) {
            protocol.writeFieldBegin(PACKAGE_NAME_DESC);
            protocol.writeString(this.packageName);
        }
        if (this.category != null && hasCategory()) {
            protocol.writeFieldBegin(CATEGORY_DESC);
            protocol.writeString(this.category);
        }
        // Field stop marker
        protocol.writeByte((byte) 0);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean debugEqual;
        boolean targetEqual;
        boolean idEqual;
        boolean appIdEqual;
        boolean typeEqual;
        boolean errorCodeEqual;
        boolean reasonEqual;
        boolean extraEqual;
        boolean packageNameEqual;
        boolean categoryEqual;
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PushAckNotification)) {
            return false;
        }
        PushAckNotification pushAckNotification = (PushAckNotification) obj;
        // Fields are checked in id order and the method returns false at the first mismatch; unset
        // on both sides counts as equal, set on only one side as unequal.
        boolean hasDebug = hasDebug();
        boolean otherHasDebug = pushAckNotification.hasDebug();
        if (!hasDebug && !otherHasDebug) {
            debugEqual = true;
        } else if (hasDebug && otherHasDebug && this.debug.equals(pushAckNotification.debug)) {
            debugEqual = true;
        } else {
            debugEqual = false;
        }
        if (debugEqual) {
            boolean hasTarget = hasTarget();
            boolean otherHasTarget = pushAckNotification.hasTarget();
            if (!hasTarget && !otherHasTarget) {
                targetEqual = true;
            } else if (hasTarget && otherHasTarget && this.target.equals(pushAckNotification.target)) {
                targetEqual = true;
            } else {
                targetEqual = false;
            }
            if (targetEqual) {
                boolean hasId = this.notifyId != null;
                boolean otherHasId = pushAckNotification.notifyId != null;
                if (!hasId && !otherHasId) {
                    idEqual = true;
                } else if (hasId && otherHasId && this.notifyId.equals(pushAckNotification.notifyId)) {
                    idEqual = true;
                } else {
                    idEqual = false;
                }
                if (idEqual) {
                    boolean hasAppId = hasAppId();
                    boolean otherHasAppId = pushAckNotification.hasAppId();
                    if (!hasAppId && !otherHasAppId) {
                        appIdEqual = true;
                    } else if (hasAppId && otherHasAppId && this.appId.equals(pushAckNotification.appId)) {
                        appIdEqual = true;
                    } else {
                        appIdEqual = false;
                    }
                    if (appIdEqual) {
                        boolean hasType = hasType();
                        boolean otherHasType = pushAckNotification.hasType();
                        if (!hasType && !otherHasType) {
                            typeEqual = true;
                        } else if (hasType && otherHasType && this.type.equals(pushAckNotification.type)) {
                            typeEqual = true;
                        } else {
                            typeEqual = false;
                        }
                        if (typeEqual) {
                            boolean hasErrorCode = hasErrorCode();
                            boolean otherHasErrorCode = pushAckNotification.hasErrorCode();
                            // Presence bits decide first, so two structs with different errorCode
                            // values but bit 0 clear on both compare equal here.
                            if (!hasErrorCode && !otherHasErrorCode) {
                                errorCodeEqual = true;
                            } else if (hasErrorCode && otherHasErrorCode && this.errorCode == pushAckNotification.errorCode) {
                                errorCodeEqual = true;
                            } else {
                                errorCodeEqual = false;
                            }
                            if (errorCodeEqual) {
                                boolean hasReason = hasReason();
                                boolean otherHasReason = pushAckNotification.hasReason();
                                if (!hasReason && !otherHasReason) {
                                    reasonEqual = true;
                                } else if (hasReason && otherHasReason && this.reason.equals(pushAckNotification.reason)) {
                                    reasonEqual = true;
                                } else {
                                    reasonEqual = false;
                                }
                                if (reasonEqual) {
                                    boolean hasExtra = hasExtra();
                                    boolean otherHasExtra = pushAckNotification.hasExtra();
                                    if (!hasExtra && !otherHasExtra) {
                                        extraEqual = true;
                                    } else if (hasExtra && otherHasExtra && this.extra.equals(pushAckNotification.extra)) {
                                        extraEqual = true;
                                    } else {
                                        extraEqual = false;
                                    }
                                    if (extraEqual) {
                                        boolean hasPackageName = hasPackageName();
                                        boolean otherHasPackageName = pushAckNotification.hasPackageName();
                                        if (!hasPackageName && !otherHasPackageName) {
                                            packageNameEqual = true;
                                        } else if (hasPackageName && otherHasPackageName && this.packageName.equals(pushAckNotification.packageName)) {
                                            packageNameEqual = true;
                                        } else {
                                            packageNameEqual = false;
                                        }
                                        if (packageNameEqual) {
                                            boolean hasCategory = hasCategory();
                                            boolean otherHasCategory = pushAckNotification.hasCategory();
                                            if (!hasCategory && !otherHasCategory) {
                                                categoryEqual = true;
                                            } else if (hasCategory && otherHasCategory && this.category.equals(pushAckNotification.category)) {
                                                categoryEqual = true;
                                            } else {
                                                categoryEqual = false;
                                            }
                                            if (categoryEqual) {
                                                return true;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final boolean hasType() {
        if (this.type == null) {
            return false;
        }
        return true;
    }

    public final boolean hasErrorCode() {
        return this.setFlags.get(0);
    }

    public final boolean hasReason() {
        if (this.reason == null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal objects get equal hashes as the equals contract needs, but every instance shares
        // this one value in hash-based collections.
        return 0;
    }

    @Override
    public final void read(Protocol protocol) throws ReadException {
        while (true) {
            // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
            FieldDescriptor field = protocol.readFieldBegin();
            // Type 0 is the stop marker that write() ends with; the required-id check runs only
            // after every field has been read.
            if (field.type == 0) {
                validate();
                return;
            }
            int id = field.id;
            // Dispatch by field id; an unlisted id is skipped by its declared type, and inside
            // each branch a type code other than the expected one is skipped as well, leaving that
            // field unchanged.
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        if (id != 4) {
                            if (id != 5) {
                                if (id != 7) {
                                    if (id != 8) {
                                        if (id != 9) {
                                            if (id != 10) {
                                                if (id != 11) {
                                                    ProtocolUtils.skip(protocol, field.type);
                                                } else {
                                                    byte type = field.type;
                                                    if (type == 11) {
                                                        this.category = protocol.readString();
                                                    } else {
                                                        ProtocolUtils.skip(protocol, type);
                                                    }
                                                }
                                            } else {
                                                byte type = field.type;
                                                if (type == 11) {
                                                    this.packageName = protocol.readString();
                                                } else {
                                                    ProtocolUtils.skip(protocol, type);
                                                }
                                            }
                                        } else {
                                            byte type = field.type;
                                            if (type == 13) {
                                                // The header's key and value type codes are not
                                                // checked; each entry is read as a key string
                                                // followed by a value string.
                                                MapMetadata map = protocol.readMapBegin();
                                                // Capacity is twice the entry count; a count of zero
                                                // still yields an empty non-null map, so hasExtra()
                                                // reports the field as present, and any earlier map
                                                // is replaced.
                                                this.extra = new HashMap(map.size * 2);
                                                for (int index = 0; index < map.size; index++) {
                                                    this.extra.put(protocol.readString(), protocol.readString());
                                                }
                                            } else {
                                                ProtocolUtils.skip(protocol, type);
                                            }
                                        }
                                    } else {
                                        byte type = field.type;
                                        if (type == 11) {
                                            this.reason = protocol.readString();
                                        } else {
                                            ProtocolUtils.skip(protocol, type);
                                        }
                                    }
                                } else {
                                    byte type = field.type;
                                    if (type == 10) {
                                        // Reading the long also sets bit 0 so hasErrorCode(),
                                        // write(), equals and compareTo treat the field as
                                        // present.
                                        this.errorCode = protocol.readI64();
                                        BitSet bitSet = this.setFlags;
                                        if (!bitSet.get(0)) {
                                            bitSet.set(0, true);
                                        }
                                    } else {
                                        ProtocolUtils.skip(protocol, type);
                                    }
                                }
                            } else {
                                byte type = field.type;
                                if (type == 11) {
                                    this.type = protocol.readString();
                                } else {
                                    ProtocolUtils.skip(protocol, type);
                                }
                            }
                        } else {
                            byte type = field.type;
                            if (type == 11) {
                                this.appId = protocol.readString();
                            } else {
                                ProtocolUtils.skip(protocol, type);
                            }
                        }
                    } else {
                        byte type = field.type;
                        if (type == 11) {
                            this.notifyId = protocol.readString();
                        } else {
                            ProtocolUtils.skip(protocol, type);
                        }
                    }
                } else {
                    byte type = field.type;
                    if (type == 12) {
                        // A fresh Target reads its own fields from the same protocol, replacing
                        // any earlier target.
                        this.target = new Target();
                        this.target.read(protocol);
                    } else {
                        ProtocolUtils.skip(protocol, type);
                    }
                }
            } else {
                byte type = field.type;
                if (type == 11) {
                    this.debug = protocol.readString();
                } else {
                    ProtocolUtils.skip(protocol, type);
                }
            }
        }
    }

    public final boolean hasExtra() {
        if (this.extra == null) {
            return false;
        }
        return true;
    }

    public final boolean hasPackageName() {
        if (this.packageName == null) {
            return false;
        }
        return true;
    }

    public final boolean hasCategory() {
        if (this.category == null) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        boolean first;
        String categoryText;
        StringBuilder sb = new StringBuilder("XmPushActionAckNotification(");
        // Unset optional fields are left out; first tracks only debug and target, because the id
        // is always printed and every field after it therefore takes a comma prefix.
        if (hasDebug()) {
            sb.append("debug:");
            String debugValue = this.debug;
            if (debugValue == null) {
                sb.append("null");
            } else {
                sb.append(debugValue);
            }
            first = false;
        } else {
            first = true;
        }
        if (hasTarget()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("target:");
            Target targetValue = this.target;
            if (targetValue == null) {
                sb.append("null");
            } else {
                sb.append(targetValue);
            }
            first = false;
        }
        // first is still true here only when neither debug nor target was printed, so the id then
        // has no separator.
        if (!first) {
            sb.append(", ");
        }
        sb.append("id:");
        String idValue = this.notifyId;
        if (idValue == null) {
            sb.append("null");
        } else {
            sb.append(idValue);
        }
        if (hasAppId()) {
            sb.append(", ");
            sb.append("appId:");
            String appIdValue = this.appId;
            if (appIdValue == null) {
                sb.append("null");
            } else {
                sb.append(appIdValue);
            }
        }
        if (hasType()) {
            sb.append(", ");
            sb.append("type:");
            String typeValue = this.type;
            if (typeValue == null) {
                sb.append("null");
            } else {
                sb.append(typeValue);
            }
        }
        if (hasErrorCode()) {
            sb.append(", ");
            sb.append("errorCode:");
            // Appended as a number; being primitive it has no null case.
            sb.append(this.errorCode);
        }
        if (hasReason()) {
            sb.append(", ");
            sb.append("reason:");
            String reasonValue = this.reason;
            if (reasonValue == null) {
                sb.append("null");
            } else {
                sb.append(reasonValue);
            }
        }
        if (hasExtra()) {
            sb.append(", ");
            sb.append("extra:");
            HashMap hashMap = this.extra;
            if (hashMap == null) {
                sb.append("null");
            } else {
                // Printed through HashMap.toString in {key=value, ...} form.
                sb.append(hashMap);
            }
        }
        if (hasPackageName()) {
            sb.append(", ");
            sb.append("packageName:");
            String packageNameValue = this.packageName;
            if (packageNameValue == null) {
                sb.append("null");
            } else {
                sb.append(packageNameValue);
            }
        }
        if (hasCategory()) {
            sb.append(", ");
            sb.append("category:");
            String categoryValue = this.category;
            if (categoryValue == null) {
                categoryText = "null";
            } else {
                categoryText = categoryValue;
            }
            sb.append(categoryText);
        }
        sb.append(")");
        return sb.toString();
    }
}
