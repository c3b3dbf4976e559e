/*
 * Binds the fragment_menu layout: inflate builds the tree, and bind collects sixteen descendants
 * by id. The private constructor stores them with the ConstraintLayout root. The fields are image
 * views, LinearLayouts, RelativeLayouts and one FrameLayout, and no lookup happens after
 * construction. If any id is missing, binding stops with an exception naming the first absent view
 * in lookup order.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

/**
 * Ids such as adView and toolbar are also used by the login binding. bind searches only under the
 * root it is given, so each binding finds the view in its own tree.
 */
public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionApp1;

  @NonNull
  public final RelativeLayout actionCall;

  @NonNull
  public final LinearLayout actionCallLog;

  @NonNull
  public final LinearLayout actionFriends;

  @NonNull
  public final AppCompatImageView actionGame;

  @NonNull
  public final LinearLayout actionProfile;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout layoutAdsContainer;

  @NonNull
  public final RelativeLayout layoutCall;

  @NonNull
  public final RelativeLayout layoutExit;

  @NonNull
  public final RelativeLayout layoutGameMain;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout video;

  /**
   * Arguments arrive in the same order as the lookups in bind, which is alphabetical by id. Adding
   * a view means changing the field, this parameter list and the call in bind together.
   */
  private FragmentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionApp1, @NonNull RelativeLayout actionCall,
      @NonNull LinearLayout actionCallLog, @NonNull LinearLayout actionFriends,
      @NonNull AppCompatImageView actionGame, @NonNull LinearLayout actionProfile,
      @NonNull LinearLayout adView, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout layoutAdsContainer, @NonNull RelativeLayout layoutCall,
      @NonNull RelativeLayout layoutExit, @NonNull RelativeLayout layoutGameMain,
      @NonNull LinearLayout layoutMenu, @NonNull LinearLayout text, @NonNull RelativeLayout toolbar,
      @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.actionApp1 = actionApp1;
    this.actionCall = actionCall;
    this.actionCallLog = actionCallLog;
    this.actionFriends = actionFriends;
    this.actionGame = actionGame;
    this.actionProfile = actionProfile;
    this.adView = adView;
    this.fragmentContainer = fragmentContainer;
    this.layoutAdsContainer = layoutAdsContainer;
    this.layoutCall = layoutCall;
    this.layoutExit = layoutExit;
    this.layoutGameMain = layoutGameMain;
    this.layoutMenu = layoutMenu;
    this.text = text;
    this.toolbar = toolbar;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attach.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, LayoutInflater returns the fragment_menu root itself, which is the
    // view bind needs because it casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // Needs a non-null parent when true. The one-argument overload always passes false, so its
    // null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: once a lookup returns null, the search ends and later ids are not checked at all.
   */
  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Control leaves this block either by the return at its end or by a break, and a break keeps
    // id at the failing value for the message below.
    missingId: {
      id = R.id.actionApp1;
      AppCompatImageView actionApp1 = ViewBindings.findChildViewById(rootView, id);
      if (actionApp1 == null) {
        break missingId;
      }

      id = R.id.actionCall;
      RelativeLayout actionCall = ViewBindings.findChildViewById(rootView, id);
      if (actionCall == null) {
        break missingId;
      }

      id = R.id.actionCallLog;
      LinearLayout actionCallLog = ViewBindings.findChildViewById(rootView, id);
      if (actionCallLog == null) {
        break missingId;
      }

      id = R.id.actionFriends;
      LinearLayout actionFriends = ViewBindings.findChildViewById(rootView, id);
      if (actionFriends == null) {
        break missingId;
      }

      id = R.id.actionGame;
      AppCompatImageView actionGame = ViewBindings.findChildViewById(rootView, id);
      if (actionGame == null) {
        break missingId;
      }

      id = R.id.actionProfile;
      LinearLayout actionProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionProfile == null) {
        break missingId;
      }

      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Example: in a layout lacking only fragmentContainer, the seven lookups before it succeed.
      // id then becomes R.id.fragmentContainer, the break fires, and the exception names
      // fragmentContainer.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutAdsContainer;
      LinearLayout layoutAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContainer == null) {
        break missingId;
      }

      id = R.id.layoutCall;
      RelativeLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layoutExit;
      RelativeLayout layoutExit = ViewBindings.findChildViewById(rootView, id);
      if (layoutExit == null) {
        break missingId;
      }

      id = R.id.layoutGameMain;
      RelativeLayout layoutGameMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameMain == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be the ConstraintLayout; passing any
      // other view type throws ClassCastException here.
      return new FragmentMenuBinding((ConstraintLayout) rootView, actionApp1, actionCall,
          actionCallLog, actionFriends, actionGame, actionProfile, adView, fragmentContainer,
          layoutAdsContainer, layoutCall, layoutExit, layoutGameMain, layoutMenu, text, toolbar,
          video);
    }
    // Turns the numeric id into its full resource name for the message, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
