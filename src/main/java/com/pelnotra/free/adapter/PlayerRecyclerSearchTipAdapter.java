/*
 * Shows a plain list of search tip strings; it starts empty and is filled through the inherited
 * data methods.
 */
package com.pelnotra.free.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;

import java.util.ArrayList;

public class PlayerRecyclerSearchTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PlayerRecyclerSearchTipAdapter() {
        super(R.layout.recycler_item_search_tip, new ArrayList<String>());
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tip, item);
    }

    /**
     * Empties the backing list and rebinds every row, since all items go at once.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
