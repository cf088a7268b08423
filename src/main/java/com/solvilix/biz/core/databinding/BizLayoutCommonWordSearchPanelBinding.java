/*
 * Binds the word search panel layout, rooted at a LinearLayout, to fifteen required child views
 * plus one included sub-layout, and exposes all of them as public final fields. bind looks up the
 * children by ID in a fixed order and gives up at the first one not found, throwing a
 * NullPointerException that names it. The last lookup finds the include's root and hands it to
 * BizLayoutWordSearchingWordContentContainerBinding.bind, whose result is stored in place of a
 * plain view. inflate inflates the layout and passes its root through the same bind path.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

/**
 * Use the {@link BizLayoutCommonWordSearchPanelBinding#inflate(LayoutInflater)} or {@link BizLayoutCommonWordSearchPanelBinding#bind(View)} to create
 * an instance of this class.
 * <p>
 * Use {@link BizLayoutCommonWordSearchPanelBinding#getRoot()} to get the root view (LinearLayout).
 */
public final class BizLayoutCommonWordSearchPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bizPanelLayoutForget;

  @NonNull
  public final TextView bizPanelTextAdd;

  @NonNull
  public final TextView bizPanelTextApp;

  /**
   * Typed as TextView. The cast in bind throws ClassCastException if the layout declares a class
   * here that is not a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final FrameLayout commonPanelContainer;

  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final LinearLayout exampleListContainer;

  @NonNull
  public final TextView exampleListLabel;

  @NonNull
  public final ImageView imgWordCheck;

  /**
   * IndicatorWrapper is a view class from com.solvilix.biz.common.cview. bind casts the found view
   * to it, so the layout must declare that class or a subclass under this ID.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final LinearLayout operateWordContainer;

  @NonNull
  public final LinearLayout searchContainer;

  /**
   * Typed as EditText, the only field in this binding declared with an editable text type.
   */
  @NonNull
  public final EditText searchContent;

  @NonNull
  public final LinearLayout wordAddedContainer;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached
   * through wordContentContainer's own members.
   */
  @NonNull
  public final BizLayoutWordSearchingWordContentContainerBinding wordContentContainer;

  private BizLayoutCommonWordSearchPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bizPanelLayoutForget, @NonNull TextView bizPanelTextAdd,
      @NonNull TextView bizPanelTextApp, @NonNull TextView btnAdd,
      @NonNull FrameLayout commonPanelContainer, @NonNull LinearLayout exampleContainer,
      @NonNull LinearLayout exampleListContainer, @NonNull TextView exampleListLabel,
      @NonNull ImageView imgWordCheck, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull TextView notFound, @NonNull LinearLayout operateWordContainer,
      @NonNull LinearLayout searchContainer, @NonNull EditText searchContent,
      @NonNull LinearLayout wordAddedContainer,
      @NonNull BizLayoutWordSearchingWordContentContainerBinding wordContentContainer) {
    this.rootView = rootView;
    this.bizPanelLayoutForget = bizPanelLayoutForget;
    this.bizPanelTextAdd = bizPanelTextAdd;
    this.bizPanelTextApp = bizPanelTextApp;
    this.btnAdd = btnAdd;
    this.commonPanelContainer = commonPanelContainer;
    this.exampleContainer = exampleContainer;
    this.exampleListContainer = exampleListContainer;
    this.exampleListLabel = exampleListLabel;
    this.imgWordCheck = imgWordCheck;
    this.indicatorWrapper = indicatorWrapper;
    this.notFound = notFound;
    this.operateWordContainer = operateWordContainer;
    this.searchContainer = searchContainer;
    this.searchContent = searchContent;
    this.wordAddedContainer = wordAddedContainer;
    this.wordContentContainer = wordContentContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: the first absent child stops the search, so a layout missing several IDs reports
   * only the earliest one in this order.
   */
  @NonNull
  public static BizLayoutCommonWordSearchPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, which lets the code after this block report the ID
    // that was missing.
    missingId: {
      id = ViewIds.biz_panel_layout_forget;
      LinearLayout bizPanelLayoutForget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelLayoutForget == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_text_add;
      TextView bizPanelTextAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelTextAdd == null) {
        break missingId;
      }

      id = ViewIds.biz_panel_text_app;
      TextView bizPanelTextApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bizPanelTextApp == null) {
        break missingId;
      }

      id = ViewIds.btn_add;
      TextView btnAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = ViewIds.common_panel_container;
      FrameLayout commonPanelContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (commonPanelContainer == null) {
        break missingId;
      }

      id = ViewIds.example_container;
      LinearLayout exampleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = ViewIds.example_list_container;
      LinearLayout exampleListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exampleListContainer == null) {
        break missingId;
      }

      id = ViewIds.example_list_label;
      TextView exampleListLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exampleListLabel == null) {
        break missingId;
      }

      id = ViewIds.img_word_check;
      ImageView imgWordCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgWordCheck == null) {
        break missingId;
      }

      // Worked case: if indicator_wrapper is absent, nine earlier lookups have already succeeded
      // and the remaining six are skipped. The exception text then ends in "id/indicator_wrapper".
      id = ViewIds.indicator_wrapper;
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      id = ViewIds.not_found;
      TextView notFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = ViewIds.operate_word_container;
      LinearLayout operateWordContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (operateWordContainer == null) {
        break missingId;
      }

      id = ViewIds.search_container;
      LinearLayout searchContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = ViewIds.search_content;
      EditText searchContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = ViewIds.word_added_container;
      LinearLayout wordAddedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wordAddedContainer == null) {
        break missingId;
      }

      id = ViewIds.word_content_container;
      // Found as a plain View with no cast, since only the included layout's root is needed to
      // build the nested binding.
      View wordContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordContentContainer == null) {
        break missingId;
      }
      // If the nested bind throws, the exception propagates and no binding for this panel is
      // created.
      BizLayoutWordSearchingWordContentContainerBinding binding_wordContentContainer = BizLayoutWordSearchingWordContentContainerBinding.bind(wordContentContainer);

      // The root is cast to LinearLayout. A root of another type throws ClassCastException here,
      // after all the lookups have already run.
      return new BizLayoutCommonWordSearchPanelBinding((LinearLayout) rootView,
          bizPanelLayoutForget, bizPanelTextAdd, bizPanelTextApp, btnAdd, commonPanelContainer,
          exampleContainer, exampleListContainer, exampleListLabel, imgWordCheck, indicatorWrapper,
          notFound, operateWordContainer, searchContainer, searchContent, wordAddedContainer,
          binding_wordContentContainer);
    }
    // Only reached through a break, so id here is the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizLayoutCommonWordSearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so bind receives the layout's own root rather
   * than parent. When attachToParent is true, the root is added with addView, which needs parent
   * to be non-null.
   */
  @NonNull
  public static BizLayoutCommonWordSearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_common_word_search_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
