/*
 * Manages a function panel beneath a cover view, with two independent ways of hiding it. Collapse
 * and expand animations slide the panel in and out of view, and a pending runnable collapses it
 * 1.5 seconds after each reset. Separately, hideFunctions and showFunctions set its layout height
 * to 0 or restore the height that was captured when the layout was inflated.
 */
package com.pelnotra.free.view.player;

import static com.github.florent37.expectanim.core.Expectations.alignBottom;
import static com.github.florent37.expectanim.core.Expectations.atItsOriginalPosition;
import static com.github.florent37.expectanim.core.Expectations.belowOf;
import static com.github.florent37.expectanim.core.Expectations.invisible;
import static com.github.florent37.expectanim.core.Expectations.visible;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.expectanim.ExpectAnim;
import com.pelnotra.R;

public class YoutubePlayerLayout extends FrameLayout {

    @BindView(R.id.cover_view)
    View mCoverView;
    @BindView(R.id.layout_function)
    ViewGroup mFunctionLayout;

    /**
     * Bound and built in onFinishInflate, so they are null until inflation completes.
     */
    private ExpectAnim mAnimCollapse;
    private ExpectAnim mAnimExpand;
    private ExpectAnim mAnimFastExpand;
    /**
     * The panel height from the inflated layout params, saved so that showFunctions can restore it
     * after hideFunctions has set the height to 0.
     */
    private int mFunctionHeight;

    private Runnable mRunnableCollapse = new Runnable() {
        @Override
        public void run() {
            collapseFunctions();
        }
    };

    public YoutubePlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Collapsing by animation never changes the height, so height 0 means only that hideFunctions
     * was used.
     */
    private boolean isFunctionHidden() {
        return mFunctionLayout.getLayoutParams().height == 0;
    }

    private boolean isFunctionVisible() {
        return mFunctionLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Lets collapse and expand skip a request while either animation is still running instead of
     * interrupting it.
     */
    private boolean isAnimationPlaying() {
        return mAnimCollapse.isPlaying() || mAnimExpand.isPlaying();
    }

    public void cancelToCollapseFunctions() {
        removeCallbacks(mRunnableCollapse);
    }

    public void collapseFunctions() {
        if (!isAnimationPlaying() && isFunctionVisible()) {
            mAnimCollapse.start();
        }
    }

    public void expandFunctions() {
        if (!isAnimationPlaying() && !isFunctionVisible())
            mAnimExpand.start();
    }

    /**
     * Cancels the pending collapse, then zeroes the height. requestLayout is needed because
     * mutating the layout params alone does not trigger a re-measure.
     */
    public void hideFunctions() {
        if (!isFunctionHidden()) {
            cancelToCollapseFunctions();
            mFunctionLayout.getLayoutParams().height = 0;
            mFunctionLayout.requestLayout();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending collapse so it cannot fire on a detached view.
        cancelToCollapseFunctions();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Read only after binding, and before any animation could change it.
        mFunctionHeight = mFunctionLayout.getLayoutParams().height;
        mAnimCollapse = new ExpectAnim()
                .expect(mFunctionLayout)
                .toBe(invisible(),
                        alignBottom(mCoverView))
                .toAnimation()
                .setDuration(300L);
        mAnimExpand = new ExpectAnim()
                .expect(mFunctionLayout)
                .toBe(visible(),
                        belowOf(mCoverView))
                .toAnimation()
                .setDuration(300L);
        // Lasts 1 ms, which effectively snaps the panel back to its original place, visible.
        mAnimFastExpand = new ExpectAnim()
                .expect(mFunctionLayout)
                .toBe(visible(),
                        atItsOriginalPosition())
                .toAnimation()
                .setDuration(1);
    }

    public void postToCollapseFunctions() {
        // Uses the same runnable as cancelToCollapseFunctions, so one cancel removes every pending
        // collapse.
        postDelayed(mRunnableCollapse, 1500L);
    }

    /**
     * Cancels any pending collapse, expands the panel if it is not visible, then schedules a
     * collapse in 1.5 seconds.
     */
    public void resetFunctionsState() {
        cancelToCollapseFunctions();
        expandFunctions();
        postToCollapseFunctions();
    }

    /**
     * Only acts after hideFunctions. The height is restored before the snap animation so the panel
     * has room to lay out.
     */
    public void showFunctions() {
        if (isFunctionHidden()) {
            mFunctionLayout.getLayoutParams().height = mFunctionHeight;
            mAnimFastExpand.start();
            resetFunctionsState();
        }
    }
}
