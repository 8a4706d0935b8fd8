/*
 * Spacing for grids and single-row/column lists. Items in the same line across the scroll
 * direction (a row of a vertical grid, a column of a horizontal one) share the space so they keep
 * equal sizes.
 */
package com.pelnotra.free.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mOrientation;
    private final int mEdgeHorizontal;
    private final int mEdgeVertical;
    private final int mSpaceHorizontal;
    private final int mSpaceVertical;
    private final boolean mIncludeEdge;

    /**
     * All sizes are in pixels.
     *
     * @param spanCount       spans of the layout manager (1 for a plain list)
     * @param orientation     RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1), as the
     *                        layout manager scrolls
     * @param edgeHorizontal  space before the first and after the last item on the left and right
     * @param edgeVertical    space before the first and after the last item at the top and bottom
     * @param spaceHorizontal space between two items side by side
     * @param spaceVertical   space between two items one above the other
     * @param includeEdge     whether the edge spaces are applied at all
     */
    public PlayerGridDividerItemDecoration(int spanCount, int orientation, int edgeHorizontal,
                                           int edgeVertical, int spaceHorizontal,
                                           int spaceVertical, boolean includeEdge) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
        mEdgeHorizontal = edgeHorizontal;
        mEdgeVertical = edgeVertical;
        mSpaceHorizontal = spaceHorizontal;
        mSpaceVertical = spaceVertical;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        // Index across the scroll direction and index of the line along it.
        int span = position % mSpanCount;
        int line = position / mSpanCount;
        boolean lastLine = line == (itemCount - 1) / mSpanCount;

        int edgeCross, spaceCross, edgeMain, spaceMain;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            edgeCross = mIncludeEdge ? mEdgeVertical : 0;
            spaceCross = mSpaceVertical;
            edgeMain = mIncludeEdge ? mEdgeHorizontal : 0;
            spaceMain = mSpaceHorizontal;
        } else {
            edgeCross = mIncludeEdge ? mEdgeHorizontal : 0;
            spaceCross = mSpaceHorizontal;
            edgeMain = mIncludeEdge ? mEdgeVertical : 0;
            spaceMain = mSpaceVertical;
        }

        // Across: every item takes the same share of (2 edges + spaces between spans), the first
        // span starting with the edge and neighbours adding up to the space between them.
        float share = (2f * edgeCross + (mSpanCount - 1) * spaceCross) / mSpanCount;
        int crossStart = Math.round(edgeCross + span * (spaceCross - share));
        int crossEnd = Math.round((span + 1) * share - edgeCross - span * spaceCross);

        // Along: the edge before the first line and after the last, the space between lines.
        int mainStart = line == 0 ? edgeMain : 0;
        int mainEnd = lastLine ? edgeMain : spaceMain;

        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(mainStart, crossStart, mainEnd, crossEnd);
        } else {
            outRect.set(crossStart, mainStart, crossEnd, mainEnd);
        }
    }
}
