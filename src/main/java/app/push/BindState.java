/*
 * Three push binding states: unbound, binding in progress, and bound.
 */
package app.push;

public enum BindState {
    unbind,
    binding,
    binded
}
