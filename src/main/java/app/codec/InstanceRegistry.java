/*
 * Holds a single static, synchronized Hashtable shared by all callers.
 */
package app.codec;

import java.util.Hashtable;

public abstract class InstanceRegistry {
    public static final Hashtable REGISTRY = new Hashtable<>();
}
