/*
 * Lists the device's albums vertically and reloads them after a song is deleted. init fills the
 * adapter from PlayerAlbumLoader, and receiveDeleteSongEvent re-queries the loader into that same
 * adapter, so init must run first. Requesting the layout also puts the host window into
 * fullscreen.
 */
package com.pelnotra.free.ui.fragment;

import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerLocalAlbumAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.model.loader.PlayerAlbumLoader;
import com.pelnotra.free.ui.fragment.base.PlayerBaseLocalFragment;

public class LocalAlbumFragment extends PlayerBaseLocalFragment {

    @BindView(R.id.rv_album) RecyclerView mRvAlbum;

    private PlayerRecyclerLocalAlbumAdapter mAlbumAdapter;

    // 初始化 RecyclerView
    private void initRecyclerView() {
        mRvAlbum.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAlbumAdapter = new PlayerRecyclerLocalAlbumAdapter(R.layout.recycler_item_local_album, PlayerAlbumLoader.getAllAlbums(getActivity()));
        mRvAlbum.setAdapter(mAlbumAdapter);
    }

    @Override
    public void init() {
        initRecyclerView();
    }

    @Override
    public int layoutResId() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 隐藏状态栏
        return R.layout.fragment_local_album;
    }

    // 删除歌曲
    @Override
    public void receiveDeleteSongEvent(LocalSongBean bean) {
        // Reloads every album instead of removing one row, since the deleted song may have changed
        // or emptied an album; the bean argument is not used.
        mAlbumAdapter.replaceData(PlayerAlbumLoader.getAllAlbums(getActivity()));
    }
}
