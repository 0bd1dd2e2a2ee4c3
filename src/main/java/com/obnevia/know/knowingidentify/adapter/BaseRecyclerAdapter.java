package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over a caller-owned list, with an optional footer row after the items (the
 * refresh/load-more library's recyclerview_footer_view) whose look follows
 * {@link #setMoreStatus(int)}. Item rows get a {@link RecyclerViewHolder}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer status: a page is being loaded; the progress view and loading text show.
     */
    public static final int STATUS_LOADING = 1;
    /**
     * Footer status: nothing is loading; the footer row keeps its place but shows nothing.
     */
    public static final int STATUS_IDLE = 0;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context mContext;
    /**
     * The caller's list, kept by reference: the caller changes it and then notifies.
     */
    private final List<T> mList;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsShowLoadMore;
    private int mMoreStatus = STATUS_IDLE;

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
     * Sets the footer status, {@link #STATUS_LOADING} (1) or {@link #STATUS_IDLE} (0).
     */
    public void setMoreStatus(int status) {
        if (mMoreStatus != status) {
            mMoreStatus = status;
            if (mIsShowLoadMore) {
                notifyItemChanged(getDataCount());
            }
        }
    }

    private int getDataCount() {
        return mList == null ? 0 : mList.size();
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
        return mIsShowLoadMore && position == getDataCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(
                    com.pelroto.refreshloadmorelib.R.layout.recyclerview_footer_view, parent, false));
        }
        final RecyclerViewHolder holder = new RecyclerViewHolder(inflater.inflate(getItemLayoutId(viewType), parent, false));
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).show(mMoreStatus == STATUS_LOADING);
            return;
        }
        bindData(holder, position, mList.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Footer row: progress view and loading text, shown only while loading.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View progressView;
        private final View contentView;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(com.pelroto.refreshloadmorelib.R.id.progress_view);
            contentView = itemView.findViewById(com.pelroto.refreshloadmorelib.R.id.tv_content);
            if (contentView instanceof TextView) {
                ((TextView) contentView).setText(com.pelroto.refreshloadmorelib.R.string.app_loading_more);
            }
        }

        void show(boolean loading) {
            int visibility = loading ? View.VISIBLE : View.INVISIBLE;
            if (contentView != null) {
                contentView.setVisibility(visibility);
            }
            if (progressView == null) {
                return;
            }
            progressView.setVisibility(visibility);
            Drawable drawable = progressView instanceof ImageView ? ((ImageView) progressView).getDrawable() : null;
            if (drawable == null) {
                drawable = progressView.getBackground();
            }
            if (drawable instanceof AnimationDrawable) {
                if (loading) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        }
    }
}
