/*
 * A RecyclerView that asks its LoadingListener for the next page when a downward scroll brings the
 * last rows into view, and passes each vertical scroll delta to a speed listener. setAdapter hands
 * its footer and refresh row to a SuperBaseAdapter. The loading and noMore flags gate the request:
 * onScrolled sets loading and shows the footer, and the owner ends the load with completeLoadMore
 * or setNoMore.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;

/**
 * The detail page's list: it asks for the next page when scrolled to its end (load-more, shown in
 * its footer), and reports the scroll speed.
 */
public class SuperRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private scrollSpeed speedListener;
    private boolean loadMoreEnabled = true;
    /**
     * True from a load-more request until completeLoadMore or setNoMore, so repeated scroll events
     * ask only once.
     */
    private boolean loading;
    /**
     * While true, no further load-more is requested, until setNoMore(false).
     */
    private boolean noMore;
    private final View refreshRow;
    private final TextView footer;

    public interface LoadingListener {
        void onLoadMore();

        void onRefresh();
    }

    public interface scrollSpeed {
        void speed(float speed);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshRow = new View(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only a SuperBaseAdapter gets the rows; with any other adapter the footer is never part
        // of the list.
        if (adapter instanceof SuperBaseAdapter) {
            ((SuperBaseAdapter<?>) adapter).setListRows(refreshRow, footer);
        }
        super.setAdapter(adapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setScrollSpeed(scrollSpeed listener) {
        this.speedListener = listener;
    }

    /** The list has no pull-to-refresh row to show. */
    public void setRefreshEnabled(boolean enabled) {
        refreshRow.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Disabling hides the footer, but enabling does not show it.
        if (!enabled) footer.setVisibility(GONE);
    }

    /** Shows the footer as loading. */
    public void loadVisable() {
        footer.setText("加载中…");
        footer.setVisibility(VISIBLE);
    }

    public void completeLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        footer.setText("没有更多了");
        footer.setVisibility(noMore ? VISIBLE : GONE);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Passes this event's pixel delta dy, not a rate over time.
        if (speedListener != null) speedListener.speed(dy);
        LayoutManager manager = getLayoutManager();
        // Fires only on a downward scroll once the last visible position reaches the next-to-last
        // item, e.g. with 20 items when position 18 is visible.
        if (dy > 0 && manager instanceof LinearLayoutManager && getAdapter() != null && loadMoreEnabled && !loading && !noMore
                && loadingListener != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 2) {
            // Set before the listener call so a load it triggers is not requested twice.
            loading = true;
            loadVisable();
            loadingListener.onLoadMore();
        }
    }
}
