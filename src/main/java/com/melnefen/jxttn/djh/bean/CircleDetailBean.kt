package com.melnefen.jxttn.djh.bean

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * A circle: its title, description, picture, member count, share link and whether the user has
 * joined it.
 */
class CircleDetailBean : BaseObservable() {
    var id = 0
    var title: String? = null
    var description: String? = null
    var face: String? = null
    var members = 0
    var share: ShareBean? = null

    /** Joining counts the user among the members, leaving takes them out again. */
    @get:JvmName("isJoin")
    @get:Bindable
    var join = false
        set(value) {
            if (field != value) members += if (value) 1 else -1
            field = value
            notifyChange()
        }
}
