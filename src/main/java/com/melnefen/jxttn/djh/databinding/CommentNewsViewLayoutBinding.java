/*
 * Wraps comment_news_view_layout and holds its LinearLayout root, a title TextView and a
 * ByRecyclerView. Both inflate overloads inflate without attaching and add the view to the parent
 * themselves when asked, then hand it to bind. bind finds title first and recycler_view second,
 * and returns a binding only when both are present.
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
import me.jingbin.library.ByRecyclerView;

/**
 * comment_news_view_layout: a comment with all its replies, and the bar to reply.
 */
public final class CommentNewsViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ByRecyclerView recyclerView;

  private CommentNewsViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ByRecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentNewsViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentNewsViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // root must be the inflated layout itself, which inflate returns only when not attaching;
    // passing parent still gives it that parent's layout params.
    View root = inflater.inflate(R.layout.comment_news_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentNewsViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      ByRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new CommentNewsViewLayoutBinding((LinearLayout) rootView, title, recyclerView);
    }
    // id holds the lookup that failed. If both views are absent the message names title, since the
    // search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
