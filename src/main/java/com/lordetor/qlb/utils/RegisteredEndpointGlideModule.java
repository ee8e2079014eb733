/*
 * Annotated subclass that Glide's annotation processor discovers, so EndpointGlideModule's
 * registration is applied.
 */
package com.lordetor.qlb.utils;

@com.bumptech.glide.annotation.GlideModule
public final class RegisteredEndpointGlideModule extends EndpointGlideModule {
}
