package com.melnefen.jxttn.djh.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melnefen.jxttn.djh.BR;

/**
 * A circle: its title, description, picture, member count and whether the user has joined it.
 */
public class CircleDetailBean extends BaseObservable {
    private String title;
    private String description;
    private String face;
    private int members;
    private boolean join;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFace() {
        return face;
    }

    public int getMembers() {
        return members;
    }

    @Bindable
    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
        notifyPropertyChanged(BR.join);
    }
}
