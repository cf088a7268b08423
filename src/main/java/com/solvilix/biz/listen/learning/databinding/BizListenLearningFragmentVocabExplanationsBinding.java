/*
 * Wraps an inflated layout whose root is a ConstraintLayout and holds its required child views in
 * final fields, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout and then hand the resulting view to bind. Callers that already hold an inflated view call
 * bind directly. bind resolves each child by ID in a fixed order and stops at the first one it
 * cannot find, so any instance it returns has every field set.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.ui.cview.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningFragmentVocabExplanationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cube;

  /**
   * Same object as the private rootView. bind fills it by casting the root view rather than by
   * looking up an ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView tips;

  @NonNull
  public final ImageView tipsDialog;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private BizListenLearningFragmentVocabExplanationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cube, @NonNull ConstraintLayout root, @NonNull RecyclerView rv,
      @NonNull TabLayout tabs, @NonNull ImageView tips, @NonNull ImageView tipsDialog,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cube = cube;
    this.root = root;
    this.rv = rv;
    this.tabs = tabs;
    this.tips = tips;
    this.tipsDialog = tipsDialog;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningFragmentVocabExplanationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningFragmentVocabExplanationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params that fit
    // parent; the view is then added by hand only when asked. When attachToParent is true, parent
    // must not be null, because it is dereferenced here.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_vocab_explanations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningFragmentVocabExplanationsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block leaves id holding the last ID tried. For example, if cube
    // and rv are found but tabs is not, id equals ResourceIds.tabs, and the message below names
    // tabs.
    missingId: {
      id = ResourceIds.cube;
      View cube = ViewBindings.findChildViewById(rootView, id);
      if (cube == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ResourceIds.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.tips;
      ImageView tips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ResourceIds.tips_dialog;
      ImageView tipsDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tipsDialog == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BizListenLearningFragmentVocabExplanationsBinding((ConstraintLayout) rootView, cube,
          root, rv, tabs, tips, tipsDialog, title);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
