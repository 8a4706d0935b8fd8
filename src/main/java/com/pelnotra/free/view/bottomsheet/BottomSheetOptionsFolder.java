/*
 * Shows an options sheet for one folder. setFolder stores the folder, fills the header and hides
 * rename and delete for the default folder, and the button handlers then act on that stored
 * folder. The header thumbnail comes from the first video of an online folder or the first song of
 * a local one, and the count comes from the same list. Play all and rename hand off to
 * PlayerFolderBean and PlayerCustomDialog. Delete opens a confirm dialog whose positive action
 * rewrites the stored folder list and posts "updateFolder" on EventBus. Without a prior setFolder,
 * every action only closes the sheet.
 */
package com.pelnotra.free.view.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.free.view.imageview.RoundImageView;
import com.pelnotra.util.MusicOnTouchScaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsFolder extends PlayerBaseBottomSheet {
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_rename)
    TextView mTvRename;
    /**
     * Public and set by setFolder; the delete confirmation callback reads it again later, after
     * this sheet has already been dismissed.
     */
    public PlayerFolderBean mFolderBean;

    public BottomSheetOptionsFolder(@NonNull Context context) {
        super(context);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // this dialog's window; initViews comes after because it uses mTvCancel.
        setContentView(R.layout.bottom_sheet_options_playlist);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTvCancel.setOnTouchListener(new MusicOnTouchScaleListener());
    }

    private void showFolderData() {
        if (mFolderBean != null) {
            // Stays null when the folder's list is empty; Glide then has no model to load and
            // falls back to the placeholder drawable.
            String thumbSource = null;
            // Online folders keep their items in videoList and local ones in songList; the count
            // below follows the same split.
            if (mFolderBean.isOnline) {
                if (!mFolderBean.videoList.isEmpty()) {
                    thumbSource = mFolderBean.videoList.get(0).thumbUrl;
                }
            } else {
                if (!mFolderBean.songList.isEmpty()) {
                    thumbSource = mFolderBean.songList.get(0).getThumbUri().toString();
                }
            }

            Glide.with(getContext())
                    .load(thumbSource)
                    .placeholder(R.drawable.ic_default_thumb_song)
                    .into(mIvThumb);
            mIvCloud.setVisibility(mFolderBean.isOnline ? View.VISIBLE : View.GONE);
            mTvName.setText(mFolderBean.name);
            // Example: a local folder with 12 songs passes 12 to the song_count format string.
            mTvCount.setText(getContext().getString(R.string.song_count, mFolderBean.isOnline ? mFolderBean.videoList.size() : mFolderBean.songList.size()));
        }
    }

    /**
     * Overridden only so the cancel button can be bound to it; the behaviour is that of the base
     * sheet.
     */
    @OnClick(R.id.tv_cancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_play_all, R.id.tv_rename, R.id.tv_delete})
    public void onClick(View v) {
        // A click before setFolder, or after setFolder(null), just closes the sheet.
        if (mFolderBean == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_delete:
                PlayerCustomDialog.showConfirmDeleteFolderDialog(getContext(), false, new PlayerCustomDialog.SimpleDialogActionListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        // The stored list is reloaded, the folder is removed by equals, and the
                        // whole list is written back; if no element equals mFolderBean, the list
                        // is written back unchanged.
                        List<PlayerFolderBean> folderList = PlayerDBHelper.queryFolders(getContext());
                        folderList.remove(mFolderBean);
                        PlayerDBHelper.updateFolders(getContext(), folderList);
                        Toast.makeText(getContext(), R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                        // Posted with a null payload so subscribers to "updateFolder" can react to
                        // the change.
                        EventBus.getDefault().post(new PlayerMsgBean("updateFolder", null));
                    }
                });
                break;
            case R.id.tv_play_all:
                PlayerFolderBean.playAll(getContext(), mFolderBean);
                break;
            case R.id.tv_rename:
                PlayerCustomDialog.showRenameFolderDialog(getContext(), mFolderBean);
                break;
        }
        // Runs for every action, so the sheet closes while the delete confirmation or rename
        // dialog is open; the delete itself happens later in onPositive.
        dismiss();
    }

    public void setFolder(PlayerFolderBean folder) {
        mFolderBean = folder;
        showFolderData();
        // Checked after showFolderData; the default folder can be played but neither renamed nor
        // deleted.
        boolean isDefaultFolder = PlayerFolderBean.isDefaultFolder(getContext(), mFolderBean);
        mTvRename.setVisibility(isDefaultFolder ? View.GONE : View.VISIBLE);
        mTvDelete.setVisibility(isDefaultFolder ? View.GONE : View.VISIBLE);
    }
}
