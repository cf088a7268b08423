/*
 * Binds the intro detail layout, rooted in a FrameLayout, to its one RecyclerView. bind finds
 * recycler_view under the given root and throws a NullPointerException carrying that id's resource
 * name if it is absent. Both inflate overloads end in bind, so a returned binding always has a
 * non-null recyclerView.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGrammyIntroDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGrammyIntroDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammyIntroDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the topic list binding, which expects a LinearLayout root, this cast needs a
      // FrameLayout root; any other root throws ClassCastException.
      return new FragmentGrammyIntroDetailBinding((FrameLayout) rootView, recyclerView);
    }
    // Reached only when the lookup returned null; id still holds ViewIds.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGrammyIntroDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached with no container to derive layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammyIntroDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView only when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.fragment_grammy_intro_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
