package app.emoji;

import java.util.Set;

import app.json.JsonObject;

import kotlin.jvm.functions.Function1;

/**
 * Predicates over queued analytics events, chosen by kind. 1: the event's "event_uuid" is in the
 * set (the events an upload has just delivered).
 */
public final class SetMembershipMapper implements Function1<Object, Boolean> {
    public final Set set;
    public final int kind;

    public SetMembershipMapper(Set set, int kind) {
        this.set = set;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object event) {
        return set.contains(((JsonObject) event).optString("event_uuid", ""));
    }
}
