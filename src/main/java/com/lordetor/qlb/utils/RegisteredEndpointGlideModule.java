package com.lordetor.qlb.utils;

/**
 * Adds nothing. All registration is inherited from EndpointGlideModule.
 */
public final class RegisteredEndpointGlideModule extends EndpointGlideModule {
}
