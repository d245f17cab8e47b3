// Stand-in for ByRecyclerView's refresh header (me.jingbin.library), which no registry serves: the
// members the app uses.
package me.jingbin.library;

import android.view.View;

/**
 * The view a ByRecyclerView shows above its rows while it is pulled down or refreshing. The list
 * measures the view once and uses its height as the pull needed to refresh; it moves and clips the
 * view itself, so the header only shows the state it is told.
 */
public interface BaseRefreshHeader {
    /** Pulled less than the header's height: letting go puts the header away. */
    int STATE_NORMAL = 0;
    /** Pulled at least the header's height: letting go starts a refresh. */
    int STATE_RELEASE_TO_REFRESH = 1;
    /** Refreshing, until ByRecyclerView.setRefreshing(false). */
    int STATE_REFRESHING = 2;

    /** The view to show; the same one on every call. */
    View getHeaderView();

    /** One of the STATE_ constants. */
    void setState(int state);
}
