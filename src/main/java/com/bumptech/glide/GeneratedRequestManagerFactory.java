/*
 * Makes every RequestManager that Glide creates a GlideRequests, so the results of Glide.with(...)
 * can be used as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import net.ralroren.base.utils.ImageLoad.GlideRequests;

/**
 * 手写的 Glide 注解处理器产物：Glide 的 RequestManager 都创建为 GlideRequests
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @NonNull
    @Override
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Glide, the lifecycle, the tree node and the context are passed through unchanged.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
