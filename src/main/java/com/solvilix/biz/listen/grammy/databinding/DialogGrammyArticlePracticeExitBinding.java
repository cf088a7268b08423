/*
 * Holds the four text views of the dialog_grammy_article_practice_exit layout under a LinearLayout
 * root: a title, a description, and positive and negative choices. inflate creates the view tree
 * and passes its root to bind. bind requires all four IDs, looked up in the order desc, negative,
 * positive, title, before building the object. Any absent view causes an exception that names it.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyArticlePracticeExitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  private DialogGrammyArticlePracticeExitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desc, @NonNull TextView negative, @NonNull TextView positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammyArticlePracticeExitBinding bind(@NonNull View rootView) {
    int id;
    // On break, id holds the failing ID, so getResourceName below reports that view rather than
    // the last one in the list.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast after all four lookups, so a root that is not a LinearLayout fails here with a
      // ClassCastException.
      return new DialogGrammyArticlePracticeExitBinding((LinearLayout) rootView, desc, negative,
          positive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogGrammyArticlePracticeExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrammyArticlePracticeExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. The addView below runs when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(LayoutResIds.dialog_grammy_article_practice_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
