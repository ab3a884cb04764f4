/*
 * Passes the registry an OkHttpModelFactory made with its no-argument constructor, pairing l41
 * with InputStream.
 */
package com.lanvatia.teacher.chivoxonline.util;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;

import unnamed.l41;
import unnamed.nl1;
import unnamed.z31;

public final class OkHttpLibraryGlideModule extends nl1 {
    @Override
    public void a(Context context, z31 glide, Registry registry) {
        registry.r(l41.class, InputStream.class, new NetworkLoaders.OkHttpModelFactory());
    }
}
