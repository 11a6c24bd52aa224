/*
 * Static entry point that returns Glide's request manager for a Context or a View, typed as
 * GlideRequests.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Glide 的入口（Glide 注解处理器生成的同名类的手写版）。
 * Glide 通过 com.bumptech.glide.GeneratedAppGlideModuleImpl 创建的 RequestManager 都是 GlideRequests
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast succeeds only when the manager Glide returns is a GlideRequests instance;
        // otherwise it throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
