/*
 * Adds nothing to BaseInjector; AuthDialog registers an instance under the name sdk_js_if.
 */
package app.task2;

public final class JsInterfaceHolder extends BaseInjector {
}
