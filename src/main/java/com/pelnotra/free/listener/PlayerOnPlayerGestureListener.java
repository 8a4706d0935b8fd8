/*
 * Moves and manages the floating player window through touch. A press expands the player's
 * function area. A drag moves the window through WindowManager and shows a delete box. A release
 * either quits the service, when the player was dropped over the delete icon, or saves the
 * position and schedules the collapse. onTouch sees each event first so it can handle release and
 * cancel, then passes the event on to a GestureDetector whose inner listener handles press, double
 * tap and scroll. onDown stores the window origin that later drag offsets are added to.
 */
package com.pelnotra.free.listener;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelnotra.R;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.player.YoutubePlayerLayout;

/**
 * 悬浮播放器视图手势监听器
 * 按下展开功能区，抬起后延时收起，双击打开最近的界面，拖动移动悬浮窗，拖至删除框内即销毁悬浮窗
 */
public class PlayerOnPlayerGestureListener implements View.OnTouchListener {
    /**
     * When false, onTouch returns without feeding the detector, so a press neither expands nor
     * drags the player.
     */
    private boolean mEnabled = true;

    public YoutubePlayerLayout mPlayerLayout;
    public WindowManager.LayoutParams mPlayerParams;
    public YoutubeService mService;

    // 拖拽悬浮播放器时底部出现的删除框
    public View mDeleteLayout;
    public ToggleImageView mIvBg;
    private ImageView mIvDelete;

    private WindowManager mWindowManager;
    private GestureDetector mGestureDetector;

    /**
     * The delete layout must contain views with ids iv_bg and iv_delete, because both lookups
     * happen here.
     */
    public PlayerOnPlayerGestureListener(YoutubeService service, WindowManager.LayoutParams params, YoutubePlayerLayout playerLayout, View deleteLayout) {
        mService = service;
        mPlayerParams = params;
        mPlayerLayout = playerLayout;
        mDeleteLayout = deleteLayout;
        mIvBg = deleteLayout.findViewById(R.id.iv_bg);
        mIvDelete = deleteLayout.findViewById(R.id.iv_delete);

        mWindowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        mGestureDetector = new GestureDetector(mService, new PlayerGestureListener());
    }

    // 检查拖拽中的悬浮播放器是否插入到删除框中
    public boolean checkToDeletePlayer() {
        Rect playerRect = getRectInScreen(mPlayerLayout);
        Rect deleteRect = getRectInScreen(mIvDelete);

        // intersect overwrites deleteRect with the overlap, which is harmless because the
        // rectangle is a local copy.
        return deleteRect.contains(playerRect) || deleteRect.intersect(playerRect);
    }

    /**
     * Builds the view's rectangle in screen coordinates from its on-screen top-left corner plus
     * its current width and height.
     */
    private Rect getRectInScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        return new Rect(startX, startY, startX + view.getWidth(), startY + view.getHeight());
    }

    /**
     * Window position captured in onDown; each scroll adds the total finger travel to this base
     * instead of adding per-event deltas.
     */
    public float mDownWindowX, mDownWindowY;

    /**
     * Clamps the new origin so that the whole player stays on the real screen. For example, with a
     * screen width of 1080 and a player width of 300, maxWidth is 780, and a press at x=700
     * dragged 200 to the right gives 900, which is clamped to 780.
     */
    public void updatePlayerWindowManagerPosition(float disX, float disY) {
        int maxWidth = PlayerQMUIDisplayHelper.getRealScreenSize(mService)[0] - mPlayerLayout.getWidth();
        int maxHeight = PlayerQMUIDisplayHelper.getRealScreenSize(mService)[1] - mPlayerLayout.getHeight();

        //屏幕边界限制
        mPlayerParams.x = Math.min(Math.max((int) (disX + mDownWindowX), 0), maxWidth);
        mPlayerParams.y = Math.min(Math.max((int) (disY + mDownWindowY), 0), maxHeight);

        mWindowManager.updateViewLayout(mPlayerLayout, mPlayerParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed.
        if (!mEnabled) {
            return false;
        }

        // The release is handled here because SimpleOnGestureListener has no up callback. Dropping
        // the player on the delete box quits the service. Otherwise the position is saved and the
        // function area collapses after a delay. A tap with no drag also runs this check, and so
        // does a gesture that the system cancels.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mDeleteLayout.setVisibility(View.GONE);

            if (checkToDeletePlayer()) {
                mService.quit();
            } else {
                PlayerSPHelper.setYoutubePlayerPos(mPlayerParams.x, mPlayerParams.y);
                mPlayerLayout.postToCollapseFunctions();
            }
        }

        // Because onDown returns true, the first event of a gesture is consumed, so the following
        // move and up events keep arriving here.
        return mGestureDetector.onTouchEvent(event);
    }

    // 悬浮播放器点按手势监听器
    class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Saved before any movement, so drag offsets are measured against where the window was
            // when the finger went down.
            mDownWindowX = mPlayerParams.x;
            mDownWindowY = mPlayerParams.y;
            // Cancels a collapse still pending from an earlier release, so the functions stay open
            // while the finger is down.
            mPlayerLayout.cancelToCollapseFunctions();
            mPlayerLayout.expandFunctions();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mService.startLatestActivity();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The delete box is only shown once a drag starts; onTouch hides it again on release
            // or cancel.
            mDeleteLayout.setVisibility(View.VISIBLE);
            boolean overDeleteBox = checkToDeletePlayer();

            // Vibrates only on the change from outside to inside the box, using the background's
            // checked state as memory of the previous scroll.
            if (overDeleteBox && !mIvBg.isChecked()) {
                mIvBg.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }

            mIvBg.setChecked(overDeleteBox);

            // Offsets use raw screen coordinates from the down event, so they do not shift as the
            // window moves under the finger.
            if (e1 != null && e2 != null) {
                updatePlayerWindowManagerPosition(e2.getRawX() - e1.getRawX(), e2.getRawY() - e1.getRawY());
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Disabling also hides a delete box left visible by a drag in progress.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;

        if (!mEnabled) {
            mDeleteLayout.setVisibility(View.GONE);
        }
    }
}
