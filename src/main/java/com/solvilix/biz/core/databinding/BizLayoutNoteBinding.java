/*
 * Binds the LayoutIds.biz_layout_note layout, a LinearLayout root with two required TextView
 * children, note_author_name and note_content. The public container field is not a separate child:
 * bind assigns it the root itself, so container and getRoot return the same object. Both inflate
 * overloads route through bind, which reports the first missing TextView by its resource name.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutNoteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView noteAuthorName;

  @NonNull
  public final TextView noteContent;

  private BizLayoutNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView noteAuthorName, @NonNull TextView noteContent) {
    this.rootView = rootView;
    this.container = container;
    this.noteAuthorName = noteAuthorName;
    this.noteContent = noteContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutNoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // The root layout itself serves as the container.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.note_author_name;
      TextView noteAuthorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteAuthorName == null) {
        break missingId;
      }

      // If note_author_name was missing, this line is never reached; with both found, the root is
      // passed twice to the constructor, once as rootView and once as container.
      id = ViewIds.note_content;
      TextView noteContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      return new BizLayoutNoteBinding((LinearLayout) rootView, container, noteAuthorName,
          noteContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
