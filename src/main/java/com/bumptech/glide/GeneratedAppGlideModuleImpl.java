/*
 * Glide finds this class by its name when it initializes and uses it as the application's module.
 * Every option and component call is forwarded to a single MyAppGlideModule, and request managers
 * are built by GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import net.ralroren.base.utils.ImageLoad.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * 手写的 Glide 注解处理器产物：Glide 初始化时按这个类名找到应用的 AppGlideModule（MyAppGlideModule），
 * 并用 GeneratedRequestManagerFactory 让 Glide.with(...) 返回 GlideRequests
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        // One module instance serves all forwarded calls.
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // Empty set: no manifest-declared module is skipped because of this class.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory is returned on each call; it holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
