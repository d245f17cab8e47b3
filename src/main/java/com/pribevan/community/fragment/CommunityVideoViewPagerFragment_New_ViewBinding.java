// Generated code from Butter Knife's pattern, written by hand: binds the @BindView fields.
package com.pribevan.community.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

/**
 * Binds four views of the fragment's layout into its fields by id and clears them on unbind. Each
 * lookup throws if the id is missing or the view has another type, and the message names the
 * field.
 */
public class CommunityVideoViewPagerFragment_New_ViewBinding implements Unbinder {
  private CommunityVideoViewPagerFragment_New target;

  @UiThread
  public CommunityVideoViewPagerFragment_New_ViewBinding(CommunityVideoViewPagerFragment_New target, View source) {
    this.target = target;

    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.rtv_finish = Utils.findRequiredViewAsType(source, R.id.rtv_finish, "field 'rtv_finish'", TextView.class);
    target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
    target.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoViewPagerFragment_New target = this.target;
    // A second unbind is refused rather than ignored, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference means this binding no longer holds on to the fragment.
    this.target = null;

    // The fields become null, so code that uses them after the view is destroyed sees null.
    target.loadView = null;
    target.rtv_finish = null;
    target.srl_layout = null;
    target.lv_more = null;
  }
}
