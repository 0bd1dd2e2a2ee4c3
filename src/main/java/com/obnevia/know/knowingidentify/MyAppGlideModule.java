/*
 * Marks the app-wide Glide module; it adds no configuration of its own.
 */
package com.obnevia.know.knowingidentify;

import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public final class MyAppGlideModule extends AppGlideModule {

}
