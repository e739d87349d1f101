/*
 * Empty subclass of Glide's AppGlideModule that overrides nothing, so Glide's default setup is
 * left as is.
 */
package com.galrera.wordprocess.ui.widget;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {

}
