package com.pelroto.refreshloadmorelib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pull-to-refresh calls {@link OnRefreshListener},
 * and scrolling down to the last row calls {@link OnLoadMoreListener} once while load-more is
 * enabled and no load is running. {@link #startLoadMore()} shows the adapter's footer row and
 * marks a load as running; {@link #loadMoreFinish()} hides it again. If the app hides the footer
 * itself while a load runs (no more data), that load's finish turns load-more off until
 * {@link #setLoadMore(boolean)} turns it on again.
 */
public class SwipeRefreshLoadMoreLayout extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mAdapter;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoadMore = true;
    private boolean mIsLoading;
    /**
     * True while a posted onLoad call is waiting, so a burst of scroll events gives one call.
     */
    private boolean mLoadPending;
    /**
     * Footer layout set by setCustomFooterView, or 0 for the library's own.
     */
    private int mCustomFooterLayoutId;

    public SwipeRefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isAtLastItem()) {
                    requestLoadMore();
                }
            }
        });
    }

    /**
     * Whether the last row of the adapter is on screen.
     */
    private boolean isAtLastItem() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = RecyclerView.NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last >= adapter.getItemCount() - 1;
    }

    private boolean canLoadMore() {
        return mIsLoadMore && !mIsLoading && mOnLoadMoreListener != null && !mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * Calls onLoad after the current scroll step, outside RecyclerView's layout pass, so the
     * listener may change the adapter.
     */
    private void requestLoadMore() {
        if (mLoadPending || !canLoadMore()) {
            return;
        }
        mLoadPending = true;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mLoadPending = false;
                if (canLoadMore()) {
                    mOnLoadMoreListener.onLoad();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setSwipeRefreshLayoutColor(int... colors) {
        mSwipeRefreshLayout.setColorSchemeColors(colors);
    }

    /**
     * Shows or hides the refresh spinner; does not call onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Enables or disables pull-to-refresh (enabled by default).
     */
    public void setIsSwipeRefresh(boolean isSwipeRefresh) {
        mSwipeRefreshLayout.setEnabled(isSwipeRefresh);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Shows this adapter; a new adapter starts with no load running.
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
        mIsLoading = false;
        if (mCustomFooterLayoutId != 0) {
            adapter.setFooterLayoutId(mCustomFooterLayoutId);
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * With true, the footer row uses layoutRes (for the current and later adapters) instead of
     * the library's recyclerview_footer_view; with false, the library's again.
     */
    public void setCustomFooterView(boolean isCustom, int layoutRes) {
        mCustomFooterLayoutId = isCustom ? layoutRes : 0;
        if (mAdapter != null) {
            mAdapter.setFooterLayoutId(isCustom ? layoutRes
                    : com.pelroto.refreshloadmorelib.R.layout.recyclerview_footer_view);
        }
    }

    /**
     * Whether scrolling to the end may call onLoad (true by default).
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /**
     * Marks a load as running and shows the footer row.
     */
    public void startLoadMore() {
        mIsLoading = true;
        if (mAdapter != null) {
            mAdapter.setIsShowLoadMore(true);
        }
    }

    /**
     * Ends the pull-to-refresh spinner. The list now starts again from its first page, so a load
     * still marked as running (its answer was taken as the refresh's) is dropped with its footer.
     */
    public void refreshFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mIsLoading) {
            mIsLoading = false;
            if (mAdapter != null) {
                mAdapter.setIsShowLoadMore(false);
            }
        }
    }

    /**
     * Ends the running load and hides the footer row. A footer already hidden by the app during
     * the load means there is no more data, so load-more is turned off.
     */
    public void loadMoreFinish() {
        if (mIsLoading && mAdapter != null && !mAdapter.isShowLoadMore()) {
            mIsLoadMore = false;
        }
        mIsLoading = false;
        if (mAdapter != null) {
            mAdapter.setIsShowLoadMore(false);
        }
    }

    /**
     * Ends the refresh or the load-more whose page failed and returns the page the list now
     * stands on: page 1 stays, a failed later page steps back so the next load-more asks for it
     * again.
     */
    public int finishFailedPage(int page) {
        if (page == 1) {
            refreshFinish();
            return page;
        }
        loadMoreFinish();
        return page - 1;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoad();
    }
}
