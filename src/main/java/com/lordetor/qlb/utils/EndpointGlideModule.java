package com.lordetor.qlb.utils;

import M4.d_2;

import android.content.Context;

import com.bumptech.glide.a_2;
import com.bumptech.glide.h_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import z0.g_2;
import z0.q_2;
import z0.s_2;
import z0.v_2;

import app.campus.UrlModelLoaderFactory;

/**
 * Glide module that registers UrlModelLoaderFactory for g_2 models loaded as InputStream.
 */
public class EndpointGlideModule extends M4.d_2 {
    @Override
    public final void c0(Context context, a_2 glide, h_2 registry) {
        UrlModelLoaderFactory factory = new UrlModelLoaderFactory();
        s_2 loaderRegistry = registry.a;
        // Swap in the app's loader factory for g_2 models, then drop the loader cache
        synchronized (loaderRegistry) {
            v_2 multiFactory = loaderRegistry.a;
            ArrayList removed;
            synchronized (multiFactory) {
                removed = multiFactory.e();
                multiFactory.a(g_2.class, InputStream.class, factory);
            }
            for (q_2 oldFactory : (ArrayList<q_2>) removed) {
                oldFactory.getClass();
            }
            ((HashMap) loaderRegistry.b.b).clear();
        }
    }
}
