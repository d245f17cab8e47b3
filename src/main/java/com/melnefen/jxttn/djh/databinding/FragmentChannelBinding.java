/*
 * Wraps fragment_channel: a FrameLayout root holding a TextView, a LinearLayout, a ByRecyclerView
 * and a StateView, all found by id. bind looks up the four in a fixed order and builds the binding
 * only when each one exists. The first absent view ends the search, and its resource name goes
 * into the NullPointerException. Both inflate overloads reach bind after inflating without
 * attaching.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.nukc.stateview.StateView;
import com.melnefen.jxttn.djh.R;

import me.jingbin.library.ByRecyclerView;

/**
 * fragment_channel: a feed, its no-data layout and its state view.
 */
public final class FragmentChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView findUserClickId;

  @NonNull
  public final LinearLayout notDataRootId;

  @NonNull
  public final ByRecyclerView recyclerView;

  @NonNull
  public final StateView stateview;

  private FragmentChannelBinding(@NonNull FrameLayout rootView, @NonNull TextView findUserClickId,
      @NonNull LinearLayout notDataRootId, @NonNull ByRecyclerView recyclerView,
      @NonNull StateView stateview) {
    this.rootView = rootView;
    this.findUserClickId = findUserClickId;
    this.notDataRootId = notDataRootId;
    this.recyclerView = recyclerView;
    this.stateview = stateview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives root the parent's layout params while keeping root
    // the layout's own view; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the error. With both not_data_root_id and stateview absent, the message
    // names not_data_root_id, because the lookups stop at the first miss.
    missingId: {
      id = R.id.find_user_click_id;
      TextView findUserClickId = ViewBindings.findChildViewById(rootView, id);
      if (findUserClickId == null) {
        break missingId;
      }
      id = R.id.not_data_root_id;
      LinearLayout notDataRootId = ViewBindings.findChildViewById(rootView, id);
      if (notDataRootId == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      ByRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.stateview;
      StateView stateview = ViewBindings.findChildViewById(rootView, id);
      if (stateview == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException after all four
      // lookups have already succeeded.
      return new FragmentChannelBinding((FrameLayout) rootView, findUserClickId, notDataRootId,
          recyclerView, stateview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
