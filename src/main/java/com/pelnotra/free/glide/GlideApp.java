/*
 * Static entry point to Glide that forwards each call unchanged to Glide's own static methods. The
 * with overloads return the request manager Glide picks for an Activity, Fragment, Context, View
 * or FragmentActivity, cast to PlayerGlideRequests. They work only when Glide has been set up to
 * create that type; otherwise the cast throws ClassCastException. init and tearDown replace or
 * reset the Glide singleton and are marked for tests.
 */
package com.pelnotra.free.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {

    /**
     * Private so the class is used only through its static methods.
     */
    private GlideApp() {
    }

    @NonNull
    public static PlayerGlideRequests with(@NonNull Activity activity) {
        return (PlayerGlideRequests) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static PlayerGlideRequests with(@NonNull Fragment fragment) {
        return (PlayerGlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static PlayerGlideRequests with(@NonNull Context ctx) {
        return (PlayerGlideRequests) Glide.with(ctx);
    }

    @NonNull
    public static PlayerGlideRequests with(@NonNull View view) {
        return (PlayerGlideRequests) Glide.with(view);
    }

    @NonNull
    public static PlayerGlideRequests with(@NonNull FragmentActivity activity) {
        return (PlayerGlideRequests) Glide.with(activity);
    }

    @NonNull
    public static PlayerGlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (PlayerGlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Marked Nullable, so callers must handle a missing cache directory.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @Deprecated
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /**
     * Resets the singleton, so a later Glide call builds a new instance.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }
}
