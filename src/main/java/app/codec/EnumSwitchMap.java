/*
 * Empty abstract class with no members, state or behavior.
 */
package app.codec;

public abstract /* synthetic */ class EnumSwitchMap {
}
