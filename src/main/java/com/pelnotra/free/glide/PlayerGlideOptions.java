/*
 * Extends Glide's RequestOptions so that every configuration call returns this subclass, which
 * lets a chain of options keep this type until it is handed to a request. Each instance override
 * calls the base method and casts its result; the cast holds because the base methods return
 * either this object or a clone of it, and a clone keeps this runtime class. The static factories
 * start from a fresh instance and set one option. Six of them build their instance only once, make
 * it auto-clone, and cache it in a static field, so every later caller gets that same shared
 * object.
 */
package com.pelnotra.free.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 请求配置项全局扩展，各配置方法返回本类型以便链式调用
 */
public final class PlayerGlideOptions extends RequestOptions implements Cloneable{

    /**
     * Cached results of the no-argument factories, each null until its factory first runs. They
     * are built with autoClone, so a caller that chains more options onto one of them gets a
     * changed copy and the shared object stays as built.
     */
    private static PlayerGlideOptions centerCropTransform2;
    private static PlayerGlideOptions centerInsideTransform1;
    private static PlayerGlideOptions circleCropTransform3;
    private static PlayerGlideOptions fitCenterTransform0;
    private static PlayerGlideOptions noAnimation5;
    private static PlayerGlideOptions noTransformation4;

    @CheckResult
    @NonNull
    public static PlayerGlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // A new instance per call, so options set on one result never leak into another caller's
        // result.
        return new PlayerGlideOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions centerCropTransform() {
        // Only the first call builds the object; every later call returns the same cached
        // instance. The autoClone step is what makes sharing it workable.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new PlayerGlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new PlayerGlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new PlayerGlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions decodeTypeOf(@NonNull Class<?> clazz) {
        // Sets the resource class the request must decode to, for example Bitmap.class or a GIF
        // drawable class.
        return new PlayerGlideOptions().decode(clazz);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Wraps a single disk cache strategy in a fresh options object, for callers that need only
        // that setting.
        return new PlayerGlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
        return new PlayerGlideOptions().downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
        return new PlayerGlideOptions().encodeFormat(compressFormat);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
        // Quality is only meaningful from 0 to 100, as the annotation states; it applies when a
        // bitmap is encoded in the chosen compress format.
        return new PlayerGlideOptions().encodeQuality(value);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions errorOf(@DrawableRes int resourceId) {
        // The resource-id and Drawable overloads both set the image shown when the load fails. The
        // Drawable one accepts null.
        return new PlayerGlideOptions().error(resourceId);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions errorOf(@Nullable Drawable drawable) {
        return new PlayerGlideOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            // Same lazy caching as the other no-argument factories, here with the fit-center
            // transformation.
            fitCenterTransform0 = new PlayerGlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions formatOf(@NonNull DecodeFormat decodeFormat) {
        return new PlayerGlideOptions().format(decodeFormat);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions frameOf(@IntRange(from = 0) long value) {
        // The value is a non-negative frame position passed to the base frame option.
        return new PlayerGlideOptions().frame(value);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions noAnimation() {
        if (noAnimation5 == null) {
            // Shared instance that turns off the transition animation for any request it is
            // applied to.
            noAnimation5 = new PlayerGlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions noTransformation() {
        if (noTransformation4 == null) {
            // Shared instance that removes transformations, so the decoded image is shown without
            // center crop, fit center or similar.
            noTransformation4 = new PlayerGlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    @CheckResult
    @NonNull
    public static <T> PlayerGlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        // Generic entry point for any Glide Option, so settings without a dedicated factory can
        // still start a chain.
        return new PlayerGlideOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        // Width and height must be zero or more; the one-argument overload passes a single size to
        // the base class.
        return new PlayerGlideOptions().override(width, height);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions overrideOf(@IntRange(from = 0) int size) {
        return new PlayerGlideOptions().override(size);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions placeholderOf(@DrawableRes int resourceId) {
        return new PlayerGlideOptions().placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions placeholderOf(@Nullable Drawable drawable) {
        // The placeholder shows while the load runs. A null drawable is allowed by the annotation.
        return new PlayerGlideOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions priorityOf(@NonNull Priority priority) {
        return new PlayerGlideOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions signatureOf(@NonNull Key signature) {
        return new PlayerGlideOptions().signature(signature);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float value) {
        // The multiplier ranges from 0 to 1 and scales the loaded size; 0.5 asks for half the
        // target width and height.
        return new PlayerGlideOptions().sizeMultiplier(value);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        // True makes the request bypass the memory cache for this load.
        return new PlayerGlideOptions().skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public static PlayerGlideOptions timeoutOf(@IntRange(from = 0) int value) {
        // Non-negative timeout value passed straight to the base option.
        return new PlayerGlideOptions().timeout(value);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options into this one and returns this type. The request manager uses
        // it to turn a plain RequestOptions into this subclass.
        return (PlayerGlideOptions) super.apply(options);
    }

    @NonNull
    @Override
    public final PlayerGlideOptions autoClone() {
        // Locks the options so each later change works on a copy. The cached factory results rely
        // on this.
        return (PlayerGlideOptions) super.autoClone();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions centerCrop() {
        // Each transformation override delegates and casts, keeping the chain typed as this
        // subclass.
        return (PlayerGlideOptions) super.centerCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions centerInside() {
        return (PlayerGlideOptions) super.centerInside();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions circleCrop() {
        return (PlayerGlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    public final PlayerGlideOptions clone() {
        // Returns a copy whose runtime class is still this subclass, because the base clone copies
        // this object. Changes to the copy leave the original untouched.
        return (PlayerGlideOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions decode(@NonNull Class<?> clazz) {
        return (PlayerGlideOptions) super.decode(clazz);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions disallowHardwareConfig() {
        // Keeps hardware bitmaps out of this request's decoding.
        return (PlayerGlideOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (PlayerGlideOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions dontAnimate() {
        return (PlayerGlideOptions) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions dontTransform() {
        // Clears transformations set earlier in the chain.
        return (PlayerGlideOptions) super.dontTransform();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (PlayerGlideOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (PlayerGlideOptions) super.encodeFormat(format);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (PlayerGlideOptions) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions error(@DrawableRes int resourceId) {
        // These overrides exist only to narrow the return type. Dropping one would make chains
        // through that method fall back to the base type.
        return (PlayerGlideOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions error(@Nullable Drawable drawable) {
        return (PlayerGlideOptions) super.error(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions fallback(@DrawableRes int resourceId) {
        // The fallback image is shown when the model to load is null, which differs from the error
        // image.
        return (PlayerGlideOptions) super.fallback(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions fallback(@Nullable Drawable drawable) {
        return (PlayerGlideOptions) super.fallback(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions fitCenter() {
        return (PlayerGlideOptions) super.fitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions format(@NonNull DecodeFormat format) {
        return (PlayerGlideOptions) super.format(format);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions frame(@IntRange(from = 0) long value) {
        return (PlayerGlideOptions) super.frame(value);
    }

    @NonNull
    @Override
    public final PlayerGlideOptions lock() {
        return (PlayerGlideOptions) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions onlyRetrieveFromCache(boolean flag) {
        // True limits the load to cached data, so nothing is fetched from the source.
        return (PlayerGlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions optionalCenterCrop() {
        // The optional variants apply the transformation only where the resource type supports it,
        // instead of requiring it.
        return (PlayerGlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions optionalCenterInside() {
        return (PlayerGlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions optionalCircleCrop() {
        return (PlayerGlideOptions) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions optionalFitCenter() {
        return (PlayerGlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (PlayerGlideOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public final <Y> PlayerGlideOptions optionalTransform(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        // Applies a transformation for a given resource class, only where that type is handled.
        return (PlayerGlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions override(int width, int height) {
        return (PlayerGlideOptions) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions override(int size) {
        return (PlayerGlideOptions) super.override(size);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions placeholder(@DrawableRes int resourceId) {
        return (PlayerGlideOptions) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions placeholder(@Nullable Drawable drawable) {
        return (PlayerGlideOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions priority(@NonNull Priority priority) {
        return (PlayerGlideOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public final <Y> PlayerGlideOptions set(
            @NonNull Option<Y> option,
            @NonNull Y value) {
        // Stores a typed option value. The static option factory calls this on a fresh instance.
        return (PlayerGlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so a new signature makes cached results
        // miss.
        return (PlayerGlideOptions) super.signature(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions sizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (PlayerGlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (PlayerGlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions theme(@Nullable Resources.Theme theme) {
        // Theme used when drawable resources are resolved for this request; null is allowed.
        return (PlayerGlideOptions) super.theme(theme);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions timeout(@IntRange(from = 0) int timeout) {
        return (PlayerGlideOptions) super.timeout(timeout);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // The single-transformation form used by bitmapTransform.
        return (PlayerGlideOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public final <Y> PlayerGlideOptions transform(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (PlayerGlideOptions) super.transform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @SafeVarargs
    @CheckResult
    public final PlayerGlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Varargs form that applies several bitmap transformations together. SafeVarargs needs the
        // method to be final, which it is.
        return (PlayerGlideOptions) super.transform(transformations);
    }

    @NonNull
    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    public final PlayerGlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Kept because the base method exists; it still delegates and casts.
        return (PlayerGlideOptions) super.transforms(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions useAnimationPool(boolean flag) {
        return (PlayerGlideOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public final PlayerGlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Flags passed straight to the base class for animation and source-generator thread pool
        // use.
        return (PlayerGlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
