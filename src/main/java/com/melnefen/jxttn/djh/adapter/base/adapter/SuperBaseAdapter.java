/*
 * Holds a list of data items and lays it out with one fixed row before the headers and one after
 * the data. getItemViewType returns negative sentinel types for the fixed rows and a layout id for
 * each data row, which onCreateViewHolder then inflates and convert fills. Every holder keeps a
 * reference to the adapter, so item and child clicks can turn the holder's live position into a
 * data index through dataPosition. dataPosition returns -1 for any row that is not data. When
 * refreshRow or footer is null, that row is an empty FrameLayout.
 */
package com.melnefen.jxttn.djh.adapter.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are, in order: the list's refresh row, the header views, the data
 * rows (a layout per item) and the load-more footer. So data row i is at adapter position
 * i + 1 + getHeaderViewCount(). Item and child clicks report the data position.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The sentinels sit at the bottom of the int range, so they cannot clash with layout resource
     * ids, which are positive. Header types run upward from TYPE_HEADER: two headers get
     * MIN_VALUE+2 and MIN_VALUE+3.
     */
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    public Context mContext;
    /**
     * Changing this public list directly skips every notify call, so a caller that edits it must
     * notify the adapter itself.
     */
    public List<T> mData = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private View refreshRow;
    private View footer;
    private OnItemClickListener itemClickListener;
    private OnRecyclerViewItemChildClickListener childClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Object obj, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }

    /** Put on a row's child by BaseViewHolder.addOnItemChildClickListener. */
    public static class OnItemChildClickListener implements View.OnClickListener {
        /**
         * Set only by BaseViewHolder.addOnItemChildClickListener. onClick reads holder.adapter, so
         * the listener must be attached through that method to a holder created by
         * onCreateViewHolder.
         */
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            SuperBaseAdapter<?> adapter = holder.adapter;
            // The position is looked up at tap time, not bind time, so rows inserted above since
            // the bind still yield the right index. A result of -1 suppresses the callback.
            int position = adapter.dataPosition(holder);
            if (adapter.childClickListener != null && position >= 0) {
                adapter.childClickListener.onItemChildClick(adapter, v, position);
            }
        }
    }

    public SuperBaseAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract int getItemViewLayoutId(int position, T item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    /** The list's refresh row and load-more footer (set by the list). */
    public void setListRows(View refresh, View loadMoreFooter) {
        this.refreshRow = refresh;
        this.footer = loadMoreFooter;
        // This is a full refresh because the first and last rows change content while the item
        // count stays the same.
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public ArrayList<T> getAllData() {
        return new ArrayList<>(mData);
    }

    public void addData(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        // The inserted range starts after the fixed first row and the headers. With 2 headers and
        // 5 items, adding 3 notifies positions 8 to 10 (5+1+2=8, count 3). An empty list notifies
        // zero rows.
        notifyItemRangeInserted(start + 1 + headerViews.size(), data.size());
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    int dataPosition(BaseViewHolder holder) {
        // With 1 header, binding position 4 gives 4-1-1=2. NO_POSITION (-1), the first row (0) and
        // the footer (index equal to mData.size()) all fall outside the range and return -1.
        int position = holder.getBindingAdapterPosition() - 1 - headerViews.size();
        return position >= 0 && position < mData.size() ? position : -1;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always counted, so empty data with no headers still has 2 rows.
        return 1 + headerViews.size() + mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_REFRESH;
        // Positions 1 to h are headers, and the header at position p gets type TYPE_HEADER+p-1,
        // which onCreateViewHolder turns back into an index into headerViews.
        if (position <= headerViews.size()) return TYPE_HEADER + position - 1;
        int dataIndex = position - 1 - headerViews.size();
        if (dataIndex >= mData.size()) return TYPE_FOOTER;
        // The view type is the layout id itself, so items with the same layout share recycled
        // holders.
        return getItemViewLayoutId(dataIndex, mData.get(dataIndex));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH) {
            view = rowOf(parent, refreshRow);
        } else if (viewType == TYPE_FOOTER) {
            view = rowOf(parent, footer);
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            // The range check accepts only types that map to an existing header, and subtracting
            // TYPE_HEADER gives its index in headerViews.
            view = rowOf(parent, headerViews.get(viewType - TYPE_HEADER));
        } else {
            // Every other type is treated as a layout resource, so getItemViewLayoutId must return
            // a real layout id.
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private static View rowOf(ViewGroup parent, View content) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (content != null) {
            // A View can have only one parent. Detaching it first lets a newly created row take
            // the view without an IllegalStateException, which leaves the old frame empty.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            row.addView(content);
        }
        return row;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int dataIndex = position - 1 - headerViews.size();
        // The fixed rows and headers have nothing to bind, because their content was placed when
        // the row was created.
        if (dataIndex < 0 || dataIndex >= mData.size()) return;
        T item = mData.get(dataIndex);
        convert(holder, item, dataIndex);
        // The listener is set again on each bind. It reads the position and the item from mData at
        // tap time, so it reports whatever item is at that index when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            int now = dataPosition(holder);
            if (itemClickListener != null && now >= 0) itemClickListener.onItemClick(v, mData.get(now), now);
        });
    }
}
