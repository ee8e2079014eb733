package com.lordetor.qlb.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import app.campus.UrlModelLoaderFactory;

/**
 * Glide module that registers UrlModelLoaderFactory for GlideUrl models loaded as InputStream.
 */
public class EndpointGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Swap in the app's loader factory for GlideUrl models; replace also drops the loader cache.
        registry.replace(GlideUrl.class, InputStream.class, new UrlModelLoaderFactory());
    }
}
