// Stand-in for ByRecyclerView's BaseByRecyclerViewAdapter (me.jingbin.library), which no registry
// serves: the members the app uses.
package me.jingbin.library.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

/**
 * An adapter over a list of items; each row is a BaseByViewHolder bound with its item. Positions
 * are item positions, also when a ByRecyclerView shows header rows above the items.
 */
public abstract class BaseByRecyclerViewAdapter<T, VH extends BaseByViewHolder<T>>
        extends RecyclerView.Adapter<VH> {
    private List<T> mData = new ArrayList<>();
    /** clear() emptied the list without telling the list view; the next change redraws it all. */
    private boolean mClearedUnseen;
    private RecyclerView mRecyclerView;

    /** The items, in order. */
    public List<T> getData() {
        return mData;
    }

    /** The item at position, or null outside the list. */
    public T getItemData(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (position >= 0 && position < mData.size()) {
            holder.onBaseBindView(holder, mData.get(position), position);
        }
    }

    /** Empties the list without notifying; the next add or setNewData shows the change. */
    public void clear() {
        if (!mData.isEmpty()) {
            mData.clear();
            mClearedUnseen = true;
        }
    }

    /** Appends the items. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        if (!redrawIfCleared()) {
            notifyItemRangeInserted(start, data.size());
        }
    }

    /** Appends one item. */
    public void addData(T item) {
        mData.add(item);
        if (!redrawIfCleared()) {
            notifyItemInserted(mData.size() - 1);
        }
    }

    /** Inserts one item at position. */
    public void addData(int position, T item) {
        mData.add(position, item);
        if (!redrawIfCleared()) {
            notifyItemInserted(position);
        }
    }

    /**
     * Replaces the items (the list is copied) and redraws. A ByRecyclerView showing this adapter
     * may ask for more again after loadMoreEnd.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mClearedUnseen = false;
        notifyDataSetChanged();
        if (mRecyclerView instanceof ByRecyclerView) {
            ((ByRecyclerView) mRecyclerView).resetLoadMoreEnd();
        }
    }

    /** Removes the item at position. */
    public void removeData(int position) {
        mData.remove(position);
        if (!redrawIfCleared()) {
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * After an unseen clear() the list view still counts the old rows, so a range notification
     * would not match: redraw everything instead. Returns whether it did.
     */
    private boolean redrawIfCleared() {
        if (!mClearedUnseen) {
            return false;
        }
        mClearedUnseen = false;
        notifyDataSetChanged();
        return true;
    }
}
