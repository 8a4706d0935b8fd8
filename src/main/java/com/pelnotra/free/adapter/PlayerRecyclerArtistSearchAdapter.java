/*
 * Uses the artist search layout and shows at most three artists.
 */
package com.pelnotra.free.adapter;

import com.pelnotra.R;

/**
 * 搜索列表中的艺术家
 */

public class PlayerRecyclerArtistSearchAdapter extends PlayerRecyclerArtistAdapter {

    public PlayerRecyclerArtistSearchAdapter() {
        super(R.layout.recycler_item_artist_search);
    }

    @Override
    public int getItemCount() {
        // For example, 7 artists give 3 rows and 2 artists give 2.
        return Math.min(mData.size(), 3);
    }
}
