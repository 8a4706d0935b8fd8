/*
 * Shows options for one playlist in a bottom sheet: thumbnail, name and song count, with actions
 * to play the whole playlist or delete it. The caller builds the sheet, then passes the playlist
 * through setPlaylist, which fills the views. Taps reach dismiss and onClick through the generated
 * binding. Deleting rewrites the stored playlist list and announces the change on the default
 * EventBus, while playing asks for the overlay permission first.
 */
package com.pelnotra.free.view.bottomsheet;

import android.content.Context;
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
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;
import com.pelnotra.free.model.loader.PlayerPlaylistLoader;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.free.view.imageview.RoundImageView;
import com.pelnotra.util.MusicOnTouchScaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsPlaylist extends PlayerBaseBottomSheet {


    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Null until setPlaylist runs; onClick treats null as nothing to act on.
     */
    public PlayerPlaylistBean mPlaylistBean;

    public BottomSheetOptionsPlaylist(@NonNull Context context) {
        super(context);

        // The layout must be set before ButterKnife.bind, since binding searches the window's view
        // tree and throws when the required ids are not yet present.
        setContentView(R.layout.bottom_sheet_options_playlist);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvCancel.setOnTouchListener(new MusicOnTouchScaleListener());
    }

    private void showPlaylistData() {
        if (mPlaylistBean != null) {
            Glide.with(getContext()).load(mPlaylistBean.thumbUrl).placeholder(R.drawable.ic_default_thumb_playlist).into(mIvThumb);
            mTvName.setText(mPlaylistBean.title);
            // itemCount is stored as text; a value such as "12" becomes 12 and fills the
            // song_count format, while a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            int itemCount = Integer.parseInt(mPlaylistBean.itemCount);
            mTvCount.setText(getContext().getString(R.string.song_count, itemCount));
        }
    }

    /**
     * Overridden only so the cancel view can be bound to it; behaviour is the superclass dismiss.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_play_all, R.id.tv_delete})
    public void onClick(View view) {
        // Without a playlist neither action has anything to work on, so the sheet just closes.
        if (mPlaylistBean == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete:
                PlayerCustomDialog.showConfirmDeletePlaylistDialog(getContext(), false, new PlayerCustomDialog.SimpleDialogActionListener() {
                                                                   @Override
                                                                   public void onPositive() {
                                                                       super.onPositive();
                                                                       List<PlayerPlaylistBean> playlistBeans = PlayerDBHelper.queryPlaylists(getContext());
                                                                       // List.remove(Object) matches by the bean's equals,
                                                                       // so the stored entry goes only if it equals the
                                                                       // sheet's bean; if none matches, the list is saved
                                                                       // back unchanged.
                                                                       playlistBeans.remove(mPlaylistBean);
                                                                       PlayerDBHelper.updatePlaylists(getContext(), playlistBeans);
                                                                       Toast.makeText(getContext(), R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                                                                       // Subscribers listening for "updatePlaylist" reload
                                                                       // their playlist views after this post.
                                                                       EventBus.getDefault().post(new PlayerMsgBean("updatePlaylist", null));
                                                                   }
                                                               }
                );


                break;
            case R.id.tv_play_all:
                PlayerPermissionHelper.requestOverlayPermission(getContext(), new PlayerPermissionHelper.SimpleRequestListener() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        // Playback starts only from the grant callback, so denying the permission
                        // plays nothing.
                        PlayerPlaylistLoader.getInstance().playAll(mPlaylistBean);
                    }
                });


                break;
        }
        // The sheet closes right after the dialog or permission request is started, without
        // waiting for the user's answer.
        dismiss();

    }


    public void setPlaylist(PlayerPlaylistBean playlist) {
        mPlaylistBean = playlist;
        showPlaylistData();
    }
}
