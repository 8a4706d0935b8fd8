/*
 * Shows the options sheet for one online video, reusing the media layout of the local sheet with
 * ringtone and delete hidden. setVideo stores the video, fills the title, channel title and
 * thumbnail, and decides whether remove is offered. show offers play next only when video was the
 * latest playing media type. Play next and remove reorder the list from PlayerVideoDataHolder,
 * pass it with a position to YoutubeService.showVideos, and post the matching EventBus message;
 * share goes to PlayerYoutubeDataHelper. Add to folder opens AddToFolderOnlineActivity and closes
 * the sheet without posting.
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
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.AddToFolderOnlineActivity;
import com.pelnotra.free.view.imageview.RoundImageView;
import com.pelnotra.util.MusicOnTouchScaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsOnline extends PlayerBaseBottomSheet {
    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_artist)
    TextView mTvChannelTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_ringtone)
    TextView mTvRingtone;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set by setVideo; while it is null, any action only closes the sheet.
     */
    private VideoBean mVideoBean;

    public BottomSheetOptionsOnline(@NonNull Context context) {
        super(context);
        setContentView(R.layout.bottom_sheet_options_media);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTvCancel.setOnTouchListener(new MusicOnTouchScaleListener());
        // Hidden because onClick's binding list includes neither tv_ringtone nor tv_delete.
        mTvRingtone.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
    }

    private void showVideoData() {
        if (mVideoBean != null) {
            Glide.with(getContext())
                    .load(mVideoBean.thumbUrl)
                    .into(mIvThumb);
            mTvTitle.setText(mVideoBean.title);
            mTvChannelTitle.setText(mVideoBean.channelTitle);
        }
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_remove, R.id.tv_add_to_folder, R.id.tv_play_next, R.id.tv_share})
    public void onClick(View v) {
        // Only play next and remove set a message; share and play next of the current video post none.
        PlayerMsgBean msgBean = null;
        if (mVideoBean == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_add_to_folder:
                ArrayList<VideoBean> selectedVideoList = new ArrayList<>();
                selectedVideoList.add(mVideoBean);
                Intent addToFolder = new Intent(getContext(), AddToFolderOnlineActivity.class);
                // Sent as a one-element parcelable list under "VIDEO_LIST", so VideoBean must be
                // Parcelable.
                addToFolder.putParcelableArrayListExtra("VIDEO_LIST", selectedVideoList);
                getContext().startActivity(addToFolder);
                // No event is posted for this action
                dismiss();
                return;
            case R.id.tv_play_next:
                // Choosing the current video leaves the queue untouched and posts nothing.
                if (!mVideoBean.equals(PlayerVideoDataHolder.getCurrentVideo())) {
                    // Move the video right after the one currently playing
                    List<VideoBean> currentQueue = PlayerVideoDataHolder.getVideoList();
                    currentQueue.remove(mVideoBean);
                    // Example: [A, B, C, D] with B current and D chosen gives [A, B, D, C] and
                    // position 1. If the current video is not queued, indexOf is -1, the video
                    // goes to the front, and Math.max turns the position into 0.
                    int currentVideoPosition = currentQueue.indexOf(PlayerVideoDataHolder.getCurrentVideo());
                    currentQueue.add(currentVideoPosition + 1, mVideoBean);
                    YoutubeService.showVideos(getContext(), currentQueue, Math.max(currentVideoPosition, 0));
                    Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                    msgBean = new PlayerMsgBean("playNextVideo", mVideoBean);
                }
                break;
            case R.id.tv_remove:
                List<VideoBean> videoList = PlayerVideoDataHolder.getVideoList();
                // A value of -1 means the video is not queued; nothing changes, but the remove
                // message is still posted.
                int videoPosition = videoList.indexOf(mVideoBean);
                if (videoPosition != -1) {
                    videoList.remove(mVideoBean);
                    // Keep the current video's index valid after the removal
                    int currentPosition = PlayerVideoDataHolder.getCurrentIndex();
                    // Example: [A, B, C, D] at index 2. Removing A gives index 1, still C.
                    // Removing D or C keeps 2, which after removing C points to D.
                    int newVideoPosition = videoPosition < currentPosition ? currentPosition - 1 : currentPosition;
                    // Wraps to 0 when the index reaches the new end, for example after removing
                    // the current last video or emptying the queue.
                    if (newVideoPosition >= videoList.size())
                        newVideoPosition = 0;
                    YoutubeService.showVideos(getContext(), videoList, newVideoPosition);
                }
                msgBean = new PlayerMsgBean("removeVideoFromQueue", mVideoBean);
                break;
            case R.id.tv_share:
                PlayerYoutubeDataHelper.shareVideo(getContext(), mVideoBean);
                break;
        }
        // Posted once for the actions that changed the queue.
        if (msgBean != null) EventBus.getDefault().post(msgBean);
        dismiss();
    }

    public void setVideo(VideoBean videoBean, boolean selectable) {
        mVideoBean = videoBean;
        showVideoData();
        // Remove is offered only when selectable is true.
        mTvRemove.setVisibility(selectable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Checked on each show, before the base show, so play next follows whichever media type
        // played last.
        mTvPlayNext.setVisibility(PlayerSPHelper.isLatestPlayingMediaTypeVideo() ? View.VISIBLE : View.GONE);
        super.show();
    }
}
