/*
 * Converts a dp gap to whole pixels once, at construction, and gives every item of the
 * RecyclerView that bottom offset so rows sit evenly apart.
 */
package com.pelraria.busniess.fkccy.view.area;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given dp below each row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, float spaceDp) {
        // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5 px.
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last row gets the gap too and the sides stay flush.
        outRect.bottom = space;
    }
}
