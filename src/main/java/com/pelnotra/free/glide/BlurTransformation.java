/*
 * Blurs images loaded through Glide. transform first draws the source into a smaller bitmap taken
 * from the pool, shrunk by the sampling factor, and blurBitmap then runs RenderScript's intrinsic
 * blur on it into a new bitmap. Radius and sampling are the only settings, and equals, hashCode
 * and updateDiskCacheKey all use both, so Glide caches and reuses results for each pair of
 * settings.
 */
package com.pelnotra.free.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    /**
     * Prefix of the disk cache key and base of hashCode. If it changes, results cached under the
     * old key are no longer found.
     */
    private static final String ID = "com.droid.developer.free.music.online.glide.BlurTransformation";
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;
    private Context context;

    public BlurTransformation(Context context) {
        this(context, MAX_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius) {
        this(context, radius, DEFAULT_SAMPLING);
    }

    /**
     * sampling is stored as given and divides the bitmap size in transform, so it must be at least
     * 1.
     */
    public BlurTransformation(Context context, int radius, int sampling) {
        this.context = context;
        // Clamps radius to 1..25, the range ScriptIntrinsicBlur accepts.
        this.radius = Math.max(1, Math.min(radius, MAX_RADIUS));
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // With sampling 4, a 400x300 source becomes 100x75. outWidth and outHeight are not used.
        int scaledWidth = bitmap.getWidth() / sampling;
        int scaledHeight = bitmap.getHeight() / sampling;

        Bitmap result = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Scaling the canvas by 1/sampling makes the full-size source exactly fill the smaller
        // bitmap, and the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return blurBitmap(context, result, radius);
    }

    /**
     * Returns a new bitmap and recycles the one passed in, so callers must not use their input
     * afterwards.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context.getApplicationContext());
        // Destroying the context releases the script and allocations too, on failure as well.
        try {
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
            blurScript.setRadius(radius);
            blurScript.setInput(allIn);
            blurScript.forEach(allOut);
            allOut.copyTo(outBitmap);
            // Runs only after the copy succeeds, so if the blur fails the input bitmap is not
            // recycled.
            bitmap.recycle();
        } finally {
            rs.destroy();
        }
        return outBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + sampling).getBytes(CHARSET));
    }

    /**
     * The context is ignored, so instances with the same radius and sampling are equal wherever
     * they were created.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Radius 25 with sampling 1 adds 25010 to the ID's hash, so equal instances always hash
        // alike.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
