/*
 * Builds the data binding for dajianghao_item_layout, a layout with no bound variables. The public
 * constructor has mapBindings fill a 13-slot array from the root and the id-to-slot table. The
 * private constructor then casts each slot to its view type for the parent class. With nothing to
 * bind, mDirtyFlags only records whether a rebind is pending, and executeBindings just clears it.
 */
package com.melnefen.jxttn.djh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnefen.jxttn.attendance.view.CustormListTextTitle;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.view.CustomSwipeRefreshLayout;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;

import me.jingbin.library.ByRecyclerView;

/**
 * dajianghao_item_layout binds no variable: slot 0 is the root, 1 to 12 the views with ids.
 */
public class DajianghaoItemLayoutBindingImpl extends DajianghaoItemLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indices into the bindings array; slot 0 is kept
        // for the root, so the highest index here is 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 3);
        sViewsWithIds.put(R.id.more, 4);
        sViewsWithIds.put(R.id.originallist, 5);
        sViewsWithIds.put(R.id.rqhbg, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.swipe_id, 8);
        sViewsWithIds.put(R.id.tablayout, 9);
        sViewsWithIds.put(R.id.tabpager, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.zwhbg, 12);
    }

    public DajianghaoItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one root slot plus the twelve ids above; adding an id to the table means raising
        // this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DajianghaoItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which fits onFieldChange refusing every
        // change.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (RoundedImageView) bindings[2]
            , (CollapsingToolbarLayout) bindings[3]
            , (CustormListTextTitle) bindings[4]
            , (ByRecyclerView) bindings[5]
            , (ImageView) bindings[6]
            , (Space) bindings[7]
            , (CustomSwipeRefreshLayout) bindings[8]
            , (DslTabLayout) bindings[9]
            , (ViewPager) bindings[10]
            , (CustormListTextTitle) bindings[11]
            , (ImageView) bindings[12]
            );
        // The root's tag is reset before setRootTag attaches this binding to the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this binding uses, and it stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
