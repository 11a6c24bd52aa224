/*
 * Typed request builder that only passes its arguments on to Glide's RequestBuilder and adds no
 * behaviour of its own.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 应用的 RequestBuilder（Glide 注解处理器生成的同名类的手写版），由 GlideRequests 创建
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances can only be created from code in this package.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
