package com.obnevia.know.knowingidentify.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a RecyclerView inside a NestedScrollView: the RecyclerView is
 * measured as tall as all its items and the outer view does all the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Lets the RecyclerView, measured with an unbounded height by the NestedScrollView, lay out
     * and take the height of every item.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * The enclosing NestedScrollView scrolls; the list itself never does.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
