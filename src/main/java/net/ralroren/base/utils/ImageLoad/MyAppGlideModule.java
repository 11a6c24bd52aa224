/*
 * An AppGlideModule subclass with no overrides, so Glide's module defaults apply.
 */
package net.ralroren.base.utils.ImageLoad;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {

}
