/*
 * Binds a layout rooted in a ConstraintLayout and exposes eight views: three TextViews, two
 * ImageViews, two LinearLayouts and a ConstraintLayout field that refers to the root itself. The
 * inflate overloads create the tree from the layout resource and hand it to bind, which finds
 * seven children by ID in field order and stops at the first one that is absent. Only when every
 * lookup succeeds does bind construct the binding, so each public field is non-null for the
 * object's lifetime.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Wrapping the inflated layout with View-Binding
 * Layout: LayoutResIds.layout_ws_listen_word_panel_collins
 */
public final class LayoutWsListenWordPanelCollinsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collinsDefCnTop;

  @NonNull
  public final TextView collinsDefEnTop;

  @NonNull
  public final ImageView collinsDefMore;

  @NonNull
  public final TextView collinsStatus;

  @NonNull
  public final LinearLayout collinsStatusLayout;

  /**
   * Set to the same object as rootView, so changes made through either reference affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout containerCollinsDef;

  @NonNull
  public final LinearLayout containerMoreCollinsDef;

  @NonNull
  public final ImageView ivCollinsLabel;

  private LayoutWsListenWordPanelCollinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefCnTop, @NonNull TextView collinsDefEnTop,
      @NonNull ImageView collinsDefMore, @NonNull TextView collinsStatus,
      @NonNull LinearLayout collinsStatusLayout, @NonNull ConstraintLayout containerCollinsDef,
      @NonNull LinearLayout containerMoreCollinsDef, @NonNull ImageView ivCollinsLabel) {
    this.rootView = rootView;
    this.collinsDefCnTop = collinsDefCnTop;
    this.collinsDefEnTop = collinsDefEnTop;
    this.collinsDefMore = collinsDefMore;
    this.collinsStatus = collinsStatus;
    this.collinsStatusLayout = collinsStatusLayout;
    this.containerCollinsDef = containerCollinsDef;
    this.containerMoreCollinsDef = containerMoreCollinsDef;
    this.ivCollinsLabel = ivCollinsLabel;
  }

  @NonNull
  public View getRoot() {
    // Returns the root as a plain View; getRootLayout returns the same object with its
    // ConstraintLayout type.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is added to it below when
    // attachToParent is true.
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_word_panel_collins, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenWordPanelCollinsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path can name the view that was missing.
    int id;

    missingId: {
      id = ViewIds.collins_def_cn_top;
      TextView collinsDefCnTop = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCnTop == null) {
        break missingId;
      }

      id = ViewIds.collins_def_en_top;
      TextView collinsDefEnTop = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEnTop == null) {
        break missingId;
      }

      id = ViewIds.collins_def_more;
      ImageView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = ViewIds.collins_status;
      TextView collinsStatus = ViewBindings.findChildViewById(rootView, id);
      if (collinsStatus == null) {
        break missingId;
      }

      id = ViewIds.collins_status_layout;
      LinearLayout collinsStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (collinsStatusLayout == null) {
        break missingId;
      }

      // The root layout itself serves as the definition container
      ConstraintLayout containerCollinsDef = (ConstraintLayout) rootView;

      // containerCollinsDef, set just above, skips the lookup because findChildViewById searches
      // only the children of rootView and would not return the root itself; the lookups resume
      // here with the sixth field.
      id = ViewIds.container_more_collins_def;
      LinearLayout containerMoreCollinsDef = ViewBindings.findChildViewById(rootView, id);
      if (containerMoreCollinsDef == null) {
        break missingId;
      }

      id = ViewIds.iv_collins_label;
      ImageView ivCollinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivCollinsLabel == null) {
        break missingId;
      }

      return new LayoutWsListenWordPanelCollinsBinding((ConstraintLayout) rootView, collinsDefCnTop,
          collinsDefEnTop, collinsDefMore, collinsStatus, collinsStatusLayout,
          containerCollinsDef, containerMoreCollinsDef, ivCollinsLabel);
    }
    // Reached only through a break, with id set to the lookup that returned null; for example, if
    // the status layout is absent, id is ViewIds.collins_status_layout and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
