// Stand-in for ByRecyclerView (me.jingbin.library), which no registry serves: the members the
// app uses.
package me.jingbin.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with pull-to-refresh, load-more, headers and a state view.
 *
 * <p>The adapter given to setAdapter is wrapped: the list shows a refresh row (once a refresh
 * header is set), then the header views, then the adapter's items, or the state view in their
 * place while it is set and enabled. The adapter and the item listeners see item positions,
 * without those rows.
 *
 * <p>Pull-to-refresh: with a refresh header, refresh enabled and the list at its top, pulling down
 * shows the header; letting go once it is fully shown starts a refresh (the refresh listener is
 * called). setRefreshing(false) puts the header away.
 *
 * <p>Load-more: with load-more enabled, scrolling to the last item calls the load-more listener
 * once; it is called again only after loadMoreComplete or loadMoreFail. After loadMoreEnd it is not
 * called until a refresh starts or the adapter gets setNewData.
 */
public class ByRecyclerView extends RecyclerView {
    /** A finger's pull moves the refresh header by this fraction. */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 200;
    /** Used when the refresh header measures 0 high. */
    private static final int DEFAULT_REFRESH_HEIGHT_DP = 50;
    /** View types of the list's own rows; the adapter's types must stay below. */
    private static final int ROW_TYPE_BASE = 0x7F000000;
    private static final int TYPE_REFRESH_ROW = ROW_TYPE_BASE;

    private WrapAdapter mWrapAdapter;
    private int mNextRowType = ROW_TYPE_BASE + 1;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();

    private View mStateView;
    private int mStateType;
    private boolean mStateViewEnabled = true;

    private BaseRefreshHeader mRefreshHeader;
    /** The refresh row: holds the header view; its height is how much of the header shows. */
    private FrameLayout mRefreshContainer;
    private int mRefreshHeight;
    private int mRefreshState = BaseRefreshHeader.STATE_NORMAL;
    private boolean mRefreshEnabled;
    private boolean mRefreshing;
    private ValueAnimator mHeightAnimator;
    private float mLastTouchY = -1;

    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private boolean mLoadMoreEnded;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private final OnClickListener mItemClick = view -> {
        ViewHolder holder = findContainingViewHolder(view);
        int position = holder == null ? NO_POSITION : holder.getBindingAdapterPosition();
        if (mOnItemClickListener != null && position != NO_POSITION) {
            mOnItemClickListener.onClick(view, position);
        }
    };

    public ByRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- adapter and rows ----

    /** Shows adapter's items below the refresh row and the header views. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** Adds a row above the items, below the earlier headers. */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mHeaderTypes.add(mNextRowType++);
        if (mWrapAdapter != null && !mWrapAdapter.redrawIfStale()) {
            mWrapAdapter.notifyItemInserted(refreshRowCount() + mHeaderViews.size() - 1);
        }
    }

    public int getHeaderViewCount() {
        return mHeaderViews.size();
    }

    /** Shows this layout in place of the items while the state view is enabled. */
    public void setStateView(@LayoutRes int layoutRes) {
        mStateView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mStateType = mNextRowType++;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Enabled by default. */
    public boolean isStateViewEnabled() {
        return mStateViewEnabled;
    }

    /**
     * Turns the state view on or off; off shows the items again. With isNotify false the list is
     * not redrawn now: the next change of rows redraws it all.
     */
    public void setStateViewEnabled(boolean enabled, boolean isNotify) {
        boolean wasShown = isStateViewShown();
        mStateViewEnabled = enabled;
        if (mWrapAdapter != null && wasShown != isStateViewShown()) {
            if (isNotify) {
                mWrapAdapter.notifyDataSetChanged();
            } else {
                mWrapAdapter.mStale = true;
            }
        }
    }

    private boolean isStateViewShown() {
        return mStateViewEnabled && mStateView != null;
    }

    private int refreshRowCount() {
        return mRefreshContainer == null ? 0 : 1;
    }

    // ---- listeners ----

    /** Called with the clicked row's view and its item position. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            setItemClick(getChildViewHolder(getChildAt(i)));
        }
    }

    /** Gets clicks on the views rows registered with BaseByViewHolder.addOnClickListener. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** For BaseByViewHolder, which sends its registered child clicks here. */
    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Item rows whose view has no click listener of its own report clicks to the listener. */
    private void setItemClick(ViewHolder holder) {
        if (mOnItemClickListener != null && !(holder instanceof RowHolder)
                && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(mItemClick);
        }
    }

    // ---- pull-to-refresh ----

    public void setRefreshHeaderView(BaseRefreshHeader refreshHeader) {
        boolean rowAdded = mRefreshContainer == null;
        if (rowAdded) {
            mRefreshContainer = new FrameLayout(getContext());
            mRefreshContainer.setLayoutParams(
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        mRefreshContainer.removeAllViews();
        mRefreshHeader = refreshHeader;
        View view = refreshHeader.getHeaderView();
        detachFromParent(view);
        mRefreshHeight = measureRefreshHeight(view);
        mRefreshContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight, Gravity.BOTTOM));
        refreshHeader.setState(mRefreshState);
        if (mRefreshing) {
            setVisibleHeight(mRefreshHeight);
        }
        if (rowAdded && mWrapAdapter != null && !mWrapAdapter.redrawIfStale()) {
            mWrapAdapter.notifyItemInserted(0);
        }
    }

    /** Pulling only refreshes when enabled; setting a refresh listener enables it. */
    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /** Also enables pull-to-refresh. */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        mRefreshEnabled = true;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * true starts a refresh as a pull would: the header shows "refreshing", the list goes to its top
     * and the refresh listener is called. false ends it and puts the header away.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshing) {
                startRefresh(false);
            }
        } else if (mRefreshing) {
            mRefreshing = false;
            animateVisibleHeight(0, () -> {
                if (!mRefreshing) {
                    setRefreshState(BaseRefreshHeader.STATE_NORMAL);
                }
            });
        }
    }

    private void startRefresh(boolean fromPull) {
        mRefreshing = true;
        mLoadMoreEnded = false;
        if (mRefreshHeader != null) {
            setRefreshState(BaseRefreshHeader.STATE_REFRESHING);
            if (fromPull) {
                animateVisibleHeight(mRefreshHeight, null);
            } else {
                cancelHeightAnimation();
                setVisibleHeight(mRefreshHeight);
                scrollToPosition(0);
            }
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastTouchY == -1) {
            mLastTouchY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (e.getRawY() - mLastTouchY) * DRAG_RATE;
                mLastTouchY = e.getRawY();
                if (canPull() && (dy > 0 || getVisibleHeight() > 0) && isAtTop()) {
                    pullBy(dy);
                    if (getVisibleHeight() > 0) {
                        // The pull moves the header, not the list.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastTouchY = -1;
                if (!mRefreshing && getVisibleHeight() > 0) {
                    if (mRefreshState == BaseRefreshHeader.STATE_RELEASE_TO_REFRESH) {
                        startRefresh(true);
                    } else {
                        animateVisibleHeight(0, null);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        LayoutManager layoutManager = getLayoutManager();
        return mRefreshEnabled && mRefreshHeader != null && !mRefreshing && mWrapAdapter != null
                && layoutManager != null && layoutManager.canScrollVertically();
    }

    /** Whether the first row (the refresh row, or the one after it) starts at the list's top. */
    private boolean isAtTop() {
        View first = null;
        int firstPosition = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION && position < firstPosition) {
                firstPosition = position;
                first = child;
            }
        }
        if (first == null) {
            return true;
        }
        LayoutParams params = (LayoutParams) first.getLayoutParams();
        return firstPosition <= 1
                && getLayoutManager().getDecoratedTop(first) - params.topMargin >= getPaddingTop();
    }

    private void pullBy(float dy) {
        cancelHeightAnimation();
        if (mRefreshContainer.getParent() != this) {
            // A 0-high refresh row is not laid out once the list scrolled away: bring it back.
            scrollToPosition(0);
        }
        setVisibleHeight(getVisibleHeight() + Math.round(dy));
        setRefreshState(getVisibleHeight() >= mRefreshHeight
                ? BaseRefreshHeader.STATE_RELEASE_TO_REFRESH : BaseRefreshHeader.STATE_NORMAL);
    }

    private void setRefreshState(int state) {
        if (mRefreshState != state) {
            mRefreshState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.setState(state);
            }
        }
    }

    private int getVisibleHeight() {
        return mRefreshContainer == null ? 0 : mRefreshContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        if (mRefreshContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = mRefreshContainer.getLayoutParams();
        params.height = Math.max(0, height);
        mRefreshContainer.setLayoutParams(params);
    }

    private void animateVisibleHeight(int target, @Nullable Runnable onEnd) {
        cancelHeightAnimation();
        int from = getVisibleHeight();
        if (from == target || mRefreshContainer == null) {
            setVisibleHeight(target);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
        if (onEnd != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        mHeightAnimator = animator;
        animator.start();
    }

    private void cancelHeightAnimation() {
        if (mHeightAnimator != null) {
            ValueAnimator animator = mHeightAnimator;
            mHeightAnimator = null;
            animator.cancel();
        }
    }

    private int measureRefreshHeight(View view) {
        int width = getWidth();
        view.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        return height > 0 ? height : Math.round(
                DEFAULT_REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHeightAnimator != null) {
            mHeightAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    // ---- load-more ----

    /** Setting a load-more listener enables it. */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    /** Also enables load-more. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        mLoadMoreEnabled = true;
    }

    /** The requested page arrived: the next scroll to the end asks again. */
    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    /** The requested page failed: the next scroll to the end asks again. */
    public void loadMoreFail() {
        mLoadingMore = false;
    }

    /** There is no more: no asking until a refresh or the adapter's setNewData. */
    public void loadMoreEnd() {
        mLoadingMore = false;
        mLoadMoreEnded = true;
    }

    /** For BaseByRecyclerViewAdapter.setNewData: a new list may load more again. */
    public void resetLoadMoreEnd() {
        mLoadMoreEnded = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dx > 0 || dy > 0) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    private void loadMoreIfAtEnd() {
        if (!mLoadMoreEnabled || mOnLoadMoreListener == null || mLoadingMore || mLoadMoreEnded
                || mRefreshing || mWrapAdapter == null || isStateViewShown()
                || mWrapAdapter.mItems.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition() >= mWrapAdapter.getItemCount() - 1) {
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    // ---- rows ----

    /** Readies one of the list's own views to be a row: out of any old parent, sized as a row. */
    private View detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent == this && getItemAnimator() != null) {
            // Still shown as a row that is animating away.
            getItemAnimator().endAnimations();
            parent = view.getParent();
        }
        if (parent instanceof ViewGroup && parent != this) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    private View asRow(View view) {
        detachFromParent(view);
        if (view.getLayoutParams() == null) {
            boolean vertical = getLayoutManager() == null || getLayoutManager().canScrollVertically();
            view.setLayoutParams(vertical
                    ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    private static final class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The adapter the list really shows: [refresh row] [header rows] then the items, or the state
     * row in their place. Item rows are bound by the caller's adapter, so their holders report
     * item positions (see findRelativeAdapterPositionIn).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mItems;
        /** The rows changed without a notification: the next change redraws everything. */
        boolean mStale;
        private final AdapterDataObserver mItemsObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                mStale = false;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (!isStateViewShown() && !redrawIfStale()) {
                    notifyItemRangeChanged(itemOffset() + positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                if (!isStateViewShown() && !redrawIfStale()) {
                    notifyItemRangeChanged(itemOffset() + positionStart, itemCount, payload);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (!isStateViewShown() && !redrawIfStale()) {
                    notifyItemRangeInserted(itemOffset() + positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (!isStateViewShown() && !redrawIfStale()) {
                    notifyItemRangeRemoved(itemOffset() + positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (!isStateViewShown() && !redrawIfStale()) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(itemOffset() + fromPosition + i, itemOffset() + toPosition + i);
                    }
                }
            }
        };

        WrapAdapter(Adapter items) {
            mItems = items;
            setHasStableIds(items.hasStableIds());
            items.registerAdapterDataObserver(mItemsObserver);
        }

        void release() {
            mItems.unregisterAdapterDataObserver(mItemsObserver);
        }

        boolean redrawIfStale() {
            if (!mStale) {
                return false;
            }
            mStale = false;
            notifyDataSetChanged();
            return true;
        }

        int itemOffset() {
            return refreshRowCount() + mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            return itemOffset() + (isStateViewShown() ? 1 : mItems.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (position < refreshRowCount()) {
                return TYPE_REFRESH_ROW;
            }
            int header = position - refreshRowCount();
            if (header < mHeaderViews.size()) {
                return mHeaderTypes.get(header);
            }
            return isStateViewShown() ? mStateType : mItems.getItemViewType(position - itemOffset());
        }

        @Override
        public long getItemId(int position) {
            int item = position - itemOffset();
            if (item < 0 || isStateViewShown()) {
                return Long.MIN_VALUE + getItemViewType(position);
            }
            return mItems.getItemId(item);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_ROW && mRefreshContainer != null) {
                return new RowHolder(detachFromParent(mRefreshContainer));
            }
            if (viewType == mStateType && mStateView != null) {
                return new RowHolder(asRow(mStateView));
            }
            int header = mHeaderTypes.indexOf(viewType);
            if (header >= 0) {
                return new RowHolder(asRow(mHeaderViews.get(header)));
            }
            return mItems.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof RowHolder)) {
                mItems.bindViewHolder(holder, position - itemOffset());
                setItemClick(holder);
            }
        }

        @Override
        public int findRelativeAdapterPositionIn(@NonNull Adapter<? extends ViewHolder> adapter,
                @NonNull ViewHolder viewHolder, int localPosition) {
            if (adapter == this) {
                return localPosition;
            }
            if (adapter == mItems && !(viewHolder instanceof RowHolder) && !isStateViewShown()) {
                int item = localPosition - itemOffset();
                return item >= 0 && item < mItems.getItemCount() ? item : NO_POSITION;
            }
            return NO_POSITION;
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                mItems.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return holder instanceof RowHolder ? super.onFailedToRecycleView(holder)
                    : mItems.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                mItems.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                mItems.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mItems.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mItems.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** A click on an item row. */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    /** A click on a child view an item row registered with BaseByViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
