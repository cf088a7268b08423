/*
 * Binds the React-debug layout to typed fields: a LinearLayout root holding an environment radio
 * group, three environment radio buttons and a debug switch. Inflating goes through bind, which
 * finds each child by ID in a fixed order and throws, naming the first one missing. Otherwise the
 * private constructor stores the found views. The root is not one of the lookup fields and is
 * reachable only through getRoot.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizActivityReactDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup envGroup;

  @NonNull
  public final RadioButton envLocal;

  @NonNull
  public final RadioButton envProduction;

  @NonNull
  public final RadioButton envStaging;

  @NonNull
  public final SwitchCompat globalReactDebugSwitch;

  /**
   * Private, so every instance comes from bind with all views already checked to be non-null.
   */
  private BizActivityReactDebugBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup envGroup, @NonNull RadioButton envLocal,
      @NonNull RadioButton envProduction, @NonNull RadioButton envStaging,
      @NonNull SwitchCompat globalReactDebugSwitch) {
    this.rootView = rootView;
    this.envGroup = envGroup;
    this.envLocal = envLocal;
    this.envProduction = envProduction;
    this.envStaging = envStaging;
    this.globalReactDebugSwitch = globalReactDebugSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityReactDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityReactDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the attach
    // happens by hand just below. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.biz_activity_react_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityReactDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw after this block, and id still holds the ID that was not
    // found.
    missingId: {
      id = ViewIds.env_group;
      // The search covers the root's descendants only. A match of another class than RadioGroup
      // fails with ClassCastException on assignment.
      RadioGroup envGroup = ViewBindings.findChildViewById(rootView, id);
      if (envGroup == null) {
        break missingId;
      }

      id = ViewIds.env_local;
      RadioButton envLocal = ViewBindings.findChildViewById(rootView, id);
      if (envLocal == null) {
        break missingId;
      }

      id = ViewIds.env_production;
      RadioButton envProduction = ViewBindings.findChildViewById(rootView, id);
      if (envProduction == null) {
        break missingId;
      }

      id = ViewIds.env_staging;
      RadioButton envStaging = ViewBindings.findChildViewById(rootView, id);
      if (envStaging == null) {
        break missingId;
      }

      id = ViewIds.global_react_debug_switch;
      SwitchCompat globalReactDebugSwitch = ViewBindings.findChildViewById(rootView, id);
      if (globalReactDebugSwitch == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new BizActivityReactDebugBinding((LinearLayout) rootView, envGroup, envLocal,
          envProduction, envStaging, globalReactDebugSwitch);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
