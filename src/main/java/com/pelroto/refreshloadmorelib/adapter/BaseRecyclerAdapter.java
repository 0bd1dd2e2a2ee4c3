package com.pelroto.refreshloadmorelib.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelroto.refreshloadmorelib.R;

import java.util.List;

/**
 * Adapter over a caller-owned list, with an optional footer row after the items that shows the
 * load-more state. Subclasses give the item layout and bind each item; item rows get a
 * {@link RecyclerViewHolder}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context mContext;
    /**
     * The caller's list, kept by reference: the caller changes it and then notifies.
     */
    private final List<T> mList;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsShowLoadMore;
    /**
     * Layout of the footer row; the library's own unless SwipeRefreshLoadMoreLayout sets another.
     */
    private int mFooterLayoutId = R.layout.recyclerview_footer_view;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, int position, T item);

    public abstract int getItemLayoutId(int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows or hides the footer row after the items.
     */
    public void setIsShowLoadMore(boolean isShowLoadMore) {
        if (mIsShowLoadMore != isShowLoadMore) {
            mIsShowLoadMore = isShowLoadMore;
            notifyDataSetChanged();
        }
    }

    /**
     * Whether the footer row is shown.
     */
    public boolean isShowLoadMore() {
        return mIsShowLoadMore;
    }

    /**
     * Replaces the footer row's layout (used by SwipeRefreshLoadMoreLayout.setCustomFooterView).
     */
    public void setFooterLayoutId(int layoutId) {
        if (mFooterLayoutId != layoutId) {
            mFooterLayoutId = layoutId;
            if (mIsShowLoadMore) {
                notifyDataSetChanged();
            }
        }
    }

    private int getDataCount() {
        return mList == null ? 0 : mList.size();
    }

    private boolean isFooter(int position) {
        return mIsShowLoadMore && position == getDataCount();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (mIsShowLoadMore ? 1 : 0);
    }

    /**
     * Item rows report 0; subclasses may override this for several item layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            View footer = inflater.inflate(mFooterLayoutId, parent, false);
            return new FooterViewHolder(footer);
        }
        final RecyclerViewHolder holder = createItemHolder(inflater.inflate(getItemLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    /**
     * The holder of an item row; a subclass may hand out its own kind.
     */
    protected RecyclerViewHolder createItemHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).start();
            return;
        }
        bindData(holder, position, mList.get(position));
    }

    /**
     * Makes the footer span every column of a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFooter(position)) {
                        return gridManager.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (holder instanceof FooterViewHolder && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Footer row: the loading text and, if its progress view shows an animation, runs it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
            View content = itemView.findViewById(R.id.tv_content);
            if (content instanceof TextView) {
                ((TextView) content).setText(R.string.app_loading_more);
            }
        }

        void start() {
            View progress = itemView.findViewById(R.id.progress_view);
            if (progress == null) {
                return;
            }
            Drawable drawable = progress instanceof ImageView ? ((ImageView) progress).getDrawable() : null;
            if (drawable == null) {
                drawable = progress.getBackground();
            }
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }
}
