/*
 * Only the follow state is observable: isHasFollow is @Bindable and its setter notifies
 * BR.hasFollow, so a bound follow button updates at once. title, remark, banner, view and partake
 * have getters only and are never notified.
 */
package com.melnefen.jxttn.djh.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melnefen.jxttn.djh.BR;

/**
 * A topic: its title, remark, banner, reads and takers-part, and whether the user follows it.
 */
public class TopicDetailBean extends BaseObservable {
    private String title;
    private String remark;
    private String banner;
    private int view;
    private int partake;
    private boolean hasFollow;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getBanner() {
        return banner;
    }

    public int getView() {
        return view;
    }

    public int getPartake() {
        return partake;
    }

    @Bindable
    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
        // The notification fires even when the value does not change, so setting the same state
        // twice redraws twice.
        notifyPropertyChanged(BR.hasFollow);
    }
}
