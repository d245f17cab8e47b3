/*
 * Wraps the inflated act_freely_listtopic_main_layout and holds its LinearLayout root, a TextView
 * and a TopicListRecyclerView found by id. Both inflate overloads end in bind. bind looks up the
 * two children in turn and builds the binding only when both exist. Otherwise it throws, naming
 * the first id it could not find. Callers use getRoot as the view to show and the two public
 * fields to reach the children.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.view.TopicListRecyclerView;

/**
 * act_freely_listtopic_main_layout: the ranked topics and the confirm button of choose mode.
 */
public final class ActFreelyListtopicMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comfimId;

  @NonNull
  public final TopicListRecyclerView viewHolder;

  private ActFreelyListtopicMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comfimId, @NonNull TopicListRecyclerView viewHolder) {
    this.rootView = rootView;
    this.comfimId = comfimId;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFreelyListtopicMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFreelyListtopicMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the layout's own view and not the parent, which
    // LayoutInflater returns when it attaches; the addView below does the attaching instead and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.act_freely_listtopic_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFreelyListtopicMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out while id still holds that view's id, so the exception names
    // the first missing child.
    missingId: {
      id = R.id.comfim_id;
      TextView comfimId = ViewBindings.findChildViewById(rootView, id);
      if (comfimId == null) {
        break missingId;
      }
      id = R.id.view_holder;
      TopicListRecyclerView viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }
      return new ActFreelyListtopicMainLayoutBinding((LinearLayout) rootView, comfimId, viewHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
