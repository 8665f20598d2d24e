package com.solrano.mywarmupandroid.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates {@code GlideApp} (and its
 * request classes) in this package from it; Glide's default options are kept.
 */
@GlideModule
public final class CustomGlideModule extends AppGlideModule {
}
