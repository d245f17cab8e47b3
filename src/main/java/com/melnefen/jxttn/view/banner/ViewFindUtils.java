package com.melnefen.jxttn.view.banner;

import android.view.View;

/**
 * Finding views inside an inflated layout.
 */
public class ViewFindUtils {
    private ViewFindUtils() {
    }

    /**
     * The view with the given id in the tree of view (view itself included).
     *
     * @throws IllegalArgumentException when there is no such view
     */
    public static View find(View view, int id) {
        View found = view.findViewById(id);
        if (found == null) {
            throw new IllegalArgumentException("No view with id 0x" + Integer.toHexString(id) + " under " + view);
        }
        return found;
    }
}
