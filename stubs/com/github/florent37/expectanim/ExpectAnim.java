// Stands in for ExpectAnim of the ExpectAnim library (com.github.florent37:expectanim, not
// served). A small replacement holding only the members this app calls: on start() it works out
// each view's end state from its expectations and animates alpha and translation there.
package com.github.florent37.expectanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.github.florent37.expectanim.core.AnimExpectation;

import java.util.ArrayList;
import java.util.List;

public class ExpectAnim {

    private final List<ViewExpectation> mViewExpectations = new ArrayList<>();
    private long mDuration = 300L;
    private ValueAnimator mAnimator;
    private boolean mPlaying;

    public ExpectAnim() {
    }

    public ViewExpectation expect(View view) {
        ViewExpectation expectation = new ViewExpectation(this, view);
        mViewExpectations.add(expectation);
        return expectation;
    }

    public ExpectAnim setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Animates every view from its current state to its expected one; a running run is cut. */
    public ExpectAnim start() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int count = mViewExpectations.size();
        final View[] views = new View[count];
        final AnimExpectation.Target[] targets = new AnimExpectation.Target[count];
        final float[][] from = new float[count][];
        for (int i = 0; i < count; i++) {
            ViewExpectation expectation = mViewExpectations.get(i);
            View view = expectation.mView;
            views[i] = view;
            targets[i] = expectation.computeTarget();
            // Only alpha and the two translations are recorded and animated in this stub; the
            // library's expectations can also drive scale, rotation and size.
            from[i] = new float[]{view.getAlpha(), view.getTranslationX(), view.getTranslationY()};
            if (targets[i].visibilityAtStart != null) {
                view.setVisibility(targets[i].visibilityAtStart);
            }
        }

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                for (int i = 0; i < count; i++) {
                    AnimExpectation.Target target = targets[i];
                    View view = views[i];
                    if (target.alpha != null) {
                        view.setAlpha(from[i][0] + (target.alpha - from[i][0]) * f);
                    }
                    if (target.translationX != null) {
                        view.setTranslationX(from[i][1] + (target.translationX - from[i][1]) * f);
                    }
                    if (target.translationY != null) {
                        view.setTranslationY(from[i][2] + (target.translationY - from[i][2]) * f);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    for (int i = 0; i < count; i++) {
                        if (targets[i].visibilityAtEnd != null) {
                            views[i].setVisibility(targets[i].visibilityAtEnd);
                        }
                    }
                }
                if (mAnimator == animator) {
                    mAnimator = null;
                    mPlaying = false;
                }
            }
        });
        mAnimator = animator;
        mPlaying = true;
        animator.start();
        return this;
    }
}
