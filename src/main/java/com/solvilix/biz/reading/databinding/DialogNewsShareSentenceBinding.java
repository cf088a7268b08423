/*
 * Gives typed access to the twenty views of the dialog_news_share_sentence layout. They are
 * CornerImageView, AppCompatImageView and AppCompatTextView children, a MaxHeightScrollView, a
 * ConstraintLayout and two plain Views. The inflate overloads create the tree and defer to bind.
 * bind looks up each child by id in declaration order and builds the binding only after all of
 * them are found; the first absent id ends the search and is reported by its resource name.
 * Nothing is cached between calls, so every bind call repeats all twenty lookups.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.CornerImageView;
import com.solvilix.biz.reading.cview.MaxHeightScrollView;

import res.IdRes;
import res.LayoutIds;

public final class DialogNewsShareSentenceBinding implements ViewBinding {
  /**
   * This is the root of the layout. It is distinct from cardContainer, which is a ConstraintLayout
   * found by id among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  /**
   * The three CornerImageView fields are typed to the custom class, so its own methods are
   * reachable without casts. The lookup's generic return type does the cast, so a view with the
   * right id but another class throws ClassCastException in bind.
   */
  @NonNull
  public final CornerImageView ivAvatar;

  @NonNull
  public final CornerImageView ivIconNews;

  @NonNull
  public final CornerImageView ivNewsCover;

  @NonNull
  public final AppCompatImageView ivQq;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivWechatFriend;

  @NonNull
  public final AppCompatImageView ivWechatMoment;

  @NonNull
  public final AppCompatImageView ivWeibo;

  @NonNull
  public final AppCompatImageView ivXhs;

  /**
   * This field is typed as MaxHeightScrollView. A type mismatch in the layout shows up as
   * ClassCastException during bind, not as a missing-view error.
   */
  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvNewsTitle;

  @NonNull
  public final AppCompatTextView tvSentenceContent;

  @NonNull
  public final AppCompatTextView tvSentenceTranslate;

  @NonNull
  public final AppCompatTextView tvTopLabel;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * viewLine and viewNewCardBg are typed as plain View, so a view of any class with those ids
   * satisfies bind.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewNewCardBg;

  /**
   * The constructor is private: instances come only from bind, which guarantees every argument is
   * non-null.
   */
  private DialogNewsShareSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull CornerImageView ivAvatar,
      @NonNull CornerImageView ivIconNews, @NonNull CornerImageView ivNewsCover,
      @NonNull AppCompatImageView ivQq, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatImageView ivWechatFriend, @NonNull AppCompatImageView ivWechatMoment,
      @NonNull AppCompatImageView ivWeibo, @NonNull AppCompatImageView ivXhs,
      @NonNull MaxHeightScrollView scrollView, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvNewsTitle,
      @NonNull AppCompatTextView tvSentenceContent, @NonNull AppCompatTextView tvSentenceTranslate,
      @NonNull AppCompatTextView tvTopLabel, @NonNull AppCompatTextView tvUserName,
      @NonNull View viewLine, @NonNull View viewNewCardBg) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivAvatar = ivAvatar;
    this.ivIconNews = ivIconNews;
    this.ivNewsCover = ivNewsCover;
    this.ivQq = ivQq;
    this.ivSave = ivSave;
    this.ivWechatFriend = ivWechatFriend;
    this.ivWechatMoment = ivWechatMoment;
    this.ivWeibo = ivWeibo;
    this.ivXhs = ivXhs;
    this.scrollView = scrollView;
    this.tvAppName = tvAppName;
    this.tvDesc = tvDesc;
    this.tvNewsTitle = tvNewsTitle;
    this.tvSentenceContent = tvSentenceContent;
    this.tvSentenceTranslate = tvSentenceTranslate;
    this.tvTopLabel = tvTopLabel;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
    this.viewNewCardBg = viewNewCardBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewsShareSentenceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // The twenty lookups run in this order. With several ids absent, only the earliest appears
      // in the exception (for example iv_qq before tv_desc), so fixing one may reveal the next on
      // the following run.
      id = IdRes.card_container;
      // findChildViewById searches below rootView, so cardContainer is a descendant and never the
      // root itself.
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = IdRes.iv_avatar;
      CornerImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = IdRes.iv_icon_news;
      CornerImageView ivIconNews = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNews == null) {
        break missingId;
      }

      id = IdRes.iv_news_cover;
      CornerImageView ivNewsCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsCover == null) {
        break missingId;
      }

      id = IdRes.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = IdRes.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = IdRes.iv_wechat_friend;
      AppCompatImageView ivWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatFriend == null) {
        break missingId;
      }

      id = IdRes.iv_wechat_moment;
      AppCompatImageView ivWechatMoment = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatMoment == null) {
        break missingId;
      }

      id = IdRes.iv_weibo;
      AppCompatImageView ivWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivWeibo == null) {
        break missingId;
      }

      id = IdRes.iv_xhs;
      AppCompatImageView ivXhs = ViewBindings.findChildViewById(rootView, id);
      if (ivXhs == null) {
        break missingId;
      }

      id = IdRes.scroll_view;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdRes.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = IdRes.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = IdRes.tv_news_title;
      AppCompatTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = IdRes.tv_sentence_content;
      AppCompatTextView tvSentenceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceContent == null) {
        break missingId;
      }

      id = IdRes.tv_sentence_translate;
      AppCompatTextView tvSentenceTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceTranslate == null) {
        break missingId;
      }

      id = IdRes.tv_top_label;
      AppCompatTextView tvTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLabel == null) {
        break missingId;
      }

      id = IdRes.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = IdRes.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = IdRes.view_new_card_bg;
      View viewNewCardBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNewCardBg == null) {
        break missingId;
      }

      // This line is reached only once all twenty lookups have succeeded. The root is cast
      // directly, so a root that is not a ConstraintLayout throws ClassCastException rather than
      // the missing-view error.
      return new DialogNewsShareSentenceBinding((ConstraintLayout) rootView, cardContainer, ivAvatar,
          ivIconNews, ivNewsCover, ivQq, ivSave, ivWechatFriend, ivWechatMoment, ivWeibo, ivXhs,
          scrollView, tvAppName, tvDesc, tvNewsTitle, tvSentenceContent, tvSentenceTranslate,
          tvTopLabel, tvUserName, viewLine, viewNewCardBg);
    }
    // Resolves the id left by the last failed check to its resource name. For example, the name
    // ends in id/view_new_card_bg when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogNewsShareSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no container to build layout
    // parameters from. The caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewsShareSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, which bind must receive. With
    // true, LayoutInflater would return the parent instead. Attaching is handled separately below.
    View root = inflater.inflate(LayoutIds.dialog_news_share_sentence, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
