/*
 * Shows the options sheet for one local song and applies the chosen action: add to a folder,
 * delete the file, queue it to play next, remove it from the queue, set it as ringtone or share
 * it. setSong stores the song, fills the title, artist and thumbnail, and decides whether remove
 * is offered. show decides whether play next is offered, based on the latest playing media type.
 * The queue actions reorder the list from PlayerMusicDataHolder and pass it with a position to
 * PlayerMusicService.showSongs. After the switch, onClick posts the queue message of those two
 * actions on EventBus and closes the sheet.
 */
package com.pelnotra.free.view.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerMusicDataHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.AddToFolderLocalActivity;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.free.view.imageview.RoundImageView;
import com.pelnotra.util.MusicOnTouchScaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsLocal extends PlayerBaseBottomSheet {
    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set by setSong; while it is null, every action only closes the sheet.
     */
    private LocalSongBean mSongBean;

    public BottomSheetOptionsLocal(@NonNull Context context) {
        super(context);
        // Same layout as the online sheet; setContentView must come before ButterKnife.bind, which
        // finds the views in this window.
        setContentView(R.layout.bottom_sheet_options_media);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTvCancel.setOnTouchListener(new MusicOnTouchScaleListener());
    }

    private void showSongData() {
        if (mSongBean != null) {
            Glide.with(getContext())
                    .load(mSongBean.getThumbUri())
                    .into(mIvThumb);
            mTvTitle.setText(mSongBean.title);
            mTvArtist.setText(mSongBean.artistName);
        }
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_remove, R.id.tv_ringtone, R.id.tv_add_to_folder, R.id.tv_play_next, R.id.tv_share, R.id.tv_delete})
    public void onClick(View v) {
        // Only the play next and remove cases post a message to the open queue sheet.
        PlayerMsgBean msgBean = null;
        if (mSongBean == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_add_to_folder:
                // A one-element list goes into a parcelable list extra under "LOCAL_SONG_LIST", so
                // LocalSongBean must be Parcelable.
                ArrayList<LocalSongBean> selectedSongList = new ArrayList<>();
                selectedSongList.add(mSongBean);
                Intent addToFolder = new Intent(getContext(), AddToFolderLocalActivity.class);
                addToFolder.putParcelableArrayListExtra("LOCAL_SONG_LIST", selectedSongList);
                getContext().startActivity(addToFolder);
                break;
            case R.id.tv_delete:
                PlayerCustomDialog.showConfirmDeleteSongFileDialog(getContext(), mSongBean);
                break;
            case R.id.tv_play_next:
                // Skipped when the chosen song is already the current one; then nothing moves and
                // no message is posted.
                if (!mSongBean.equals(PlayerMusicDataHolder.getCurrentSong())) {
                    // Move the song right after the one currently playing
                    List<LocalSongBean> currentQueue = PlayerMusicDataHolder.getSongList();
                    // Removing first keeps the song from appearing twice, and it makes the current
                    // song's index refer to the shortened list.
                    currentQueue.remove(mSongBean);
                    // Example: queue [A, B, C, D] with B current and D chosen. Removing D gives
                    // [A, B, C], B is at 1, and D is inserted at 2, giving [A, B, D, C]. showSongs
                    // then gets position 1, which is still B.
                    int currentSongPosition = currentQueue.indexOf(PlayerMusicDataHolder.getCurrentSong());
                    currentQueue.add(currentSongPosition + 1, mSongBean);
                    // If the current song is not in the queue, indexOf gives -1, the song is
                    // inserted at 0, and Math.max keeps the position at 0.
                    PlayerMusicService.showSongs(getContext(), currentQueue, Math.max(currentSongPosition, 0));
                    Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                    msgBean = new PlayerMsgBean("playNextSong", mSongBean);
                }
                break;
            case R.id.tv_remove:
                List<LocalSongBean> songList = PlayerMusicDataHolder.getSongList();
                // A value of -1 means the song is not queued; the list is then left alone, but the
                // remove message is still posted.
                int songPosition = songList.indexOf(mSongBean);
                if (songPosition != -1) {
                    songList.remove(mSongBean);
                    // Keep the current song's index valid after the removal
                    int currentPosition = PlayerMusicDataHolder.getCurrentIndex();
                    // Example: queue [A, B, C, D] at index 2 (C). Removing A (0 < 2) gives index
                    // 1, still C. Removing D keeps index 2. Removing C itself also keeps 2, which
                    // now points to D, the song after it.
                    int newSongPosition = songPosition < currentPosition ? currentPosition - 1 : currentPosition;
                    // Wraps to 0 when the index reaches the new end. Example: [A, B, C] at index 2
                    // with C removed has size 2, so the index becomes 0. An emptied queue also
                    // gets 0.
                    if (newSongPosition >= songList.size())
                        newSongPosition = 0;
                    PlayerMusicService.showSongs(getContext(), songList, newSongPosition);
                }
                msgBean = new PlayerMsgBean("removeSongFromQueue", mSongBean);
                break;
            case R.id.tv_ringtone:
                PlayerMusicDataHelper.setSongAsRingtone(getContext(), mSongBean);
                break;
            case R.id.tv_share:
                PlayerMusicDataHelper.shareSong(getContext(), mSongBean);
                break;
        }
        if (msgBean != null) {
            EventBus.getDefault().post(msgBean);
        }
        dismiss();
    }

    public void setSong(LocalSongBean songBean, boolean selectable) {
        mSongBean = songBean;
        showSongData();
        // Remove from queue is offered only when the caller passes selectable as true.
        mTvRemove.setVisibility(selectable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Evaluated on every show, before the base show, so play next appears only while music is
        // the latest playing media type.
        mTvPlayNext.setVisibility(PlayerSPHelper.isLatestPlayingMediaTypeMusic() ? View.VISIBLE : View.GONE);
        super.show();
    }
}
