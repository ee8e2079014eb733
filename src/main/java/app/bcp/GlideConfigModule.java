/*
 * Provides one shared INSTANCE of a subclass of com.bumptech.glide.b_2 that adds no members.
 */
package app.bcp;

public final class GlideConfigModule extends com.bumptech.glide.b_2 {
    public static final GlideConfigModule INSTANCE = new GlideConfigModule();
}
