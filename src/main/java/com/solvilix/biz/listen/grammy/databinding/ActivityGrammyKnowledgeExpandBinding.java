/*
 * Binds the activity_grammy_knowledge_expand layout: it inflates the layout or accepts an existing
 * root, finds each required child by id, and returns an object with non-null public fields. Two
 * inclusions of the same item layout and one toolbar inclusion are each wrapped in their own
 * binding classes. The root must be a RelativeLayout, and the first id that cannot be found ends
 * bind with a NullPointerException.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyKnowledgeExpandBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemGrammyKnowledgeExpandBinding background1;

  @NonNull
  public final ItemGrammyKnowledgeExpandBinding background2;

  @NonNull
  public final TextView enter;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  /**
   * Private; bind is the only path that creates an instance, and it does so only after every
   * lookup has succeeded.
   */
  private ActivityGrammyKnowledgeExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemGrammyKnowledgeExpandBinding background1,
      @NonNull ItemGrammyKnowledgeExpandBinding background2, @NonNull TextView enter,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar) {
    this.rootView = rootView;
    this.background1 = background1;
    this.background2 = background2;
    this.enter = enter;
    this.grammyFakeToolbar = grammyFakeToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root; the parent, if any, only provides
    // layout params until addView attaches the root on request.
    View root = inflater.inflate(LayoutResIds.activity_grammy_knowledge_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyKnowledgeExpandBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.background_1;
      View background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }
      // background_1 and background_2 include the same item layout, so the same binding class is
      // applied to two different subtrees.
      ItemGrammyKnowledgeExpandBinding binding_background1 = ItemGrammyKnowledgeExpandBinding.bind(background1);

      id = ViewIds.background_2;
      View background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }
      ItemGrammyKnowledgeExpandBinding binding_background2 = ItemGrammyKnowledgeExpandBinding.bind(background2);

      id = ViewIds.enter;
      TextView enter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      // The cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ActivityGrammyKnowledgeExpandBinding((RelativeLayout) rootView, binding_background1,
          binding_background2, enter, binding_grammyFakeToolbar);
    }
    // Only reached after a break, so id names the child that was missing; for example, a missing
    // enter view stops bind before the toolbar is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
