/*
 * Holds typed references to the fourteen views of the biz_law_activity_teenager_lock layout, so
 * callers never repeat the id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each of the thirteen required children by id, in a fixed order, and
 * only then builds the holder through the private constructor; bind can also be called on a tree
 * inflated elsewhere. A missing child ends bind with a NullPointerException naming that id, so a
 * holder exists only when every child was found and the root is a RelativeLayout.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import app.res3.LayoutIds;

/**
 * Every field is final and set once, and the constructor is private, so new instances come only
 * from bind, called directly or through either inflate overload.
 */
public final class BizLawActivityTeenagerLockBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind looks up the four edit texts etTeenagerPw1 to etTeenagerPw4 first, in numeric order, so
   * when several are absent the error names the lowest-numbered one.
   */
  @NonNull
  public final EditText etTeenagerPw1;

  @NonNull
  public final EditText etTeenagerPw2;

  @NonNull
  public final EditText etTeenagerPw3;

  @NonNull
  public final EditText etTeenagerPw4;

  /**
   * The two header layouts are checked after all four edit texts, so a missing header is reported
   * only if every edit text was found.
   */
  @NonNull
  public final LinearLayout layoutTeenagerLockHeaderPw;

  @NonNull
  public final LinearLayout layoutTeenagerLockHeaderUnlock;

  @NonNull
  public final TextView tvTeenagerLockFooterClose;

  @NonNull
  public final TextView tvTeenagerLockFooterForgetPw;

  @NonNull
  public final TextView tvTeenagerLockFooterPwSet;

  @NonNull
  public final TextView tvTeenagerLockPwConfirm;

  @NonNull
  public final TextView tvTeenagerLockPwEnter;

  @NonNull
  public final TextView tvTeenagerLockPwSet;

  @NonNull
  public final TextView tvTeenagerLockUnlockHint;

  /**
   * Only stores references that bind has already checked; it does no lookup or null check itself
   * and relies on bind having rejected every missing view.
   */
  private BizLawActivityTeenagerLockBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTeenagerPw1, @NonNull EditText etTeenagerPw2,
      @NonNull EditText etTeenagerPw3, @NonNull EditText etTeenagerPw4,
      @NonNull LinearLayout layoutTeenagerLockHeaderPw,
      @NonNull LinearLayout layoutTeenagerLockHeaderUnlock,
      @NonNull TextView tvTeenagerLockFooterClose,
      @NonNull TextView tvTeenagerLockFooterForgetPw, @NonNull TextView tvTeenagerLockFooterPwSet,
      @NonNull TextView tvTeenagerLockPwConfirm, @NonNull TextView tvTeenagerLockPwEnter,
      @NonNull TextView tvTeenagerLockPwSet, @NonNull TextView tvTeenagerLockUnlockHint) {
    this.rootView = rootView;
    this.etTeenagerPw1 = etTeenagerPw1;
    this.etTeenagerPw2 = etTeenagerPw2;
    this.etTeenagerPw3 = etTeenagerPw3;
    this.etTeenagerPw4 = etTeenagerPw4;
    this.layoutTeenagerLockHeaderPw = layoutTeenagerLockHeaderPw;
    this.layoutTeenagerLockHeaderUnlock = layoutTeenagerLockHeaderUnlock;
    this.tvTeenagerLockFooterClose = tvTeenagerLockFooterClose;
    this.tvTeenagerLockFooterForgetPw = tvTeenagerLockFooterForgetPw;
    this.tvTeenagerLockFooterPwSet = tvTeenagerLockFooterPwSet;
    this.tvTeenagerLockPwConfirm = tvTeenagerLockPwConfirm;
    this.tvTeenagerLockPwEnter = tvTeenagerLockPwEnter;
    this.tvTeenagerLockPwSet = tvTeenagerLockPwSet;
    this.tvTeenagerLockUnlockHint = tvTeenagerLockUnlockHint;
  }

  /**
   * Returns the view given to bind, which is the inflated layout root and not the parent passed to
   * inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and comes back
   * detached.
   */
  @NonNull
  public static BizLawActivityTeenagerLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false even when attaching, so it only uses parent to
   * build layout params for the root and returns the root itself rather than parent; the explicit
   * addView then attaches it. A true attachToParent requires a non-null parent, because addView is
   * called on it.
   */
  @NonNull
  public static BizLawActivityTeenagerLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_law_activity_teenager_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirteen children in declaration order; the first miss jumps past the return to the
   * error path, so later ids are never looked up. Example: if et_teenager_pw_3 is absent, the
   * first two lookups succeed, id still holds et_teenager_pw_3 when the block is left, and the
   * message ends with that resource's full name.
   */
  @NonNull
  public static BizLawActivityTeenagerLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by resource name.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; the success
    // path returns from inside it.
    missingId: {
      id = ResourceIds.et_teenager_pw_1;
      EditText etTeenagerPw1 = ViewBindings.findChildViewById(rootView, id);
      if (etTeenagerPw1 == null) {
        break missingId;
      }

      id = ResourceIds.et_teenager_pw_2;
      EditText etTeenagerPw2 = ViewBindings.findChildViewById(rootView, id);
      if (etTeenagerPw2 == null) {
        break missingId;
      }

      id = ResourceIds.et_teenager_pw_3;
      EditText etTeenagerPw3 = ViewBindings.findChildViewById(rootView, id);
      if (etTeenagerPw3 == null) {
        break missingId;
      }

      id = ResourceIds.et_teenager_pw_4;
      EditText etTeenagerPw4 = ViewBindings.findChildViewById(rootView, id);
      if (etTeenagerPw4 == null) {
        break missingId;
      }

      id = ResourceIds.layout_teenager_lock_header_pw;
      LinearLayout layoutTeenagerLockHeaderPw = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeenagerLockHeaderPw == null) {
        break missingId;
      }

      id = ResourceIds.layout_teenager_lock_header_unlock;
      LinearLayout layoutTeenagerLockHeaderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeenagerLockHeaderUnlock == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_footer_close;
      TextView tvTeenagerLockFooterClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockFooterClose == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_footer_forget_pw;
      TextView tvTeenagerLockFooterForgetPw = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockFooterForgetPw == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_footer_pw_set;
      TextView tvTeenagerLockFooterPwSet = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockFooterPwSet == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_pw_confirm;
      TextView tvTeenagerLockPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockPwConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_pw_enter;
      TextView tvTeenagerLockPwEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockPwEnter == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_pw_set;
      TextView tvTeenagerLockPwSet = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockPwSet == null) {
        break missingId;
      }

      id = ResourceIds.tv_teenager_lock_unlock_hint;
      TextView tvTeenagerLockUnlockHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenagerLockUnlockHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when all thirteen children were found.
      return new BizLawActivityTeenagerLockBinding((RelativeLayout) rootView, etTeenagerPw1,
          etTeenagerPw2, etTeenagerPw3, etTeenagerPw4, layoutTeenagerLockHeaderPw,
          layoutTeenagerLockHeaderUnlock, tvTeenagerLockFooterClose, tvTeenagerLockFooterForgetPw,
          tvTeenagerLockFooterPwSet, tvTeenagerLockPwConfirm, tvTeenagerLockPwEnter,
          tvTeenagerLockPwSet, tvTeenagerLockUnlockHint);
    }
    // getResourceName turns the id left by the failed lookup into its full package, type and entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
