package com.melnefen.jxttn.newsdetail;

import android.app.Activity;

import com.melnefen.jxttn.djh.R;

/**
 * The transitions of the app's pages. A new page slides in from the right while the old one
 * slides out to the left; on finish the page slides back out to the right (R.anim.push_right_out,
 * set in AppBaseActivity.finish).
 */
public class ActivityStartAndFinshAnimation {

    /**
     * Call right after startActivity, so the transition applies to that start.
     */
    public static void ActivityStartAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
