package com.obnevia.know.knowingidentify.adapter;

import android.view.View;

/**
 * Holder for one item row of the app's {@link BaseRecyclerAdapter}: the refresh/load-more
 * library's holder under the app's name.
 */
public class RecyclerViewHolder extends com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
