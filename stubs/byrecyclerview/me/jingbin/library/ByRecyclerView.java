// Stand-in for ByRecyclerView (me.jingbin.library), which no registry serves: the members the
// app uses.
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list with pull-to-refresh, load-more, headers and a state view. */
public class ByRecyclerView extends RecyclerView {
    public ByRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
