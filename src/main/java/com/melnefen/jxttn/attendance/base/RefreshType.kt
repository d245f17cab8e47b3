package com.melnefen.jxttn.attendance.base

/** How a list page was asked for: a refresh replaces the list, a load-more appends to it. */
enum class RefreshType {
    Refresh,
    LoadMore
}
