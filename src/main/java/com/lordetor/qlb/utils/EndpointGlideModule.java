package com.lordetor.qlb.utils;

import M4.d_2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import app.campus.UrlModelLoaderFactory;

/**
 * Glide module that registers UrlModelLoaderFactory for g_2 models loaded as InputStream.
 */
public class EndpointGlideModule extends M4.d_2 {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new UrlModelLoaderFactory());
    }
}
