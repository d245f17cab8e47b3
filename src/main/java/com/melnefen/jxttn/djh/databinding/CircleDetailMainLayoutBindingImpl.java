/*
 * Keeps one 64-bit dirty mask. The setters and the property-change callbacks OR bits into it under
 * the object lock, and executeBindings takes and clears the mask in one synchronized step, then
 * writes only the groups of views those bits cover. The constructor maps the inflated tree into a
 * 24-slot array, passes the views to the parent, creates two click callbacks and calls
 * invalidateAll, so the first pass fills every view and installs the listeners. Only the detail is
 * registered for observation, so changes inside it reach onFieldChange. A new view model just sets
 * its bit, and it is read only when a button is clicked.
 */
package com.melnefen.jxttn.djh.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnefen.jxttn.attendance.view.AppToolbar;
import com.melnefen.jxttn.attendance.view.CustormListTextTitle;
import com.melnefen.jxttn.djh.BR;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.BindingAdapter;
import com.melnefen.jxttn.djh.bean.CircleDetailBean;
import com.melnefen.jxttn.djh.generated.callback.OnClickListener;
import com.melnefen.jxttn.djh.model.TopicDetailModel;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;
import com.pribevan.view.RoundTextView;

/**
 * Fills the views from CircleDetailBean and sends clicks on the two follow buttons to
 * TopicDetailModel. Dirty bits: 0x1 means the detail was replaced or its BR._all property changed,
 * 0x2 the view model was replaced, 0x4 the detail's BR.join property changed, and 0x8 a full refresh.
 */
public class CircleDetailMainLayoutBindingImpl extends CircleDetailMainLayoutBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers indices 10 to 23 of the bindings array. Indices 0 to 9 belong to the views the
     * constructor casts and whose tags it clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_id, 10);
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 12);
        sViewsWithIds.put(R.id.freely_user_top_root_id, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.app_title_root_id, 15);
        sViewsWithIds.put(R.id.back, 16);
        sViewsWithIds.put(R.id.app_title_back, 17);
        sViewsWithIds.put(R.id.headline_gz_txt_root_id, 18);
        sViewsWithIds.put(R.id.app_title_right_root, 19);
        sViewsWithIds.put(R.id.app_title_right_id, 20);
        sViewsWithIds.put(R.id.freely_user_tabbar_id, 21);
        sViewsWithIds.put(R.id.freely_user_fragment_root_id, 22);
        sViewsWithIds.put(R.id.stateview, 23);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and installed on addBtId during the full-refresh pass; its
     * source id 1 selects case 1 in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback21;
    /**
     * Installed on followDetailAddImgId; its source id 2 selects case 2 in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback22;

    public CircleDetailMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 24 is one more than the highest index, 23, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CircleDetailMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only slot 0, the detail, is observed; this matches
        // updateRegistration(0, ...) in setDetail and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (CustormListTextTitle) bindings[5]
            , (ImageView) bindings[17]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[15]
            , (AppBarLayout) bindings[11]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[9]
            , (CollapsingToolbarLayout) bindings[12]
            , (RoundedImageView) bindings[2]
            , (CustormListTextTitle) bindings[8]
            , (ViewPager2) bindings[22]
            , (TabLayout) bindings[21]
            , (RelativeLayout) bindings[13]
            , (RoundTextView) bindings[7]
            , (LinearLayout) bindings[18]
            , (CustormListTextTitle) bindings[4]
            , (CustormListTextTitle) bindings[6]
            , (StateView) bindings[23]
            , (SwipeRefreshLayout) bindings[10]
            , (CustormListTextTitle) bindings[3]
            , (AppToolbar) bindings[14]
            , (ImageView) bindings[1]
            );
        // Clears the tags on the ten views taken from slots 0 to 9. Of these, addBtId,
        // followDetailAddImgId and circleTakeParts get new tags in executeBindings.
        this.addBtId.setTag(null);
        this.circleTakeParts.setTag(null);
        this.faceId.setTag(null);
        this.followDetailAddImgId.setTag(null);
        this.headlineGzTitleId.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remarkId.setTag(null);
        this.remarkTxtId.setTag(null);
        this.titleId.setTag(null);
        this.userCoverId.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        // Runs a full pass before any variable is set. With mDetail null, the texts become null,
        // remarkId shows "0关注" and both buttons show the not-joined state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. The 0x8 bit alone selects every group in
                // executeBindings, because both 0xd and 0x9 include it, so any earlier bits add
                // nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before the first pass, because the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false without touching any state. A value of the wrong type fails
        // the cast with a ClassCastException.
        if (BR.detail == variableId) {
            setDetail((CircleDetailBean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((TopicDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable CircleDetailBean Detail) {
        // Registers the new detail in slot 0 before storing it, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TopicDetailModel ViewModel) {
        // Not registered for observation. No branch in executeBindings tests 0x2, so the new model
        // only matters when a button is clicked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; any other localFieldId returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((CircleDetailBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(CircleDetailBean Detail, int fieldId) {
        // Only BR._all and BR.join mark anything dirty. Other property ids return false and cause no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding to schedule a rebind.
            return true;
        }
        else if (fieldId == BR.join) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses a single detail even if setDetail
        // replaces it in the meantime.
        CircleDetailBean detail = mDetail;
        // These defaults are what the views receive when detail is null: not joined, 0 members,
        // and null title, description and face.
        boolean detailJoin = false;
        int detailMembers = 0;
        String detailTitle = null;
        String detailDescription = null;
        boolean detailDescriptionEmpty = false;
        int remarkTxtIdVisibility = 0;
        String detailFace = null;
        String detailMembersText = null;
        int followDetailAddImgIdTextColor = 0;
        int addBtIdTextColor = 0;
        String detailJoinText = null;
        Drawable followDetailAddImgIdBackground = null;
        Drawable addBtIdBackground = null;

        // 0xd is 0x1|0x4|0x8. The follow-button state is recomputed when the detail is replaced,
        // when its BR.join property changes, or on a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {

            // 0x9 is 0x1|0x8. Title, description, face and member count are reread only on
            // replacement or full refresh, not on BR.join changes. A null detail leaves members at 0,
            // giving "0关注"; members 12 gives "12关注".
            if ((dirtyFlags & 0x9L) != 0) {

                if (detail != null) {
                    // read detail.title
                    detailTitle = detail.getTitle();
                    // read detail.description
                    detailDescription = detail.getDescription();
                    // read detail.face
                    detailFace = detail.getFace();
                    // read detail.members
                    detailMembers = detail.getMembers();
                }


                // read TextUtils.isEmpty(detail.description)
                detailDescriptionEmpty = TextUtils.isEmpty(detailDescription);
                // read detail.members + "关注"
                detailMembersText = detailMembers + "关注";
                if ((dirtyFlags & 0x9L) != 0) {
                    if (detailDescriptionEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // description is hidden when empty
                remarkTxtIdVisibility = detailDescriptionEmpty ? View.GONE : View.VISIBLE;
            }

                // Read outside the 0x9 block so a BR.join-only change still picks up the current join
                // state. A null detail counts as not joined.
                if (detail != null) {
                    // read detail.join
                    detailJoin = detail.isJoin();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(detailJoin) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
            }


                // read detail.join ? @color/circle_add_yes_text_color : @color/circle_add_no_text_color
                followDetailAddImgIdTextColor = getColorFromResource(followDetailAddImgId, detailJoin ? R.color.circle_add_yes_text_color : R.color.circle_add_no_text_color);
                // read detail.join ? @color/skin_day_column_list_txt_color : @color/color_white
                addBtIdTextColor = detailJoin ? getColorFromResource(addBtId, R.color.skin_day_column_list_txt_color) : getColorFromResource(addBtId, R.color.color_white);
                // read detail.join ? "已关注" : "+关注"
                detailJoinText = detailJoin ? "已关注" : "+关注";
                // read detail.join ? @drawable/circle_add_yes_bt_bg : @drawable/circle_add_no_bt_bg
                followDetailAddImgIdBackground = detailJoin ? AppCompatResources.getDrawable(followDetailAddImgId.getContext(), R.drawable.circle_add_yes_bt_bg) : AppCompatResources.getDrawable(followDetailAddImgId.getContext(), R.drawable.circle_add_no_bt_bg);
                // read detail.join ? @drawable/circle_detail_add_yes_bt_bg : @drawable/circle_detail_add_no_bt_bg
                addBtIdBackground = AppCompatResources.getDrawable(addBtId.getContext(), detailJoin ? R.drawable.circle_detail_add_yes_bt_bg : R.drawable.circle_detail_add_no_bt_bg);
        }
        // Listeners are installed only on the full-refresh pass, which the constructor triggers.
        // The listener objects never change, so later passes leave them alone.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addBtId.setOnClickListener(mCallback21);
            this.followDetailAddImgId.setOnClickListener(mCallback22);
        }
        // For example, a BR.join change to true sets only 0x4. This block then writes "已关注" and
        // the yes colors and backgrounds to both buttons, while the 0x9 block below is skipped, so
        // the title, face and description stay as they were.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.addBtId, addBtIdBackground);
            TextViewBindingAdapter.setText(this.addBtId, detailJoinText);
            this.addBtId.setTextColor(addBtIdTextColor);
            // The clicked view is what addFlowCircle receives, so this Boolean tag carries the
            // join state as of the last pass.
            this.addBtId.setTag(detailJoin);
            this.followDetailAddImgId.setTag(detailJoin);
            ViewBindingAdapter.setBackground(this.followDetailAddImgId, followDetailAddImgIdBackground);
            TextViewBindingAdapter.setText(this.followDetailAddImgId, detailJoinText);
            this.followDetailAddImgId.setTextColor(followDetailAddImgIdTextColor);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // circleTakeParts carries the whole detail object as its tag, and that tag may be
            // null.
            this.circleTakeParts.setTag(detail);
            // faceId and userCoverId get the same face string through two different BindingAdapter
            // methods.
            BindingAdapter.setImage(this.faceId, detailFace);
            TextViewBindingAdapter.setText(this.headlineGzTitleId, detailTitle);
            TextViewBindingAdapter.setText(this.remarkId, detailMembersText);
            TextViewBindingAdapter.setText(this.remarkTxtId, detailDescription);
            this.remarkTxtId.setVisibility(remarkTxtIdVisibility);
            TextViewBindingAdapter.setText(this.titleId, detailTitle);
            BindingAdapter.setCircleImage(this.userCoverId, detailFace);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both source ids lead to the same addFlowCircle call with the clicked view. If the view
        // model is null, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                TopicDetailModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.addFlowCircle((callbackArg_0));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                TopicDetailModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.addFlowCircle((callbackArg_0));
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
