/*
 * Keeps the topic header views in step with a TopicDetailBean and sends follow-button clicks to a
 * TopicDetailModel. Setters and bean property notifications only OR bits into mDirtyFlags and call
 * requestRebind. executeBindings later takes and clears those bits in one locked step and updates
 * just the views they cover. The bean is observed as local field 0, so its changes arrive through
 * onFieldChange, while the view model is not observed and is read only when a click happens. The
 * constructor calls invalidateAll, so the first pass does a full bind that also attaches the click
 * listener.
 */
package com.melnefen.jxttn.djh.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnefen.jxttn.djh.BR;
import com.melnefen.jxttn.djh.R;

/**
 * Dirty bits: 0x1 means detail was replaced or its BR._all property changed, 0x2 viewModel replaced,
 * 0x4 detail's BR.hasFollow property changed, 0x8 full rebind. A pass refreshes only the views whose bits
 * are set.
 */
public class FreelyTopicListItemHeaderLayoutBindingImpl extends FreelyTopicListItemHeaderLayoutBinding implements com.melnefen.jxttn.djh.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings fills six slots. Slot 0 is the root LinearLayout, and slots 1 to 5 hold the
     * child views handed to the superclass below in a different order.
     */
    public FreelyTopicListItemHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FreelyTopicListItemHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed variables and matches the single registration index 0
        // used by setDetail.
        super(bindingComponent, root, 1
            , (com.pribevan.view.RoundTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.melnefen.jxttn.attendance.view.CustormTextTitle) bindings[4]
            , (com.melnefen.jxttn.attendance.view.CustormListTextTitle) bindings[5]
            , (com.melnefen.jxttn.attendance.view.CustormTextTitle) bindings[3]
            );
        this.headlineGzRootTxtId.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.netimgNightImgId.setTag(null);
        this.readId.setTag(null);
        this.remarkId.setTag(null);
        this.titleId.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.melnefen.jxttn.djh.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough because every mask tested in
                // executeBindings (0xd, 0x9 and 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from a view-model change that updates
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter. An unknown id returns false, and a value of
     * the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.detail == variableId) {
            setDetail((com.melnefen.jxttn.djh.bean.TopicDetailBean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.melnefen.jxttn.djh.model.TopicDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable com.melnefen.jxttn.djh.bean.TopicDetailBean Detail) {
        // Moves the registration at index 0 to the new bean, so later property changes of that
        // bean reach onFieldChange as local field 0.
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.melnefen.jxttn.djh.model.TopicDetailModel ViewModel) {
        // No registration is made, so changes inside the model never trigger a rebind; only
        // passing a new model sets a bit.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in none of the masks in executeBindings, so the resulting pass refreshes no
            // view. The click handler picks up the new model by reading mViewModel at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only index 0 is ever registered, so any other id falls through to false and
                // causes no rebind.
                return onChangeDetail((com.melnefen.jxttn.djh.bean.TopicDetailBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(com.melnefen.jxttn.djh.bean.TopicDetailBean Detail, int fieldId) {
        // BR._all sets the same bit as replacing detail, so every detail-backed view is rebuilt. BR.hasFollow
        // only refreshes the follow button.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hasFollow) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other bean property ids are ignored. For example, a title change announced only under
        // its own id does not refresh the title view; it must be announced as BR._all.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving during this pass sets fresh
        // bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnefen.jxttn.djh.bean.TopicDetailBean detail = mDetail;
        java.lang.String detailBanner = null;
        boolean detailHasFollow = false;
        java.lang.String detailHasFollowText = null;
        java.lang.String detailRemark = null;
        int detailPartake = 0;
        java.lang.String detailViewCountRead = null;
        java.lang.String detailViewCountReadDetailPartake = null;
        android.graphics.drawable.Drawable detailHasFollowBackground = null;
        int detailViewCount = 0;
        java.lang.String detailTitle = null;
        boolean detailRemarkEmpty = false;
        int detailRemarkVisibility = 0;

        // 0xd covers 0x1, 0x4 and 0x8, which are all the bits that can change a detail-derived
        // value, so a view-model-only change skips every computation.
        if ((dirtyFlags & 0xdL) != 0) {

            // Only 0x1 or 0x8 recompute the banner, title, remark and read line. For example, view
            // 120 and partake 7 give "120 阅读     7参与", while a null bean gives "0 阅读     0参与".
            if ((dirtyFlags & 0x9L) != 0) {

                // With a null bean every value keeps its default: both counts 0, all strings null
                // and hasFollow false.
                if (detail != null) {
                    // read detail.partake
                    detailPartake = detail.getPartake();
                    // read detail.view
                    detailViewCount = detail.getView();
                    // read detail.title
                    detailTitle = detail.getTitle();
                    // read detail.banner
                    detailBanner = detail.getBanner();
                    // read detail.remark
                    detailRemark = detail.getRemark();
                }


                // read (detail.view) + (" 阅读     ")
                detailViewCountRead = (detailViewCount) + (" 阅读     ");
                // read TextUtils.isEmpty(detail.remark)
                detailRemarkEmpty = TextUtils.isEmpty(detailRemark);
                if((dirtyFlags & 0x9L) != 0) {
                    if(detailRemarkEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read (detail.view) + (" 阅读     ") + (detail.partake) + ("参与")
                detailViewCountReadDetailPartake = (detailViewCountRead) + (detailPartake) + ("参与");
                // the remark is hidden when it is empty
                detailRemarkVisibility = ((detailRemarkEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // The follow state is re-read on 0x4 as well as on 0x1 or 0x8. A BR.hasFollow
                // notification therefore refreshes only the button's label, background and tag.
                if((dirtyFlags & 0xdL) != 0) {
                    if(detail != null) {
                        // read detail.hasFollow
                        detailHasFollow = detail.isHasFollow();
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(detailHasFollow) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read detail.hasFollow ? 已关注 : +关注
                    detailHasFollowText = ((detailHasFollow) ? ("已关注") : ("+关注"));


                    //read detail.hasFollow ? @drawable/headline_detail_center_add_follow_yes_bg : @drawable/headline_detail_add_follow_bg
                    detailHasFollowBackground = ((detailHasFollow) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(headlineGzRootTxtId.getContext(), R.drawable.headline_detail_center_add_follow_yes_bg)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(headlineGzRootTxtId.getContext(), R.drawable.headline_detail_add_follow_bg)));
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {

            // A null bean leaves hasFollow false, so the button shows the not-followed label and
            // the add-follow background drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headlineGzRootTxtId, detailHasFollowBackground);
            // Stores the follow state on the button itself, which is also the view handed to
            // addFlowTopic when it is clicked.
            this.headlineGzRootTxtId.setTag(java.lang.Boolean.valueOf(detailHasFollow));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineGzRootTxtId, detailHasFollowText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind, since the listener object never changes after
            // construction.
            this.headlineGzRootTxtId.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The banner string, null when the bean is null, is passed to the app's
            // BindingAdapter.setImage for the image view.
            com.melnefen.jxttn.djh.adapter.base.BindingAdapter.setImage(this.netimgNightImgId, detailBanner);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readId, detailViewCountReadDetailPartake);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkId, detailRemark);
            this.remarkId.setVisibility(detailRemarkVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleId, detailTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.melnefen.jxttn.djh.model.TopicDetailModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read at click time, so a model set after binding is used without a rebind,
        // and a click while it is null does nothing. sourceId is not checked because this binding
        // creates only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.addFlowTopic(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
