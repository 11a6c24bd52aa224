/*
 * Narrows Glide's RequestManager so that every builder it hands out is a GlideRequest instead of a
 * plain RequestBuilder. The as method creates each typed builder. The inherited asBitmap,
 * asDrawable, load and download helpers get their builders through as, so the remaining overrides
 * only cast the superclass result to the narrower type. setRequestOptions keeps the default
 * options as GlideOptions. Callers can then chain calls such as load(url) and receive a
 * GlideRequest<Drawable> without casting it themselves.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public  <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder is made here with this manager's glide and context. Because the
        // superclass helpers obtain their builders through as, the objects they return are
        // GlideRequest instances, and the casts below hold.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @NonNull
    public  GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The superclass returns this, so casting back to GlideRequests keeps fluent chains typed.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @NonNull
    public  GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Bitmap> asBitmap() {
        // This is a raw cast. The builder comes from as with Bitmap as its resource class, so only
        // the type parameter is restated.
        return (GlideRequest) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable String string) {
        // The string, which may be null, is passed to the superclass unchanged, and the result is
        // a Drawable request ready for transition, transform and into.
        return (GlideRequest) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable Integer integer) {
        return (GlideRequest) super.load(integer);
    }

    /**
     * This carries the superclass deprecation, so callers get the same warning as with a plain
     * RequestManager.
     */
    @Override
    @CheckResult
    @Deprecated
    public  GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<Drawable> load(@Nullable Object object) {
        return (GlideRequest) super.load(object);
    }

    /**
     * downloadOnly, download and asFile yield File requests, which deliver the cached file rather
     * than a decoded image.
     */
    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<File> download(@Nullable Object object) {
        return (GlideRequest) super.download(object);
    }

    @Override
    @CheckResult
    @NonNull
    public  GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options of any other class are copied by apply into a fresh GlideOptions, and a
        // GlideOptions argument is stored as given, so either branch hands the superclass a
        // GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((new GlideOptions()).apply(requestOptions));
        }

    }
}
