/*
 * Passes the registry an OkHttpUrlLoader.Factory made with its no-argument constructor, pairing GlideUrl
 * with InputStream.
 */
package com.lanvatia.teacher.chivoxonline.util;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.module.LibraryGlideModule;

public final class OkHttpLibraryGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
