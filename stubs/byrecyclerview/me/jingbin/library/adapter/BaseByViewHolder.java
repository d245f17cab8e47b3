// Stand-in for ByRecyclerView's BaseByViewHolder (me.jingbin.library), which no registry serves: the
// members the app uses.
package me.jingbin.library.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import me.jingbin.library.ByRecyclerView;

/**
 * A row of a BaseByRecyclerViewAdapter. The adapter binds it through onBaseBindView with the row's
 * item and its item position. The setters do nothing for an id the row does not have.
 */
public abstract class BaseByViewHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    /** Inflates layoutId into a row of parent (not attached). */
    public BaseByViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseByViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows bean, the item at position, in this row. */
    protected abstract void onBaseBindView(BaseByViewHolder<T> holder, T bean, int position);

    /** The view with this id in the row, or null. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (V) view;
    }

    public BaseByViewHolder<T> setText(@IdRes int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** VISIBLE when visible, otherwise GONE. */
    public BaseByViewHolder<T> setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /** VISIBLE when visible, otherwise INVISIBLE. */
    public BaseByViewHolder<T> setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    /**
     * A click on the view with this id goes to the item-child-click listener of the ByRecyclerView
     * showing this row, with that view and the row's current item position.
     */
    public BaseByViewHolder<T> addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(this::dispatchChildClick);
        }
        return this;
    }

    private void dispatchChildClick(View view) {
        ViewParent parent = itemView.getParent();
        if (!(parent instanceof ByRecyclerView)) {
            return;
        }
        ByRecyclerView.OnItemChildClickListener listener =
                ((ByRecyclerView) parent).getOnItemChildClickListener();
        int position = getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemChildClick(view, position);
        }
    }
}
