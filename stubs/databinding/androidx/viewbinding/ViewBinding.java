// Stand-in for view binding (androidx.viewbinding), which no registry serves.
package androidx.viewbinding;

import android.view.View;

/** The views of a layout, found once. */
public interface ViewBinding {
    View getRoot();
}
