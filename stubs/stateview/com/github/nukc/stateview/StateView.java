// Stand-in for StateView (com.github.nukc.stateview), which no registry serves: the members the
// app uses.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A page's loading, empty and retry states, shown in place of its content. */
public class StateView extends View {
    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
