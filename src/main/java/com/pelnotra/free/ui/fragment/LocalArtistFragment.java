/*
 * Lists the device's artists vertically and reloads them after a song is deleted. init fills the
 * adapter from PlayerArtistLoader, and receiveDeleteSongEvent re-queries the loader into that same
 * adapter, so init must have run before a delete event arrives.
 */
package com.pelnotra.free.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerLocalArtistAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.model.loader.PlayerArtistLoader;
import com.pelnotra.free.ui.fragment.base.PlayerBaseLocalFragment;

public class LocalArtistFragment extends PlayerBaseLocalFragment {

    @BindView(R.id.rv_artist) RecyclerView mRvArtist;

    private PlayerRecyclerLocalArtistAdapter mArtistAdapter;

    // 初始化 RecyclerView
    private void initRecyclerView() {
        mRvArtist.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArtistAdapter = new PlayerRecyclerLocalArtistAdapter(R.layout.recycler_item_local_artist, PlayerArtistLoader.getAllArtists(getActivity()));
        mRvArtist.setAdapter(mArtistAdapter);
    }

    @Override
    public void init() {
        initRecyclerView();
    }

    @Override
    public void receiveDeleteSongEvent(LocalSongBean bean) {
        // Reloads the whole artist list rather than dropping one row, since removing a song can
        // change or empty an artist's entry; the bean is not used.
        mArtistAdapter.replaceData(PlayerArtistLoader.getAllArtists(getActivity()));
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_local_artist;
    }
}
