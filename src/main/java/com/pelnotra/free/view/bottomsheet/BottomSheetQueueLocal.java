/*
 * Shows the local-song play queue in a bottom sheet and keeps it in step with playback through
 * EventBus messages. The sheet registers itself on the default bus in show and unregisters in
 * dismiss, so its three subscriber methods react only while it is open. Every PlayerMsgBean post
 * reaches all three, and each one filters by the msg string. clearQueue also stops the music
 * service handed in earlier through bindMusicService.
 */
package com.pelnotra.free.view.bottomsheet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerLocalSongQueueAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerUIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomSheetQueueLocal extends PlayerBaseBottomSheet {


    @BindView(R.id.rv_queue)
    RecyclerView mRvQueue;

    /**
     * Stays null until bindMusicService is called; clearQueue then skips stopping playback.
     */
    private PlayerMusicService mMusicService;

    private LinearLayoutManager mLayoutManager;
    private PlayerRecyclerLocalSongQueueAdapter mQueueAdapter;

    public BottomSheetQueueLocal(@NonNull BaseSlidingPlayerActivity context) {
        super(context);

        setContentView(R.layout.bottom_sheet_queue);
        ButterKnife.bind(this);
        // Takes the activity rather than a plain Context because the queue adapter is built from
        // it.
        initRecyclerView(context);
    }

    private void initRecyclerView(BaseSlidingPlayerActivity context) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvQueue.setLayoutManager(mLayoutManager);
        mQueueAdapter = new PlayerRecyclerLocalSongQueueAdapter(context);

        mRvQueue.setAdapter(mQueueAdapter);
        // queue list takes 9/16 of the screen height
        mRvQueue.getLayoutParams().height = (int) (PlayerUIUtils.getScreenHeight(getContext()) * 9f / 16.0);
    }

    public void bindMusicService(PlayerMusicService musicService) {
        mMusicService = musicService;
    }

    @OnClick(R.id.iv_clear_queue)
    public void clearQueue() {
        mQueueAdapter.clear();
        dismiss();
        // Clearing the list alone leaves the service playing, so the service is told to quit;
        // dismiss has already unregistered this sheet from the bus.
        if (mMusicService != null) mMusicService.quit(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("loadNewSong")) {
            mQueueAdapter.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playNext(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("playNextSong")) {
            LocalSongBean song = (LocalSongBean) msgBean.obj;
            // Example: queue [A, B, C] with B current at index 1. A new song D is inserted at 2,
            // giving [A, B, D, C]; A, already at 0, is moved toward 2; B itself is left in place.
            // If the current song is not in the queue, currentIndex is -1 and a new song goes to
            // the front.
            int songIndex = mQueueAdapter.getData().indexOf(song);
            int currentIndex = mQueueAdapter.getData().indexOf(PlayerMusicDataHolder.getCurrentSong());
            if (songIndex == -1) mQueueAdapter.addData(currentIndex + 1, song);
            else if (songIndex != currentIndex)
                mQueueAdapter.moveData(songIndex, currentIndex + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeFromQueue(PlayerMsgBean msgBean) {
        // A deleted song file leaves the queue too (PlayerCustomDialog posts deleteSongFile).
        if (msgBean.msg.equals("removeSongFromQueue") || msgBean.msg.equals("deleteSongFile")) {
            LocalSongBean song = (LocalSongBean) msgBean.obj;
            int removeIndex = mQueueAdapter.getData().indexOf(song);
            // A song not in the queue gives index -1 and is ignored.
            if (removeIndex != -1) mQueueAdapter.remove(removeIndex);
        }

    }

    public void resetQueue() {
        mQueueAdapter.reset();
    }

    public void scrollToCurrentSong() {
        // Keeps up to three earlier songs above the current one: index 10 scrolls to 7, while
        // index 2 clamps to 0. The index comes from PlayerMusicDataHolder, not from the adapter.
        int currentIndex = Math.max(PlayerMusicDataHolder.getCurrentIndex() - 3, 0);
        mLayoutManager.scrollToPositionWithOffset(currentIndex, 0);
    }

    @Override
    public void show() {
        super.show();
        // EventBus throws if this sheet registers while already registered, so each show must be
        // followed by dismiss before the next show.
        EventBus.getDefault().register(this);
    }
}
