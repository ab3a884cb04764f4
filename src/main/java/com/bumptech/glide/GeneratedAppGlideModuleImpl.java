/*
 * Stands in for the class Glide's annotation processor generates (no processor runs in this build):
 * Glide loads it by name and, through it, applies the app module ProgressAppGlideModule after the
 * components of the library module OkHttpLibraryGlideModule. No module is excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import com.lanvatia.teacher.chivoxonline.showpic.glideimageview.progress.ProgressAppGlideModule;
import com.lanvatia.teacher.chivoxonline.util.OkHttpLibraryGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ProgressAppGlideModule appGlideModule = new ProgressAppGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
