package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * The refresh/load-more library's adapter, whose footer row follows {@link #setMoreStatus(int)}:
 * its progress view and loading text show only while a page loads. Item rows get the app's
 * {@link RecyclerViewHolder}.
 */
public abstract class BaseRecyclerAdapter<T> extends com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter<T> {

    /**
     * Footer status: a page is being loaded; the progress view and loading text show.
     */
    public static final int STATUS_LOADING = 1;
    /**
     * Footer status: nothing is loading; the footer row keeps its place but shows nothing.
     */
    public static final int STATUS_IDLE = 0;

    private int mMoreStatus = STATUS_IDLE;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Sets the footer status, {@link #STATUS_LOADING} (1) or {@link #STATUS_IDLE} (0).
     */
    public void setMoreStatus(int status) {
        if (mMoreStatus != status) {
            mMoreStatus = status;
            if (isShowLoadMore()) {
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    @Override
    protected RecyclerViewHolder createItemHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof RecyclerViewHolder)) {
            int visibility = mMoreStatus == STATUS_LOADING ? View.VISIBLE : View.INVISIBLE;
            for (int id : new int[]{com.pelroto.refreshloadmorelib.R.id.progress_view, com.pelroto.refreshloadmorelib.R.id.tv_content}) {
                View view = holder.itemView.findViewById(id);
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
