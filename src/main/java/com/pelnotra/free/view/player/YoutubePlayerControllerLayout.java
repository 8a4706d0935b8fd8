/*
 * Shows and hides a video player's control overlay, which has two modes. The portrait mode is a
 * single layer that fades in and out. The fullscreen mode has a top bar and a bottom bar that
 * slide in and out and a middle layer that fades. Both modes are driven by prebuilt ExpectAnim
 * animations. A delayed runnable hides whichever mode is showing 3 seconds after the controls were
 * last shown or reset. A lock toggle blanks the fullscreen controls, leaving only the lock icon,
 * until it is toggled off.
 */
package com.pelnotra.free.view.player;

import static com.github.florent37.expectanim.core.Expectations.aboveOf;
import static com.github.florent37.expectanim.core.Expectations.alignBottom;
import static com.github.florent37.expectanim.core.Expectations.alignTop;
import static com.github.florent37.expectanim.core.Expectations.alpha;
import static com.github.florent37.expectanim.core.Expectations.belowOf;
import static com.github.florent37.expectanim.core.Expectations.invisible;
import static com.github.florent37.expectanim.core.Expectations.visible;

import android.content.Context;
import android.graphics.Color;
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
import com.pelnotra.free.view.imageview.ToggleImageView;

public class YoutubePlayerControllerLayout extends FrameLayout {
    /**
     * Bound by ButterKnife in onFinishInflate, and null before that, so no method here may run
     * before inflation completes.
     */
    @BindView(R.id.iv_lock)
    ToggleImageView mIvLock;
    @BindView(R.id.layout_bottom)
    ViewGroup mLayoutBottom;
    @BindView(R.id.layout_fullscreen)
    ViewGroup mLayoutFullscreen;
    @BindView(R.id.layout_middle)
    ViewGroup mLayoutMiddle;
    @BindView(R.id.layout_portrait)
    ViewGroup mLayoutPortrait;
    @BindView(R.id.layout_top)
    ViewGroup mLayoutTop;

    /**
     * Built once in onFinishInflate and restarted on every toggle. Each animation lasts 300 ms.
     */
    private ExpectAnim mAnimHideBottom;
    private ExpectAnim mAnimHideMiddle;
    private ExpectAnim mAnimHidePortrait;
    private ExpectAnim mAnimHideTop;
    private ExpectAnim mAnimShowBottom;
    private ExpectAnim mAnimShowMiddle;
    private ExpectAnim mAnimShowPortrait;
    private ExpectAnim mAnimShowTop;

    /**
     * The auto-hide action. Portrait takes priority: if the portrait layer is on screen and opaque
     * it fades out, and otherwise the fullscreen controls are hidden if they are showing. If
     * neither is showing, nothing happens.
     */
    private Runnable mRunnableHide = new Runnable() {
        @Override
        public void run() {
            if (!isPortraitGone() && !isPortraitHidden()) {
                togglePortrait();
            } else if (!isFullscreenGone() && !isFullscreenHidden()) {
                toggleFullscreen();
            }
        }
    };

    public YoutubePlayerControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "Gone" means the whole mode is switched off through visibility. "Hidden" means the mode is
     * active but its controls have been animated away.
     */
    public boolean isFullscreenGone() {
        return mLayoutFullscreen.getVisibility() == View.GONE;
    }

    /**
     * Fullscreen's hidden state is read only from the middle layer's alpha, which the middle
     * animations drive to 1 or 0. The top and bottom bars slide rather than fade, so their alpha
     * cannot serve as the test.
     */
    public boolean isFullscreenHidden() {
        return mLayoutMiddle.getAlpha() == 0;
    }

    /**
     * Guards the toggles so that a show and a hide never run against each other mid-animation.
     */
    private boolean isFullscreenPlaying() {
        return mAnimShowMiddle.isPlaying() || mAnimHideMiddle.isPlaying();
    }

    public boolean isPortraitGone() {
        return mLayoutPortrait.getVisibility() == View.GONE;
    }

    public boolean isPortraitHidden() {
        return mLayoutPortrait.getAlpha() == 0;
    }

    private boolean isPortraitPlaying() {
        return mAnimShowPortrait.isPlaying() || mAnimHidePortrait.isPlaying();
    }

    /**
     * The lock icon is skipped so it stays visible and tappable while everything else is blanked.
     * Otherwise there would be no way to unlock.
     */
    private void setChildVisibility(ViewGroup parent, int visibility) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view == mIvLock)
                continue;
            view.setVisibility(visibility);
        }
    }

    /**
     * Has no effect when no hide is pending.
     */
    public void cancelToHideController() {
        removeCallbacks(mRunnableHide);
    }

    /**
     * Unlocks before switching to GONE so that the next showFullscreen starts with the controls
     * unlocked. Any pending auto-hide is cancelled so it cannot act on a layer that is gone.
     */
    public void hideFullscreen() {
        if (!isFullscreenGone()) {
            if (mIvLock.isChecked())
                toggleLockState();
            cancelToHideController();
            mLayoutFullscreen.setVisibility(View.GONE);
        }
    }

    public void hidePortrait() {
        if (!isPortraitGone()) {
            cancelToHideController();
            mLayoutPortrait.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife must bind before the animations are built, because each expect() captures a
     * bound view.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        mAnimShowPortrait = new ExpectAnim()
                .expect(mLayoutPortrait)
                .toBe(visible(),
                        alpha(1f))
                .toAnimation()
                .setDuration(300L);
        mAnimHidePortrait = new ExpectAnim()
                .expect(mLayoutPortrait)
                .toBe(invisible(),
                        alpha(0f))
                .toAnimation()
                .setDuration(300L);

        mAnimShowTop = new ExpectAnim()
                .expect(mLayoutTop)
                .toBe(visible(),
                        alignTop(this))
                .toAnimation()
                .setDuration(300L);
        mAnimHideTop = new ExpectAnim()
                .expect(mLayoutTop)
                .toBe(invisible(),
                        aboveOf(this))
                .toAnimation()
                .setDuration(300L);
        mAnimShowMiddle = new ExpectAnim()
                .expect(mLayoutMiddle)
                .toBe(visible(),
                        alpha(1f))
                .toAnimation()
                .setDuration(300L);
        mAnimHideMiddle = new ExpectAnim()
                .expect(mLayoutMiddle)
                .toBe(invisible(),
                        alpha(0f))
                .toAnimation()
                .setDuration(300L);
        mAnimShowBottom = new ExpectAnim()
                .expect(mLayoutBottom)
                .toBe(visible(),
                        alignBottom(this))
                .toAnimation()
                .setDuration(300L);
        mAnimHideBottom = new ExpectAnim()
                .expect(mLayoutBottom)
                .toBe(invisible(),
                        belowOf(this))
                .toAnimation()
                .setDuration(300L);
    }

    /**
     * Posting is not deduplicated, so two calls queue two hides. resetControllerState cancels
     * first to keep only one pending.
     */
    public void postToHideController() {
        postDelayed(mRunnableHide, 3000L);
    }

    /**
     * Restarts the 3-second countdown from now.
     */
    public void resetControllerState() {
        cancelToHideController();
        postToHideController();
    }

    /**
     * Only acts when the mode is switched off. For example, if the middle layer was left at alpha
     * 0, it becomes VISIBLE, then toggleFullscreen slides the bars in, then a leftover lock is
     * cleared, and finally the timer is restarted.
     */
    public void showFullscreen() {
        if (isFullscreenGone()) {
            mLayoutFullscreen.setVisibility(VISIBLE);
            if (isFullscreenHidden())
                toggleFullscreen();
            if (mIvLock.isChecked())
                toggleLockState();
            resetControllerState();
        }
    }

    /**
     * Fades the layer in only when it was left transparent, then schedules the auto-hide.
     */
    public void showPortrait() {
        if (isPortraitGone()) {
            mLayoutPortrait.setVisibility(View.VISIBLE);
            if (isPortraitHidden())
                mAnimShowPortrait.start();
            resetControllerState();
        }
    }

    /**
     * Ignored while the mode is GONE or an animation is still running. Only the show branch
     * schedules the auto-hide, because after hiding there is nothing left to hide.
     */
    public void toggleFullscreen() {
        if (!isFullscreenGone() && !isFullscreenPlaying()) {
            if (isFullscreenHidden()) {
                mAnimShowTop.start();
                mAnimShowMiddle.start();
                mAnimShowBottom.start();
                resetControllerState();
            } else {
                mAnimHideTop.start();
                mAnimHideMiddle.start();
                mAnimHideBottom.start();
            }
        }
    }

    /**
     * Inverts the lock's checked state. When locked, the top and bottom bars get a transparent
     * background and every child except the lock icon becomes INVISIBLE. Unlocking restores the
     * parsed background color and makes the children visible again.
     */
    public void toggleLockState() {
        boolean isLock = !mIvLock.isChecked();

        mIvLock.setChecked(isLock);

        int backgroundColor = isLock ? Color.TRANSPARENT : Color.parseColor("#73000000");
        int visibility = isLock ? INVISIBLE : VISIBLE;

        mLayoutTop.setBackgroundColor(backgroundColor);
        mLayoutBottom.setBackgroundColor(backgroundColor);

        setChildVisibility(mLayoutTop, visibility);
        setChildVisibility(mLayoutMiddle, visibility);
        setChildVisibility(mLayoutBottom, visibility);
    }

    /**
     * Same guard and timer rule as toggleFullscreen, applied to the single portrait layer.
     */
    public void togglePortrait() {
        if (!isPortraitGone() && !isPortraitPlaying()) {
            if (isPortraitHidden()) {
                mAnimShowPortrait.start();
                resetControllerState();
            } else {
                mAnimHidePortrait.start();
            }
        }
    }
}
