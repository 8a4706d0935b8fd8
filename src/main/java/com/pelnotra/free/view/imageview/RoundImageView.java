/*
 * An ImageView whose content is clipped to a rectangle with rounded corners.
 */
package com.pelnotra.free.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Any image drawn in this view has its four corners rounded by the same fixed radius.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Corner radius in dp.
     */
    private static final float RADIUS_DP = 4f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * The radius is in pixels: 4 dp times the screen density, so 4 × 2.75 gives 11 px, and it
     * stays fixed for the life of the view.
     */
    private final float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRadius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        // Reset clears the old rounded rectangle first. Without it, each size change would add a
        // second shape, and the clip would become their union.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas state is saved before the clip and restored after it. The clip then applies
        // only to this view's content, not to later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
