/*
 * Shows the video play queue in a bottom sheet, following the same design as the local-song queue.
 * Registration on the default EventBus starts in show and ends in dismiss, so the subscribers
 * react only while the sheet is open. Each PlayerMsgBean post reaches all three subscribers, and
 * each checks its own msg string. clearQueue empties the list, closes the sheet and stops the
 * YoutubeService passed in through bindVideoService.
 */
package com.pelnotra.free.view.bottomsheet;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerVideoQueueAdapter;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerUIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomSheetQueueOnline extends PlayerBaseBottomSheet {
    @BindView(R.id.rv_queue)
    RecyclerView mRvQueue;

    /**
     * Null until bindVideoService is called; clearQueue then only empties the list and closes the
     * sheet.
     */
    private YoutubeService mYoutubeService;

    private LinearLayoutManager mLayoutManager;
    private PlayerRecyclerVideoQueueAdapter mQueueAdapter;

    public BottomSheetQueueOnline(@NonNull BaseSlidingPlayerActivity context) {
        super(context);

        setContentView(R.layout.bottom_sheet_queue);
        ButterKnife.bind(this);
        initRecyclerView(context);
    }

    private void initRecyclerView(BaseSlidingPlayerActivity context) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvQueue.setLayoutManager(mLayoutManager);
        mQueueAdapter = new PlayerRecyclerVideoQueueAdapter(context);
        mRvQueue.setAdapter(mQueueAdapter);
        // On a screen 1920 pixels tall the list gets (int) (1920 * 9 / 16) = 1080 pixels.
        mRvQueue.getLayoutParams().height = (int) (PlayerUIUtils.getScreenHeight(getContext()) * 9f / 16.0);
    }

    public void bindVideoService(YoutubeService videoService) {
        mYoutubeService = videoService;
    }

    @OnClick(R.id.iv_clear_queue)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearQueue() {
        mQueueAdapter.clear();
        dismiss();
        // The service stops only if one was bound; the list is cleared and the sheet closed either
        // way.
        if (mYoutubeService != null) mYoutubeService.quit(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        // EventBus throws if this sheet registers while already registered, so each show must be
        // matched by a dismiss before showing again.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewVideo(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("loadNewVideo")) {
            mQueueAdapter.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playNext(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("playNextVideo")) {
            VideoBean video = (VideoBean) msgBean.obj;
            // Example: queue [V1, V2, V3] with V2 current at index 1. A new video V4 is inserted
            // at 2; V1, already at 0, is moved toward 2; V2 itself is left alone. If the current
            // video is missing, currentIndex is -1 and a new video is inserted at the front.
            int videoIndex = mQueueAdapter.getData().indexOf(video);
            int currentIndex = mQueueAdapter.getData().indexOf(PlayerVideoDataHolder.getCurrentVideo());
            if (videoIndex == -1) mQueueAdapter.addData(currentIndex + 1, video);
            else if (videoIndex != currentIndex)
                mQueueAdapter.moveData(videoIndex, currentIndex + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeFromQueue(PlayerMsgBean msgBean) {
        // Only "removeVideoFromQueue" removes here; a video not in the list gives -1 and is
        // ignored.
        if (msgBean.msg.equals("removeVideoFromQueue")) {
            VideoBean video = (VideoBean) msgBean.obj;
            int removeIndex = mQueueAdapter.getData().indexOf(video);
            if (removeIndex != -1) mQueueAdapter.remove(removeIndex);
        }
    }

    public void resetQueue() {
        mQueueAdapter.reset();
    }

    public void scrollToCurrentVideo() {
        // Index 5 scrolls to 2, leaving three earlier videos above the current one; indexes below
        // 3 clamp to 0.
        int currentIndex = Math.max(PlayerVideoDataHolder.getCurrentIndex() - 3, 0);
        mLayoutManager.scrollToPositionWithOffset(currentIndex, 0);
    }
}
