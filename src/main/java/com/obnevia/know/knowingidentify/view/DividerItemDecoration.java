package com.obnevia.know.knowingidentify.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between the rows of a RecyclerView: a list gets a gap under each row, a grid gets
 * the same gap between its columns and rows and along its edges, each column losing the same
 * width. Rows spanning the whole width (a footer) get no side gaps.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 5;

    private final int space;

    public DividerItemDecoration(Context context) {
        space = Math.round(SPACE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        boolean fullSpan = false;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = params.getSpanIndex();
            fullSpan = params.getSpanSize() == spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            column = params.getSpanIndex();
            fullSpan = params.isFullSpan();
        }
        if (spanCount <= 1 || fullSpan) {
            outRect.set(0, 0, 0, space);
            return;
        }
        // Column c of n gets left = space - c*space/n and right = (c+1)*space/n, so every gap,
        // edges included, is one space wide and every column the same width.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
