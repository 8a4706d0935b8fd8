/*
 * Request manager whose loading methods return GlideRequest builders typed for this app and whose
 * default options are always held as PlayerGlideOptions. The as method is where GlideRequest
 * objects are created; the asBitmap, asDrawable, load and download overrides call the base
 * methods, which go through as, so the casts on their results hold. setRequestOptions converts any
 * plain options it receives into this app's options type before storing them.
 */
package com.pelnotra.free.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 请求管理器全局扩展
 */
public class PlayerGlideRequests extends RequestManager {

    public PlayerGlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Passes the Glide instance, lifecycle, tree node and context straight to the base
        // manager, which uses the lifecycle to start and stop requests.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public PlayerGlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        // Casts only to keep chaining on this type; the listener is added by the base manager.
        return (PlayerGlideRequests) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public synchronized PlayerGlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // Synchronized like the base method, since default options can be changed while requests
        // are being built.
        return (PlayerGlideRequests) super.applyDefaultRequestOptions(options);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request starts here, so returning GlideRequest makes the load and asX
        // overrides return that type too.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Requests the model's data as a File, typed as a GlideRequest of File.
        return (GlideRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer id) {
        // The id may be a drawable or raw resource, and null is allowed by the annotation.
        return (GlideRequest<Drawable>) super.load(id);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public synchronized PlayerGlideRequests setDefaultRequestOptions(@NonNull RequestOptions toSet) {
        // Replaces the defaults instead of merging them; the stored value passes through
        // setRequestOptions.
        return (PlayerGlideRequests) super.setDefaultRequestOptions(toSet);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already this subclass are stored as given.
        if (toSet instanceof PlayerGlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is copied into a new PlayerGlideOptions with apply, so stored
            // defaults always have this subclass's type.
            super.setRequestOptions(new PlayerGlideOptions().apply(toSet));
        }
    }

}
