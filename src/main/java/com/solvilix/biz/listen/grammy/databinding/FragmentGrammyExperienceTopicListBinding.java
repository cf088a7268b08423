/*
 * Binds the experience topic list layout, rooted in a LinearLayout, to the single RecyclerView it
 * holds. inflate builds the views and passes them to bind. bind looks up the recycler_view id and
 * either returns a binding or throws NullPointerException naming that id.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGrammyExperienceTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGrammyExperienceTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With one required view, the labelled block has a single exit: a null RecyclerView breaks to
   * the throw, and anything else returns.
   */
  @NonNull
  public static FragmentGrammyExperienceTopicListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new FragmentGrammyExperienceTopicListBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGrammyExperienceTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached with no container for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammyExperienceTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater uses parent only for layout params. addView
    // below does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.fragment_grammy_experience_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
